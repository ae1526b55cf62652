package app.timer;

/**
 * An action run by a timer, such as the countdown's finish action.
 */
public interface Task {

    void run();
}
