/*
 * Collects a duration, a start format, an optional tick listener and finish task, and two
 * time-keyed schedules, then passes them to a CountdownTimer constructor in build(). Each setter
 * returns the builder so calls can be chained. build() requires setFormat and setDuration to have
 * been called first.
 */
package app.timer;

import java.util.Collections;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import format.FormatParser;
import format.TimeFormat;
import util.Preconditions;

@SuppressWarnings("unused")
public class CountdownBuilder {

    /**
     * -1 marks "not set" so that build() can reject a builder whose duration was never given.
     */
    private long duration = -1L;

    private Task finishAction;
    private TickListener listener;
    private TimeFormat format;

    /**
     * Reverse order puts the largest time first; in a countdown, remaining only shrinks, so the
     * largest threshold is reached first. Entries with equal times compare as equal, so the set
     * keeps only one of them.
     */
    private final SortedSet<FormatChange> formatChanges = new TreeSet<>(Collections.reverseOrder());
    private final SortedSet<ScheduledAction> actions = new TreeSet<>(Collections.reverseOrder());

    public CountdownBuilder() {
    }

    public CountdownTimer build() {
        Preconditions.checkNotNull(format, "Start format should be initialized");
        Preconditions.checkInitialized(duration, "Time should be initialized");

        // The sets themselves are passed, not copies, so the timer and this builder share them.
        return new CountdownTimer(duration, format, listener, finishAction, formatChanges, actions);
    }

    public CountdownBuilder setDuration(long duration, TimeUnit unit) {

        Preconditions.checkDuration(duration);
        // Stored in milliseconds: 90 SECONDS becomes 90000.
        this.duration = unit.toMillis(duration);

        return this;
    }

    public CountdownBuilder setFinishAction(Task action) {
        this.finishAction = action;
        return this;
    }

    public CountdownBuilder setListener(TickListener listener) {
        this.listener = listener;
        return this;
    }

    public CountdownBuilder setFormat(String format) {
        this.format = FormatParser.parse(format);
        return this;
    }
}
