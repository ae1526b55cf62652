/*
 * Lists the open tasks from TaskRepository in a RecyclerView and reloads them on every onResume,
 * so edits made in AddEditTaskActivity show on return. The adapter reads the activity's tasks list
 * directly. showTasks refills that same list and notifies the adapter, and an empty result shows a
 * placeholder text instead. Ticking a row's box marks that task completed in the repository and
 * reloads. A tap on the row opens the editor with the task's id, and the add button opens it with
 * none.
 */
package com.Galvivia.aodplusNew.ui.feature.tasks;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Galvivia.aodplusNew.R;
import com.Galvivia.aodplusNew.data.TaskRepository;
import com.Galvivia.aodplusNew.data.model.TaskModel;
import com.Galvivia.aodplusNew.ui.feature.addedittask.AddEditTaskActivity;

import java.util.ArrayList;
import java.util.List;

import util.PriorityLabels;
import util.TaskDateFormatter;

/**
 * The open tasks: a tap edits one, its box marks it done, the button adds one.
 */
public final class TasksActivity extends AppCompatActivity {

    private TaskRepository repository;
    private TaskDateFormatter dateFormatter;
    /**
     * The list instance is never replaced; the adapter keeps no copy and reads rows from here by
     * position.
     */
    private final List<TaskModel> tasks = new ArrayList<>();
    private RecyclerView recyclerView;
    private TextView textViewEmpty;

    /**
     * Kept apart from start so callers can build the intent without launching it.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, TasksActivity.class);
    }

    public static void start(Context context) {
        context.startActivity(createIntent(context));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tasks);
        repository = new TaskRepository(this);
        dateFormatter = new TaskDateFormatter(this);
        textViewEmpty = findViewById(R.id.tasks_text_view_empty);
        recyclerView = findViewById(R.id.tasks_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new TasksAdapter());
        findViewById(R.id.tasks_button_add).setOnClickListener(v -> AddEditTaskActivity.start(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here, not only in onCreate, picks up tasks added, edited or completed on other
        // screens.
        showTasks();
    }

    private void showTasks() {
        // Cleared and refilled in place, then the whole set is notified, since any row may have
        // changed.
        tasks.clear();
        tasks.addAll(repository.getOpenTasks());
        recyclerView.getAdapter().notifyDataSetChanged();
        // The placeholder text shows only when the repository returned no open tasks.
        textViewEmpty.setVisibility(tasks.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private final class TasksAdapter extends RecyclerView.Adapter<TaskViewHolder> {

        @NonNull
        @Override
        public TaskViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new TaskViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_task, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull TaskViewHolder holder, int position) {
            final TaskModel task = tasks.get(position);
            holder.title.setText(task.getTitle());
            // The priority is used as the index into the task_priority_labels array, so it must
            // lie within that array's range.
            String details = PriorityLabels.getLabel(TasksActivity.this, task.getPriority());
            // A deadline of 0 means none and leaves just the label; otherwise the text becomes the
            // label, " · " and the medium-style date.
            if (task.getDeadline() != 0) {
                details = details + " · " + dateFormatter.formatDate(task.getDeadline());
            }
            holder.details.setText(details);
            // Rows are recycled and only open tasks are listed, so the box is reset to unchecked
            // on each bind.
            holder.done.setChecked(false);
            // Listeners are set anew on each bind, so a recycled row acts on the task it now
            // shows.
            holder.done.setOnClickListener(v -> {
                repository.setCompleted(task.getId(), true);
                // Reloading drops the row once getOpenTasks no longer returns the task.
                showTasks();
            });
            holder.itemView.setOnClickListener(v -> AddEditTaskActivity.start(TasksActivity.this, task.getId()));
        }

        @Override
        public int getItemCount() {
            return tasks.size();
        }
    }

    /**
     * Holds the three views of one item_task row, looked up once when the row is inflated.
     */
    static final class TaskViewHolder extends RecyclerView.ViewHolder {
        final CheckBox done;
        final TextView title;
        final TextView details;

        TaskViewHolder(View itemView) {
            super(itemView);
            done = itemView.findViewById(R.id.item_task_check_box_done);
            title = itemView.findViewById(R.id.item_task_text_view_title);
            details = itemView.findViewById(R.id.item_task_text_view_details);
        }
    }
}
