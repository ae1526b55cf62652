/*
 * Plain mutable holder for one task row, with a getter and setter per column and no checks on any
 * value. A new instance starts with id 0, a null title, 0 for deadline, priority and reminder
 * time, and both flags false. TaskRepository.saveTask treats id 0 as unsaved and sets the real id
 * after inserting.
 */
package com.Galvivia.aodplusNew.data.model;

/**
 * One to-do task as stored on the device; an id of 0 means it has not been saved yet.
 */
public class TaskModel {
    private long id;
    private String title;
    private long deadline;
    private int priority;
    private boolean reminder;
    private long reminderTime;
    private boolean completed;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getDeadline() {
        return deadline;
    }

    public void setDeadline(long deadline) {
        this.deadline = deadline;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public boolean hasReminder() {
        return reminder;
    }

    public void setReminder(boolean reminder) {
        this.reminder = reminder;
    }

    public long getReminderTime() {
        return reminderTime;
    }

    public void setReminderTime(long reminderTime) {
        this.reminderTime = reminderTime;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }
}
