/*
 * Keeps one TaskModel in memory for the whole screen: onCreate loads it by the "task_id" extra or
 * makes a new one, each picker or dialog callback changes a field and calls showTask to redraw,
 * and only buttonDoneClicked writes it to the TaskStore and then sets or cancels its reminder.
 * Leaving by the back arrow, which only finishes, drops every change. taskStore is read in
 * onCreate right after the views are bound, so injection through inject has to have run before
 * then.
 */
package com.Galvivia.aodplusNew.ui.feature.addedittask;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.Galvivia.aodplusNew.R;
import com.Galvivia.aodplusNew.data.TaskStore;
import com.Galvivia.aodplusNew.data.model.TaskModel;
import com.google.android.material.textfield.TextInputEditText;

import app.notify.ReminderScheduler;
import base.BaseActivity;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import di.AppComponent;
import util.PriorityLabels;
import util.TaskDateFormatter;

/**
 * Adds a task, or edits the one whose id it is started with: title, deadline, priority and
 * reminder; Done stores it and sets or clears its reminder.
 */
public final class AddEditTaskActivity extends BaseActivity implements SelectPriorityDialog.PrioritySelectionListener {
    /**
     * start(Context) leaves this extra out, which onCreate reads as 0, meaning a new task.
     */
    private static final String EXTRA_TASK_ID = "task_id";

    TextInputEditText textInputEditTextTitle;
    TextView textViewDeadline;
    TextView textViewPriority;
    ImageView imageViewAddAlarm;
    TextView textViewReminderLabel;
    TextView textViewReminderTime;
    Switch switchReminder;

    /** The task store. */
    TaskStore taskStore;
    /** Sets and clears reminders. */
    ReminderScheduler reminderScheduler;
    /** Date and time texts. */
    TaskDateFormatter dateFormatter;
    /** Date and time pickers. */
    DateTimePicker dateTimePicker;

    private TaskModel task;
    private Unbinder unbinder;

    public static void start(Context context) {
        context.startActivity(new Intent(context, AddEditTaskActivity.class));
    }

    public static void start(Context context, long taskId) {
        context.startActivity(new Intent(context, AddEditTaskActivity.class).putExtra(EXTRA_TASK_ID, taskId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_edit_task);
        unbinder = ButterKnife.bind(this);
        // Both id 0 and an id no longer in the store lead to a new task, so a deleted task opens
        // as an empty form.
        long id = getIntent().getLongExtra(EXTRA_TASK_ID, 0);
        task = id != 0 ? taskStore.getTask(id) : null;
        if (task == null) {
            task = new TaskModel();
            // A new task starts at priority 1; its other fields keep TaskModel's zero values,
            // meaning no deadline and no reminder time.
            task.setPriority(1);
        }
        // The title and switch are set only here; showTask redraws everything else from the model.
        textInputEditTextTitle.setText(task.getTitle());
        switchReminder.setChecked(task.hasReminder());
        showTask();
    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    protected void inject(AppComponent component) {
        component.inject(this);
    }

    private void showTask() {
        textViewDeadline.setText(task.getDeadline() == 0 ? getString(R.string.add_edit_task_no_deadline)
                : dateFormatter.formatDate(task.getDeadline()));
        textViewPriority.setText(PriorityLabels.getLabel(this, task.getPriority()));
        // The reminder time shows only while the reminder is on, and the alarm icon is dimmed to
        // 40% opacity when it is off.
        textViewReminderTime.setText(task.getReminderTime() == 0 ? "" : dateFormatter.formatTime(task.getReminderTime()));
        textViewReminderTime.setVisibility(task.hasReminder() ? View.VISIBLE : View.GONE);
        imageViewAddAlarm.setAlpha(task.hasReminder() ? 1f : 0.4f);
    }

    /**
     * Turning the reminder on asks for the notification permission on Android 13 and later and,
     * when no time is set yet, opens the time picker at once. Turning it off keeps the stored
     * time, so turning it on again reuses that time.
     */
    void switchReminderChecked(boolean isChecked) {
        task.setReminder(isChecked);
        if (isChecked && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1);
        }
        if (isChecked && task.getReminderTime() == 0) {
            linearLayoutReminderClicked();
        }
        showTask();
    }

    void imageViewBackArrowClicked() {
        finish();
    }

    void linearLayoutDeadlineClicked() {
        long initial = task.getDeadline() != 0 ? task.getDeadline() : System.currentTimeMillis();
        // The picked day keeps the time of day of initial, which for a first deadline is the
        // current time.
        dateTimePicker.pickDate(this, initial, millis -> {
            task.setDeadline(millis);
            showTask();
        });
    }

    void linearLayoutPriorityClicked() {
        // The chosen value comes back through selectPriority.
        SelectPriorityDialog.newInstance(this).show(getSupportFragmentManager(), "select_priority");
    }

    @Override
    public void selectPriority(int priority) {
        task.setPriority(priority);
        showTask();
    }

    /** The reminder rings on the deadline's day, or today when there is none. */
    void linearLayoutReminderClicked() {
        // The picker starts from the existing reminder, else the deadline, else now; e.g. with a
        // deadline at 09:00 on some day and no reminder, the picker opens at 09:00 and the picked
        // time falls on that day.
        long initial = task.getReminderTime() != 0 ? task.getReminderTime()
                : task.getDeadline() != 0 ? task.getDeadline() : System.currentTimeMillis();
        dateTimePicker.pickTime(this, initial, millis -> {
            task.setReminderTime(millis);
            switchReminder.setChecked(true);
            showTask();
        });
    }

    void buttonDoneClicked() {
        // The title is trimmed; a blank one shows an error on the field, nothing is saved and the
        // screen stays open.
        String title = textInputEditTextTitle.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            textInputEditTextTitle.setError(getString(R.string.add_edit_task_error_title));
            return;
        }
        task.setTitle(title);
        // Saving first gives a new task its id, so the scheduler below gets the task with its
        // stored id.
        taskStore.saveTask(task);
        // Every save either schedules or cancels, so switching the reminder off and pressing Done
        // removes an earlier reminder.
        if (task.hasReminder()) {
            reminderScheduler.scheduleReminder(task);
        } else {
            reminderScheduler.cancelReminder(task);
        }
        finish();
    }
}
