/*
 * Sets LoginActivity's package-private presenter field directly, letting another class supply the
 * presenter.
 */
package com.Galvivia.aodplusNew.ui.feature.login;

import login.LoginPresenter;

public final class LoginInjector {
    public static void injectPresenter (
        final LoginActivity activity,
        final LoginPresenter presenter) {
        activity.presenter = presenter;
    }
}
