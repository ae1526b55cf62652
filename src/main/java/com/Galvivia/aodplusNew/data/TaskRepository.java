/*
 * Wraps one SQLite table, "tasks", at schema version 1, turning each row into a TaskModel and
 * back. Booleans are stored as 0 or 1 and read back as true only for exactly 1; ids come from the
 * AUTOINCREMENT _id column, and a model with id 0 counts as not yet stored. Each call opens the
 * database through getReadableDatabase or getWritableDatabase and runs synchronously on the
 * caller's thread.
 */
package com.Galvivia.aodplusNew.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.Galvivia.aodplusNew.data.model.TaskModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The to-do tasks kept on the device (SQLite "tasks.db"): the to-do screens, the reminders and
 * the AOD's to-do list read and write them here.
 */
public class TaskRepository extends SQLiteOpenHelper implements TaskStore {

    public TaskRepository(Context context) {
        // The application context keeps the helper from holding on to an activity. onUpgrade is
        // empty, so raising the version number leaves the existing table unchanged.
        super(context.getApplicationContext(), "tasks.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Only title is NOT NULL; deadline and reminder_time hold millisecond times, where the add
        // / edit screen treats 0 as not set.
        db.execSQL("CREATE TABLE tasks (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT NOT NULL,"
                + " deadline INTEGER, priority INTEGER, reminder INTEGER, reminder_time INTEGER,"
                + " completed INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The tasks not yet completed, earliest first. */
    public List<TaskModel> getOpenTasks() {
        List<TaskModel> tasks = new ArrayList<>();
        // Filters on completed = 0 and orders by _id, that is by creation order, so "earliest"
        // means created first, not earliest deadline.
        try (Cursor cursor = getReadableDatabase().query("tasks", null, "completed = 0", null, null, null, "_id")) {
            while (cursor.moveToNext()) {
                tasks.add(read(cursor));
            }
        }
        return tasks;
    }

    @Override
    public TaskModel getTask(long id) {
        try (Cursor cursor = getReadableDatabase().query("tasks", null, "_id = ?",
                new String[]{String.valueOf(id)}, null, null, null)) {
            // Null when no row has this id, e.g. after the task was deleted.
            return cursor.moveToFirst() ? read(cursor) : null;
        }
    }

    /** Inserts a new task (and gives it its id) or updates a stored one; returns the id. */
    @Override
    public long saveTask(TaskModel task) {
        ContentValues values = new ContentValues();
        values.put("title", task.getTitle());
        values.put("deadline", task.getDeadline());
        values.put("priority", task.getPriority());
        values.put("reminder", task.hasReminder() ? 1 : 0);
        values.put("reminder_time", task.getReminderTime());
        values.put("completed", task.isCompleted() ? 1 : 0);
        // On insert the new row id is set on the model, so saving the same object again updates
        // that row instead of adding a second one. SQLiteDatabase.insert returns -1 when it fails,
        // and that value then becomes the model's id.
        if (task.getId() == 0) {
            task.setId(getWritableDatabase().insert("tasks", null, values));
        } else {
            // Updating an id that no longer exists changes no row and does not recreate it.
            getWritableDatabase().update("tasks", values, "_id = ?", new String[]{String.valueOf(task.getId())});
        }
        return task.getId();
    }

    /**
     * Changes only the completed column; e.g. setCompleted(5, true) drops task 5 from getOpenTasks
     * while keeping its row.
     */
    public void setCompleted(long id, boolean completed) {
        ContentValues values = new ContentValues();
        values.put("completed", completed ? 1 : 0);
        getWritableDatabase().update("tasks", values, "_id = ?", new String[]{String.valueOf(id)});
    }

    public void deleteTask(long id) {
        // Deleting an id that is not stored changes nothing.
        getWritableDatabase().delete("tasks", "_id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Looks columns up by name, so the column order of the query doesn't matter;
     * getColumnIndexOrThrow throws if a column is absent.
     */
    private static TaskModel read(Cursor cursor) {
        TaskModel task = new TaskModel();
        task.setId(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
        task.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("title")));
        task.setDeadline(cursor.getLong(cursor.getColumnIndexOrThrow("deadline")));
        task.setPriority(cursor.getInt(cursor.getColumnIndexOrThrow("priority")));
        task.setReminder(cursor.getInt(cursor.getColumnIndexOrThrow("reminder")) == 1);
        task.setReminderTime(cursor.getLong(cursor.getColumnIndexOrThrow("reminder_time")));
        task.setCompleted(cursor.getInt(cursor.getColumnIndexOrThrow("completed")) == 1);
        return task;
    }
}
