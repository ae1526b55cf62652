package launcher;

import auth.AuthService;

/**
 * Routes to the login when nobody is signed in, else to the tasks.
 */
public final class LauncherPresenter {
    private final AuthService authService;
    private LauncherView view;

    public LauncherPresenter(AuthService authService) {
        this.authService = authService;
    }

    public void attachView(LauncherView view) {
        this.view = view;
    }

    public void start() {
        if (authService.getCurrentUser() == null) {
            view.openLogin();
        } else {
            view.openTasks();
        }
    }
}
