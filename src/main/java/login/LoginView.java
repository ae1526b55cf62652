package login;

/**
 * The login form as its presenter drives it.
 */
public interface LoginView {
    void showProgress();

    void hideProgress();

    void showError(String message);

    void openTasks();
}
