package register;

/**
 * The register form as its presenter drives it.
 */
public interface RegisterView {
    void showProgress();

    void hideProgress();

    void showError(String message);

    void openTasks();
}
