package register;

import auth.AuthService;

/**
 * Registers the e-mail / password, which signs it in; on success the tasks open, else the form
 * shows the error.
 */
public final class RegisterPresenter {
    private final AuthService authService;
    private RegisterView view;

    public RegisterPresenter(AuthService authService) {
        this.authService = authService;
    }

    public void attachView(RegisterView view) {
        this.view = view;
    }

    public void register(String email, String password) {
        view.showProgress();
        authService.register(email, password, new AuthService.Callback() {
            @Override
            public void onSuccess(String user) {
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
