/*
 * Binds NotiInfo entries to rows that the view holders cache. Each bind fully resets a recycled
 * row. It hides both swipe layouts, sets title, text and icon, inflates the custom RemoteViews,
 * and rebuilds one button per action. Taps on the content or a button go through send, which fires
 * the matching PendingIntent.
 */
package com.Galvivia.aodplusNew;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The detail rows of the notifications behind one tapped icon: title, text, large icon and the
 * notification's action buttons. A row's content sits above the left and right layouts that
 * NotiSwipeCallback uncovers while the row is swiped.
 */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder> {
    List<NotiInfo> items;
    private final LayoutInflater inflater;

    NotificationAdapter(Context context, List<NotiInfo> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NotificationViewHolder(inflater.inflate(R.layout.notification_details_item, parent, false));
    }

    @Override
    public void onBindViewHolder(NotificationViewHolder holder, int position) {
        final NotiInfo item = items.get(position);
        // A recycled row may come back with a swipe layout still showing from an earlier swipe.
        holder.leftLayout.setVisibility(View.GONE);
        holder.rightLayout.setVisibility(View.GONE);
        // The title line shows the entry's tag field.
        holder.title.setText(item.tag);
        holder.text.setText(item.text);
        if (item.largeIcon != null) {
            holder.icon.setImageIcon(item.largeIcon);
        } else {
            // Clears the image a recycled row may still hold.
            holder.icon.setImageDrawable(null);
        }
        // Old custom views are removed first, or a recycled row would stack one per bind.
        holder.content.removeAllViews();
        if (item.contentView != null) {
            // apply inflates a new view on every bind, sized against the content layout.
            holder.content.addView(item.contentView.apply(holder.itemView.getContext(), holder.content));
        }
        // The listener captures this row's item. A null contentIntent makes the tap do nothing.
        holder.contentLayout.setOnClickListener(v -> send(item.contentIntent));
        holder.actions.removeAllViews();
        if (item.actions != null) {
            for (final Notification.Action action : item.actions) {
                // Buttons are added in the array's order. The parent is passed only for layout
                // params, with attaching left to addView.
                Button button = (Button) inflater.inflate(R.layout.notification_action_button, holder.actions, false);
                button.setText(action.title);
                button.setOnClickListener(v -> send(action.actionIntent));
                holder.actions.addView(button);
            }
        }
    }

    /**
     * Null does nothing. CanceledException is raised when the intent was cancelled; it is printed,
     * and the tap does nothing.
     */
    private static void send(PendingIntent intent) {
        if (intent == null) {
            return;
        }
        try {
            intent.send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // items is kept by reference and not copied, so edits to that list show after a notify
        // call.
        return items.size();
    }

    public class NotificationViewHolder extends RecyclerView.ViewHolder {
        LinearLayout contentLayout;
        LinearLayout leftLayout;
        LinearLayout rightLayout;
        ImageView icon;
        TextView title;
        TextView text;
        LinearLayout content;
        LinearLayout actions;

        public NotificationViewHolder(View itemView) {
            super(itemView);
            contentLayout = itemView.findViewById(R.id.noti_content_ll);
            leftLayout = itemView.findViewById(R.id.noti_left_ll);
            rightLayout = itemView.findViewById(R.id.noti_right_ll);
            icon = itemView.findViewById(R.id.noti_details_icon);
            title = itemView.findViewById(R.id.noti_details_title);
            text = itemView.findViewById(R.id.noti_details_text);
            content = itemView.findViewById(R.id.noti_details_custom);
            actions = itemView.findViewById(R.id.noti_details_actions);
        }
    }
}
