package l2;

import com.Galvivia.aodplusNew.data.model.TaskModel;

/**
 * The task store as the add / edit screen uses it (implemented by data.TaskRepository).
 */
public interface a_2 {
    TaskModel getTask(long id);

    long saveTask(TaskModel task);
}
