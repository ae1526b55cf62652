/*
 * Launch screen that routes the user through a presenter. On creation it registers itself as the
 * presenter's view and starts the presenter. The openLogin and openTasks callbacks each open their
 * screen and then finish this activity.
 */
package com.Galvivia.aodplusNew.ui.feature.launcher;

import android.os.Bundle;

import com.Galvivia.aodplusNew.ui.feature.login.LoginActivity;
import com.Galvivia.aodplusNew.ui.feature.tasks.TasksActivity;

import base.BaseActivity;
import di.AppComponent;
import launcher.LauncherPresenter;
import launcher.LauncherView;

public final class LauncherActivity extends BaseActivity implements LauncherView {

    // region Members
    LauncherPresenter presenter;
    // endregion

    // region LauncherView Implementation
    @Override
    public void openLogin() {
        LoginActivity.start(this);
        // Finishing after starting the next screen takes the launcher off the back stack, so Back
        // from login does not return here.
        finish();
    }

    @Override
    public void openTasks() {
        TasksActivity.start(this);
        finish();
    }
    // endregion

    // region Overrides of BaseActivity
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is attached before start, so any callback made while the presenter starts has a
        // view to reach.
        presenter.attachView(this);
        presenter.start();
    }

    @Override
    protected void inject(AppComponent component) {
        component.inject(this);
    }
    // endregion
}
