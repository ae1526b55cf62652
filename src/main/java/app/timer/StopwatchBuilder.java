/*
 * Collects a start format, an optional tick listener and two time-keyed schedules, then build()
 * creates a StopwatchImpl from them, requiring setFormat to have been called first.
 */
package app.timer;

import java.util.SortedSet;
import java.util.TreeSet;

import format.FormatParser;
import format.TimeFormat;
import util.Preconditions;

@SuppressWarnings("unused")
public class StopwatchBuilder {

    private TimeFormat format;
    private TickListener listener;
    /**
     * Ascending order puts the smallest time first, which a stopwatch reaches first as elapsed
     * grows.
     */
    private final SortedSet<FormatChange> formatChanges = new TreeSet<>(); // normal order
    private final SortedSet<ScheduledAction> actions = new TreeSet<>(); // normal order

    public StopwatchBuilder() {
    }

    public Stopwatch build() {
        Preconditions.checkNotNull(format, "Start format should be initialized");

        return new StopwatchImpl(format, listener, formatChanges, actions);
    }

    public StopwatchBuilder setListener(TickListener listener) {
        this.listener = listener;
        return this;
    }

    public StopwatchBuilder setFormat(String format) {
        this.format = FormatParser.parse(format);
        return this;
    }
}
