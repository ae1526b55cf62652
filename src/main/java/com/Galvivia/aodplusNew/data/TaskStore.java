package com.Galvivia.aodplusNew.data;

import com.Galvivia.aodplusNew.data.model.TaskModel;

/**
 * The task store as the add / edit screen uses it (implemented by data.TaskRepository).
 */
public interface TaskStore {
    TaskModel getTask(long id);

    long saveTask(TaskModel task);
}
