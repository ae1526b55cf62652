/*
 * Binds a list of to-do tasks to rows inflated from aod_task_item, one row per list element, and
 * shows only the title. The adapter keeps the caller's list object rather than a copy, so changes
 * the caller makes show up only after the adapter is told of them.
 */
package com.Galvivia.aodplusNew;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Galvivia.aodplusNew.data.model.TaskModel;

import java.util.List;

/**
 * The open to-do tasks on the AOD. Each row has the task's title on taskLayout, with the delete
 * and completed layouts behind it that TaskSwipeCallback shows while a row is swiped.
 */
public class TasksAdapterAod extends RecyclerView.Adapter<TasksAdapterAod.TaskItemViewHolder> {

    /**
     * Row positions index straight into this list.
     */
    List<TaskModel> tasks;

    TasksAdapterAod(List<TaskModel> tasks) {
        this.tasks = tasks;
    }

    @Override
    public TaskItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TaskItemViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.aod_task_item, parent, false));
    }

    @Override
    public void onBindViewHolder(TaskItemViewHolder holder, int position) {
        holder.taskTitle.setText(tasks.get(position).getTitle());
        // A recycled row may still show a swipe layout from an earlier swipe, so binding hides
        // both; only the title comes from the task.
        holder.taskDeleteLayout.setVisibility(View.GONE);
        holder.taskCompletedLayout.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    public static class TaskItemViewHolder extends RecyclerView.ViewHolder {
        View taskLayout, taskDeleteLayout, taskCompletedLayout;
        TextView taskTitle;

        TaskItemViewHolder(View itemView) {
            super(itemView);
            taskLayout = itemView.findViewById(R.id.task_layout);
            taskDeleteLayout = itemView.findViewById(R.id.task_delete_layout);
            taskCompletedLayout = itemView.findViewById(R.id.task_completed_layout);
            taskTitle = itemView.findViewById(R.id.task_title_aod);
        }
    }
}
