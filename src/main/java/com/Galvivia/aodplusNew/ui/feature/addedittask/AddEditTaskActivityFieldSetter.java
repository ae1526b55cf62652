package com.Galvivia.aodplusNew.ui.feature.addedittask;

import g2.d_2;

import l2.c_2;
import l2.p_2;

// Assigns the injected dependencies to the activity's fields.
public final class AddEditTaskActivityFieldSetter {

    /**
     * Each setter only assigns the value, storing null as given. The target fields cannot be
     * private, since this class writes them directly from the same package.
     */
    public static void injectFirstDependency(AddEditTaskActivity addEditTaskActivity, l2.a_2 firstDependency) {
        addEditTaskActivity.firstDependency = firstDependency;
    }

    public static void injectSecondDependency(AddEditTaskActivity addEditTaskActivity, c_2 secondDependency) {
        addEditTaskActivity.secondDependency = secondDependency;
    }

    public static void injectThirdDependency(AddEditTaskActivity addEditTaskActivity, d_2 thirdDependency) {
        addEditTaskActivity.thirdDependency = thirdDependency;
    }

    public static void injectFourthDependency(AddEditTaskActivity addEditTaskActivity, p_2 fourthDependency) {
        addEditTaskActivity.fourthDependency = fourthDependency;
    }
}
