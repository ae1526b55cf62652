package util;

import android.content.Context;

import com.Galvivia.aodplusNew.R;

/**
 * The shown name of a task priority (0 low … 3 crucial, the tags of the priority dialog's rows).
 */
public final class PriorityLabels {

    private PriorityLabels() {
    }

    public static String getLabel(Context context, int priority) {
        return context.getResources().getStringArray(R.array.task_priority_labels)[priority];
    }
}
