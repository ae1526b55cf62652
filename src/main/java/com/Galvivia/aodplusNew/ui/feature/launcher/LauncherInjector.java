/*
 * Sets LauncherActivity's package-private presenter field directly, so another class can supply it
 * without a setter or constructor argument.
 */
package com.Galvivia.aodplusNew.ui.feature.launcher;

import launcher.LauncherPresenter;

public final class LauncherInjector {
    public static void injectPresenter (
        final LauncherActivity activity,
        final LauncherPresenter presenter) {
        activity.presenter = presenter;
    }
}
