package app.timer;

/**
 * Receives the formatted time text that a timer produces on each of its ticks.
 */
public interface TickListener {

    void onTick(CharSequence output);
}
