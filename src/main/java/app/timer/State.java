package app.timer;

/**
 * Lifecycle of a timer: ticking, paused mid-run, or not yet started or reset.
 */
enum State {
    RESUMED,
    PAUSED,
    INACTIVE
}
