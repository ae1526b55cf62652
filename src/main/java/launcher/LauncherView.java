package launcher;

/**
 * The screen the launcher presenter routes from.
 */
public interface LauncherView {
    void openLogin();

    void openTasks();
}
