/*
 * Turns swipes on list rows into task actions, each reported to a TaskSwipeListener with the row's
 * adapter position: a left swipe deletes and a right swipe completes. While a TasksAdapterAod row
 * is swiped, a rightward offset shows its completed layout and any other offset shows its delete
 * layout, so the revealed layout always matches the action the swipe leads to. Only the task
 * layout slides, and clearView puts it back when the gesture ends. Holders of other types are not
 * drawn or reset here.
 */
package com.Galvivia.aodplusNew;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class TaskSwipeCallback extends ItemTouchHelper.SimpleCallback {

    private final TaskSwipeListener listener;

    public TaskSwipeCallback(int dragDirs, int swipeDirs, TaskSwipeListener listener) {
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
        // Any direction other than left or right calls neither listener method.
        if (swipeDir == ItemTouchHelper.LEFT) {
            listener.onSwipeToDelete(position);
        } else if (swipeDir == ItemTouchHelper.RIGHT) {
            listener.onSwipeToComplete(position);
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (viewHolder instanceof TasksAdapterAod.TaskItemViewHolder) {
            TasksAdapterAod.TaskItemViewHolder holder = (TasksAdapterAod.TaskItemViewHolder) viewHolder;
            ItemTouchHelper.Callback.getDefaultUIUtil().clearView(holder.taskLayout);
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
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            if (viewHolder instanceof TasksAdapterAod.TaskItemViewHolder) {
                TasksAdapterAod.TaskItemViewHolder holder = (TasksAdapterAod.TaskItemViewHolder) viewHolder;
                // A rightward offset (dX > 0) leads to onSwipeToComplete, so it shows the
                // completed layout; 0 or less shows the delete layout.
                if (dX > 0) {
                    holder.taskDeleteLayout.setVisibility(View.GONE);
                    holder.taskCompletedLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.taskCompletedLayout.setVisibility(View.GONE);
                    holder.taskDeleteLayout.setVisibility(View.VISIBLE);
                }

                // Only the task layout is translated, which uncovers the status layout made
                // visible just above it.
                ItemTouchHelper.Callback.getDefaultUIUtil().onDraw
                        (c,
                                recyclerView, holder.taskLayout,
                                dX,
                                dY,
                                actionState,
                                isCurrentlyActive);
            }

        }
    }

    /**
     * Gets the adapter position of a row swiped left (delete) or right (complete).
     */
    public interface TaskSwipeListener {
        void onSwipeToDelete(int position);

        void onSwipeToComplete(int position);
    }
}
