/*
 * Inflates the about layout and fills its version line from this package's versionName.
 */
package com.Galvivia.aodplusNew;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * About: the app's name, version and what it does.
 */
public class Main3Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main3);
        try {
            // Looks up the app's own package. If it is not found, the version text stays as the
            // layout has it.
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            ((TextView) findViewById(R.id.about_version)).setText(getString(R.string.version, version));
        } catch (PackageManager.NameNotFoundException ignored) {
        }
    }
}
