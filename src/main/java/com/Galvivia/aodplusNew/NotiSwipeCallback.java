/*
 * Turns swipes on list rows into dismissals, reported to a SwipeListener with the row's adapter
 * position. While a NotificationAdapter row is swiped, a rightward drag shows its right layout and
 * any other drag shows its left layout. Only the holder's content layout is moved, so the visible
 * side layout stays in place under it. clearView resets that content layout when the gesture ends.
 * Holders of other types still reach onSwiped, but they are not drawn or reset here.
 */
package com.Galvivia.aodplusNew;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class NotiSwipeCallback extends ItemTouchHelper.SimpleCallback {

    private final SwipeListener listener;

    public NotiSwipeCallback(int dragDirs, int swipeDirs, SwipeListener listener) {
        super(dragDirs, swipeDirs);
        this.listener = listener;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder current, RecyclerView.ViewHolder target) {
        // Every drag move is reported as accepted, but the list itself is never reordered; drags
        // happen at all only when the constructor was given drag directions.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int swipeDir) {
        // A holder already removed from the list yields -1, which is passed to the listener
        // unchanged.
        int position = viewHolder.getAdapterPosition();
        // Left and right lead to the same dismissal; any other direction value reaches no
        // listener.
        if (swipeDir == ItemTouchHelper.LEFT) {
            listener.onItemDismissed(position);
        } else if (swipeDir == ItemTouchHelper.RIGHT) {
            listener.onItemDismissed(position);
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (viewHolder instanceof NotificationAdapter.NotificationViewHolder) {
            NotificationAdapter.NotificationViewHolder holder = (NotificationAdapter.NotificationViewHolder) viewHolder;
            ItemTouchHelper.Callback.getDefaultUIUtil().clearView(holder.contentLayout);
        }
    }

    @Override
    public void onChildDraw(Canvas c,
                  RecyclerView recyclerView,
                  RecyclerView.ViewHolder viewHolder,
                  float dX,
                  float dY,
                  int actionState,
                  boolean isCurrentlyActive) {
        // For drag states nothing is drawn, so a dragged row is not moved on screen by this
        // callback.
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            if (viewHolder instanceof NotificationAdapter.NotificationViewHolder) {
                NotificationAdapter.NotificationViewHolder holder = (NotificationAdapter.NotificationViewHolder) viewHolder;
                // dX is the horizontal offset in pixels; 0 counts as leftward, for example at the
                // start of a swipe, and shows the left layout.
                if (dX > 0) {
                    holder.leftLayout.setVisibility(View.GONE);
                    holder.rightLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.rightLayout.setVisibility(View.GONE);
                    holder.leftLayout.setVisibility(View.VISIBLE);
                }

                // Only the content layout is translated by dX, which uncovers whichever side
                // layout was made visible just above.
                ItemTouchHelper.Callback.getDefaultUIUtil().onDraw
                        (c,
                                recyclerView, holder.contentLayout,
                                dX,
                                dY,
                                actionState,
                                isCurrentlyActive);
            }

        }
    }

    /**
     * Gets the adapter position of a row swiped left or right.
     */
    public interface SwipeListener {
        void onItemDismissed(int position);
    }
}
