package app.timer;

/**
 * Declares the control calls of a stopwatch: start, stop and reset.
 */
public interface Stopwatch {

    void reset();

    void start();

    void stop();
}
