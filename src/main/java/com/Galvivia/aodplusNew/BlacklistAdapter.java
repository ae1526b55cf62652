/*
 * Lists apps in a RecyclerView with one checkbox each, and keeps the package names of checked rows
 * in the "blacklist" string set of the "my_pref" preferences. The constructor puts the context and
 * preferences into static fields, which the bind step and the checkbox listener read, so the
 * adapter built last sets them for every instance. Each bind loads the app's icon from the package
 * manager and sets the label. It then attaches a listener that copies the stored set, adds or
 * removes the package and commits the result. Last, it checks the box when the package is already
 * in the set.
 */
package com.Galvivia.aodplusNew;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.util.ArraySet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.checkbox.MaterialCheckBox;

import java.util.Collections;
import java.util.List;
import java.util.Set;

public class BlacklistAdapter extends RecyclerView.Adapter<BlacklistAdapter.BlacklistViewHolder> {

    public static Context appContext;
    public static SharedPreferences prefs;
    DatabaseHelper prefsHelper;
    List<AppInfo> items = Collections.emptyList();
    private LayoutInflater inflater;

    BlacklistAdapter(Context context, List<AppInfo> list) {
        this.inflater = LayoutInflater.from(context);
        this.items = list;
        appContext = context;
        prefsHelper = new DatabaseHelper(context);
        prefs = context.getSharedPreferences("my_pref", Context.MODE_PRIVATE);
    }


    @Override
    public BlacklistAdapter.BlacklistViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = this.inflater.inflate(R.layout.black_list_recycler_item, parent, false);

        return new BlacklistAdapter.BlacklistViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final BlacklistAdapter.BlacklistViewHolder holder, int i) {

        AppInfo app = this.items.get(i);
        // The set is read once per bind, while the listener reads it again on every change, so a
        // change picks up what other rows have written since.
        Set<String> blacklist = prefs.getStringSet("blacklist", new ArraySet<>());

        try {
            Drawable d = appContext.getPackageManager().getApplicationIcon(app.packageName);
            holder.icon.setImageDrawable(d);
        } catch (PackageManager.NameNotFoundException e) {
            // A package that can no longer be found only logs the error, and the icon view keeps
            // whatever image it already showed.
            e.printStackTrace();
        }

        holder.label.setText(app.label);
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // the stored set must not be changed in place, or the change is never written
                Set<String> updated = new ArraySet<>(BlacklistAdapter.prefs.getStringSet("blacklist", new ArraySet<>()));
                if (isChecked) {
                    updated.add(app.packageName);
                } else {
                    updated.remove(app.packageName);
                }
                // commit writes the preferences synchronously, so the set is stored before the
                // callback returns.
                BlacklistAdapter.prefs.edit()
                        .putStringSet("blacklist", updated)
                        .commit();
            }
        });

        // The listener is attached before this line, so checking the box here also runs it; that
        // adds a package the set already holds and commits again. Nothing here ever clears the
        // box.
        if (blacklist != null && blacklist.contains(app.packageName))
            holder.checkBox.setChecked(true);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returning the position gives every row its own view type, and RecyclerView reuses holders
     * only within one type. A holder therefore comes back only for its own row, which matters
     * because bind sets the box to checked but never unchecks it.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.registerAdapterDataObserver(observer);
    }

    /**
     * Holds the icon, label and checkbox views of one row, looked up once when the row is created.
     */
    public class BlacklistViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        MaterialCheckBox checkBox;
        TextView label;

        public BlacklistViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.black_list_RecyclerItemIcon);
            label = itemView.findViewById(R.id.black_list_txt);
            checkBox = itemView.findViewById(R.id.black_list_chk);
        }
    }
}
