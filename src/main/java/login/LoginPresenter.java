/*
 * Drives a LoginView through one sign-in: progress first, then AuthService's callback either opens
 * the tasks or restores the form with the message.
 */
package login;

import auth.AuthService;

/**
 * Signs the e-mail / password in; on success the tasks open, else the form shows the error.
 */
public final class LoginPresenter {
    private final AuthService authService;
    private LoginView view;

    public LoginPresenter(AuthService authService) {
        this.authService = authService;
    }

    /**
     * Must be called before login, which uses the view at once.
     */
    public void attachView(LoginView view) {
        this.view = view;
    }

    public void login(String email, String password) {
        view.showProgress();
        authService.signIn(email, password, new AuthService.Callback() {
            @Override
            public void onSuccess(String user) {
                // The progress stays up, as the screen leaves for the tasks.
                view.openTasks();
            }

            @Override
            public void onError(String message) {
                view.hideProgress();
                view.showError(message);
            }
        });
    }
}
