/*
 * Shows notification icons in a RecyclerView and styles each row from the "my_pref" settings. The
 * constructor puts the context and preferences into static fields read by the bind step. When
 * "showNotiDetails" is on as a holder is created, tapping that row sends a "showNotiDetails"
 * broadcast carrying the row's notification id, and also stores that id in
 * AODNotifyListener1.selectedIconId. Each bind sets, in this order, the icon size and text size
 * from "radioNotiIconIndex", then the border, then an "N" marker for the row whose id equals
 * AODNotifyListener1.currentIconId, then the icon image, then a count badge.
 */
package com.Galvivia.aodplusNew;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

public class NotiAdapter extends RecyclerView.Adapter<NotiAdapter.NotiViewHolder> {
    public static Context appContext;
    public static SharedPreferences prefs;
    public static String defaultText = "";
    List<NotiInfo> items = Collections.emptyList();
    DatabaseHelper prefsHelper;
    AODActivity activity;
    private LayoutInflater inflater;

    NotiAdapter(Context context, List<NotiInfo> list) {
        this.inflater = LayoutInflater.from(context);
        this.items = list;
        appContext = context;
        prefsHelper = new DatabaseHelper(context);
        activity = new AODActivity();
        prefs = context.getSharedPreferences("my_pref", Context.MODE_PRIVATE);
    }

    @Override
    public NotiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = this.inflater.inflate(R.layout.custom_recyclerview_item, parent, false);

        NotiViewHolder holder = new NotiViewHolder(view);
        // The setting is read once per holder, at creation, so turning it on or off affects only
        // holders created after the change.
        if (prefs.getBoolean("showNotiDetails", true)) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent("showNotiDetails");
                        // The position is read at tap time, so the tap follows the row where it is
                        // now; a holder no longer in the list gives -1, and the exception that
                        // follows is caught and logged.
                        intent.putExtra("requested_IconId_for_noti_details", NotiAdapter.this.items.get(holder.getAdapterPosition()).notificationId);
                        v.getContext().sendBroadcast(intent);
                        AODNotifyListener1.selectedIconId = NotiAdapter.this.items.get(holder.getAdapterPosition()).notificationId;

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final NotiViewHolder holder, int position) {
        // Sizes are raw pixels: 40, 65 or 80 for index 0, 1 or 2. Any other index leaves the size
        // and text appearance the reused holder already had.
        if (prefs.getInt("radioNotiIconIndex", 0) == 0) {
            holder.icon.getLayoutParams().height = 40;
            holder.icon.getLayoutParams().width = 40;
            holder.icon.requestLayout();
            holder.badge.setTextAppearance(R.style.TextAppearance_AppCompat_Small);
            holder.newArrivalText.setTextAppearance(R.style.TextAppearance_AppCompat_Small);
        } else if (prefs.getInt("radioNotiIconIndex", 0) == 1) {
            holder.icon.getLayoutParams().height = 65;
            holder.icon.getLayoutParams().width = 65;
            holder.icon.requestLayout();
            holder.badge.setTextAppearance(R.style.TextAppearance_AppCompat_Medium);
            holder.newArrivalText.setTextAppearance(R.style.TextAppearance_AppCompat_Medium);
        } else if (prefs.getInt("radioNotiIconIndex", 0) == 2) {
            holder.icon.getLayoutParams().height = 80;
            holder.icon.getLayoutParams().width = 80;
            holder.icon.requestLayout();
            holder.badge.setTextAppearance(R.style.TextAppearance_AppCompat_Medium);
            holder.newArrivalText.setTextAppearance(R.style.TextAppearance_AppCompat_Medium);
        }

        final NotiInfo item = this.items.get(position);
        // A highlighted row always gets the red border, whatever "show_noti_border" says; other
        // rows get the plain border unless that setting is off.
        if (item.highlighted) {
            holder.border.setBackground(appContext.getDrawable(R.drawable.border_noti_icon_red));

            // Tinting changes the Icon held by the NotiInfo itself, so the red tint stays on that
            // icon object for later binds.
            item.icon.setTint(appContext.getColor(R.color.neo_red));
        } else if (prefs.getBoolean("show_noti_border", true)) {
            holder.border.setBackground(appContext.getDrawable(R.drawable.border_noti_icon));
        } else {
            holder.border.setBackground(null);
        }

        // Only the row whose notification id matches the listener's current id shows "N"; every
        // other row is cleared, so a reused holder drops an old marker.
        if (item.notificationId == AODNotifyListener1.currentIconId) {
            holder.newArrivalText.setText("N");
        } else {
            holder.newArrivalText.setText("");
        }

        // With "notiIconsGrayed" on, which is the default, the notification's own icon is shown,
        // and rows from "com.example.aodplusNew" are tinted red. With it off, the installed app's
        // icon is shown.
        if (prefs.getBoolean("notiIconsGrayed", true)) {

            if (item.packageName.equals("com.example.aodplusNew")) {
                item.icon.setTint(Color.RED);
            }
            holder.icon.setImageIcon(item.icon);
        } else {
            if (item.packageName.equals("com.example.aodplusNew")) {
                holder.icon.setImageIcon(item.icon);
            } else {
                try {
                    Drawable d = appContext.getPackageManager().getApplicationIcon(item.packageName);
                    holder.icon.setImageDrawable(d);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    // When the package cannot be found, the row falls back to the notification's
                    // own icon.
                    holder.icon.setImageIcon(item.icon);
                }
            }
        }

        // With showBadges, counts of 0 or 1 show no badge, while a count of 5 shows "5".
        if (prefs.getBoolean("showBadges", false) && item.count > 1) {
            holder.badge.setText(String.valueOf(item.count));
        } else {
            // Clearing the text matters because the holder may have shown a count for an earlier
            // row.
            holder.badge.setText(null);
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.registerAdapterDataObserver(observer);
    }

    /**
     * Holds the icon, badge, new-arrival text and border views of one row, looked up once when the
     * row is created.
     */
    public class NotiViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView badge;
        TextView newArrivalText;
        LinearLayout border;

        public NotiViewHolder(View itemView) {
            super(itemView);
            this.icon = itemView.findViewById(R.id.notiRecyclerItemIcon);
            this.badge = itemView.findViewById(R.id.notiBadge);
            this.newArrivalText = itemView.findViewById(R.id.newArrivalTxt);
            this.border = itemView.findViewById(R.id.noti_border_ll);
        }
    }
}
