/*
 * Sets RegisterActivity's package-private presenter field directly, so another class can supply
 * the presenter without a setter.
 */
package com.Galvivia.aodplusNew.ui.feature.register;

import register.RegisterPresenter;

public final class RegisterInjector {
    public static void injectPresenter (
        final RegisterActivity activity,
        final RegisterPresenter presenter) {
        activity.presenter = presenter;
    }
}
