/*
 * Static setters that each write one dependency straight into a field of the given activity;
 * nothing is checked, so whatever is passed, null included, replaces the field.
 */
package com.Galvivia.aodplusNew.ui.feature.addedittask;

import com.Galvivia.aodplusNew.data.TaskStore;

import app.notify.ReminderScheduler;
import util.TaskDateFormatter;

// Assigns the injected dependencies to the activity's fields.
public final class AddEditTaskActivityFieldSetter {

    /**
     * The activity's fields are assigned directly, so they must be accessible from this package
     * rather than private.
     */
    public static void injectTaskStore(AddEditTaskActivity addEditTaskActivity, TaskStore taskStore) {
        addEditTaskActivity.taskStore = taskStore;
    }

    public static void injectReminderScheduler(AddEditTaskActivity addEditTaskActivity, ReminderScheduler reminderScheduler) {
        addEditTaskActivity.reminderScheduler = reminderScheduler;
    }

    public static void injectDateFormatter(AddEditTaskActivity addEditTaskActivity, TaskDateFormatter dateFormatter) {
        addEditTaskActivity.dateFormatter = dateFormatter;
    }

    public static void injectDateTimePicker(AddEditTaskActivity addEditTaskActivity, DateTimePicker dateTimePicker) {
        addEditTaskActivity.dateTimePicker = dateTimePicker;
    }
}
