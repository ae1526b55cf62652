/*
 * Builds one AppInfo (label and package name) for each installed application, sorts them by label,
 * and hands the list to BlacklistAdapter in a vertical RecyclerView.
 */
package com.Galvivia.aodplusNew;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the installed apps, by name; a ticked app is kept in the "blacklist" set, whose
 * notifications the AOD leaves out.
 */
public class BlackListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_black_list);

        PackageManager pm = getPackageManager();
        List<AppInfo> apps = new ArrayList<>();
        // Flags 0 return the plain entries, system apps included, as far as the platform lets this
        // app see them.
        for (ApplicationInfo info : pm.getInstalledApplications(0)) {
            AppInfo app = new AppInfo();
            // loadLabel falls back to the package name when an app has no label, so the label is
            // never null here.
            app.label = String.valueOf(info.loadLabel(pm));
            app.packageName = info.packageName;
            apps.add(app);
        }
        // Case is ignored, so "calendar" sorts next to "Camera". List.sort is stable, so equal
        // labels keep the order the package manager gave.
        apps.sort((a, b) -> a.label.compareToIgnoreCase(b.label));

        RecyclerView list = findViewById(R.id.black_list_recycler);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new BlacklistAdapter(this, apps));
    }
}
