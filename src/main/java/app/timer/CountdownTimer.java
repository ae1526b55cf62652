/*
 * Runs a countdown on an Android Handler that posts itself a tick message, recomputes the
 * remaining time from an absolute deadline, and reposts itself until the deadline passes. Each
 * tick first applies at most one due format change and one due scheduled action, then either
 * finishes or sends the formatted time to the listener. start() copies the schedules into pending
 * sets that ticks consume, so every fresh run sees the full schedule again. stop() removes the
 * queued tick to pause, and reset() or finish returns to INACTIVE with the start format.
 */
package app.timer;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import java.util.SortedSet;
import java.util.TreeSet;

import format.TimeFormat;
import format.TimeFormatter;

public class CountdownTimer implements Countdown {

    /**
     * The "what" code of every tick message; stop and reset remove messages by this code.
     */
    private final int tickMessage = 3;

    /**
     * A Handler built with no arguments binds to the Looper of the constructing thread, so the
     * timer must be created on a thread that has one.
     */
    private Handler handler = createHandler();
    /**
     * endTime is an elapsedRealtime deadline; remaining is derived from it on each tick, so time
     * spent between ticks is never lost.
     */
    private long tickInterval, remaining, endTime;
    private State state = State.INACTIVE;

    /**
     * Working copies made by start(); entries are removed as they fire, while the sets kept in the
     * final fields stay whole.
     */
    private SortedSet<FormatChange> pendingFormatChanges;
    private SortedSet<ScheduledAction> pendingActions;

    private TimeFormatter formatter;

    private final long duration;
    private final TimeFormat format;
    private final Task finishAction;
    private final SortedSet<FormatChange> formatChangeSet;
    private final SortedSet<ScheduledAction> actionSet;
    private TickListener listener;

    private void applyFormat(TimeFormat format) {
        formatter = new TimeFormatter(format);
        tickInterval = formatter.getTickInterval();
    }

    /**
     * At most one change is handled per tick; first() is the largest time. With changes at 60000
     * and 10000 ms, the first applies once remaining drops to 60000 or below and is removed, and
     * 10000 becomes the next candidate.
     */
    private void processFormatChanges() {
        if (pendingFormatChanges.size() > 0) {

            if (!formatter.getPattern().equals(pendingFormatChanges.first().getFormat().getPattern())) {
                if (remaining <= pendingFormatChanges.first().getTime()) {
                    TimeFormat format = pendingFormatChanges.first().getFormat();
                    applyFormat(format);

                    pendingFormatChanges.remove(pendingFormatChanges.first());
                }
            } else {
                // a change to the current pattern would change nothing, so it is dropped
                pendingFormatChanges.remove(pendingFormatChanges.first());
            }
        }
    }

    /**
     * Reports a last tick showing zero, runs the finish task, then reset() stops ticking and
     * restores the start format.
     */
    private void finish() {

        remaining = 0;

        if (listener != null) {
            listener.onTick(formatter.format(0));
        }

        if (finishAction != null) {
            finishAction.run();
        }

        reset();
    }

    /**
     * Fires at most one action per tick, the one with the largest time, once remaining has fallen
     * to it; the next due action waits for the following tick.
     */
    private void processActions() {

        if (pendingActions.size() > 0) {

            if (remaining <= pendingActions.first().getTime()) {
                Task action = pendingActions.first().getAction();
                action.run();

                pendingActions.remove(pendingActions.first());
            }
        }
    }

    @SuppressWarnings("HandlerLeak")
    private Handler createHandler() {
        return new Handler() {

            @Override
            public void handleMessage(Message msg) {
                synchronized (CountdownTimer.this) {
                    long start = SystemClock.elapsedRealtime();

                    // Derived from the deadline rather than decremented, so a late tick still
                    // shows the true remaining time.
                    remaining = endTime - SystemClock.elapsedRealtime();

                    processFormatChanges();
                    processActions();

                    // Checked after the schedules, so a change or action due at the end still runs
                    // before finish().
                    if (remaining <= 0) {
                        finish();
                    } else {

                        if (listener != null) {
                            CharSequence output = formatter.format(remaining);
                            listener.onTick(output);
                        }

                        // Time spent on this tick's work; subtracting it keeps ticks on schedule.
                        // With tickInterval 1000 and 15 ms of work, the next tick is posted after
                        // 985 ms.
                        long delay = SystemClock.elapsedRealtime() - start;

                        sendMessageDelayed(obtainMessage(tickMessage), tickInterval - delay);
                    }
                }
            }
        };
    }

    CountdownTimer(long duration, TimeFormat format, TickListener listener, Task finishAction,
                   SortedSet<FormatChange> formatChangeSet,
                   SortedSet<ScheduledAction> actionSet) {

        this.duration = duration;
        this.format = format;
        this.listener = listener;
        this.finishAction = finishAction;
        this.formatChangeSet = formatChangeSet;
        this.actionSet = actionSet;

        // Lets remaining hold the full duration before the first start.
        remaining = duration;
    }

    @Override
    public void destroy() {

        formatChangeSet.clear();

        if (pendingFormatChanges != null) {
            pendingFormatChanges.clear();
        }

        actionSet.clear();

        if (pendingActions != null) {
            pendingActions.clear();
        }

        listener = null;

        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    @Override
    public void reset() {
        state = State.INACTIVE;

        // Removing the queued tick ends the loop, because only a tick posts the next one.
        handler.removeMessages(tickMessage);

        applyFormat(format);
    }

    @Override
    public void start() {

        // A running timer ignores start; an INACTIVE one begins a fresh run, and a PAUSED one
        // resumes from remaining.
        if (state != State.RESUMED) {

            if (state == State.INACTIVE) {
                remaining = duration;
                pendingFormatChanges = new TreeSet<>(formatChangeSet);
                pendingActions = new TreeSet<>(actionSet);

                // the tick interval is calculated before the first message is posted
                applyFormat(format);

                endTime = SystemClock.elapsedRealtime() + duration;
            } else {
                // Resuming sets a new deadline from the time left at the last tick, so the paused
                // span is not counted.
                endTime = SystemClock.elapsedRealtime() + remaining;
            }

            // Posted with no delay, so the first tick runs as soon as the looper handles it.
            handler.sendMessage(handler.obtainMessage(tickMessage));
            state = State.RESUMED;
        }
    }

    @Override
    public void stop() {
        // A timer that never started, or was reset, stays INACTIVE, so the next start is fresh.
        if (state != State.INACTIVE) {
            state = State.PAUSED;
        }

        handler.removeMessages(tickMessage);
    }
}
