/*
 * Declares the control calls of a countdown timer: start, stop, reset and destroy.
 */
package app.timer;

public interface Countdown {

    void destroy();

    void reset();

    void start();

    void stop();
}
