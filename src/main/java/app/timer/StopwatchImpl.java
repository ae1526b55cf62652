/*
 * Counts elapsed time on an Android Handler that posts itself a tick message and reposts it after
 * each tick until stopped. Each tick recomputes elapsed from a start timestamp, applies at most
 * one due format change and one due action, then sends the formatted time to the listener. start()
 * copies the schedules into pending sets that ticks consume; after a pause it moves the start
 * timestamp back so that counting continues. The loop has no end of its own: only stop() or
 * reset() removes the queued tick.
 */
package app.timer;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.SortedSet;
import java.util.TreeSet;

import format.TimeFormat;
import format.TimeFormatter;
import util.Preconditions;

class StopwatchImpl implements Stopwatch {

    /**
     * The "what" code of every tick message; stop and reset remove messages by this code.
     */
    private static final int TICK_MESSAGE = 2;

    @SuppressWarnings("FieldCanBeLocal")
    private Handler handler = createHandler();
    private long elapsed, tickInterval, startTime;
    private TickListener listener;
    private State state = State.INACTIVE;

    private SortedSet<FormatChange> pendingFormatChanges;
    private SortedSet<ScheduledAction> pendingActions;

    private final SortedSet<FormatChange> formatChangeSet;
    private final SortedSet<ScheduledAction> actionSet;

    private TimeFormatter formatter;
    private final TimeFormat format;

    @SuppressWarnings("HandlerLeak")
    private Handler createHandler() {
        return new Handler() {

            @Override
            public void handleMessage(Message msg) {
                synchronized (StopwatchImpl.this) {
                    long start = SystemClock.elapsedRealtime();

                    // Measured from startTime, so a late tick still shows the true elapsed time.
                    elapsed = SystemClock.elapsedRealtime() - startTime;

                    processFormatChanges();
                    processActions();

                    if (listener != null) {
                        CharSequence output = formatter.format(elapsed);
                        listener.onTick(output);
                    }

                    // Time spent on this tick's work; with tickInterval 100 and 4 ms of work, the
                    // next tick comes after 96 ms.
                    long delay = SystemClock.elapsedRealtime() - start;

                    sendEmptyMessageDelayed(TICK_MESSAGE, tickInterval - delay);
                }
            }
        };
    }

    StopwatchImpl(TimeFormat format, TickListener listener,
                  SortedSet<FormatChange> formatChangeSet,
                  SortedSet<ScheduledAction> actionSet) {

        this.format = format;
        this.listener = listener;
        this.formatChangeSet = formatChangeSet;
        this.actionSet = actionSet;
    }

    /**
     * Any exception here is only logged to Crashlytics, so the tick goes on with the current
     * format.
     */
    private void processFormatChanges() {
        try {
            if (pendingFormatChanges.size() > 0) {

                // When the earliest change has the current pattern, it would change nothing, so
                // it is dropped on this tick.
                if (!formatter.getPattern().equals(pendingFormatChanges.first().getFormat().getPattern())) {

                    // The change applies once elapsed has reached its time; a change at 60000 ms
                    // takes effect on the first tick at or after one minute.
                    if (elapsed >= pendingFormatChanges.first().getTime()) {

                        TimeFormat format = pendingFormatChanges.first().getFormat();
                        applyFormat(format);

                        pendingFormatChanges.remove(pendingFormatChanges.first());
                    }
                } else {
                    pendingFormatChanges.remove(pendingFormatChanges.first());
                }
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(e.getMessage());
        }
    }

    /**
     * Fires at most one action per tick, the earliest, once elapsed reaches its time; a second due
     * action waits for the next tick.
     */
    private void processActions() {

        if (pendingActions.size() > 0) {

            if (elapsed >= pendingActions.first().getTime()) {

                Task action = pendingActions.first().getAction();
                action.run();

                pendingActions.remove(pendingActions.first());
            }
        }
    }

    @Override
    public void reset() {
        // Zeroed so that a later start begins a fresh count; start() also sees INACTIVE and
        // recopies the schedules.
        elapsed = 0;
        startTime = 0;
        state = State.INACTIVE;

        handler.removeMessages(TICK_MESSAGE);
    }

    public void applyFormat(TimeFormat format) {
        formatter = new TimeFormatter(format);
        tickInterval = formatter.getTickInterval();
    }

    @Override
    public void start() {

        if (state != State.RESUMED) {

            if (state == State.INACTIVE) {
                pendingFormatChanges = new TreeSet<>(formatChangeSet);
                pendingActions = new TreeSet<>(actionSet);

                // the tick interval is calculated before the first message is posted
                applyFormat(format);
                startTime = SystemClock.elapsedRealtime();
            } else {
                // At this point the state can only be PAUSED, because RESUMED never reaches this
                // branch.
                Preconditions.checkState(state == State.PAUSED);

                // Shifting the start back by the elapsed time makes the next tick continue the
                // count. With 5000 ms elapsed, startTime becomes now minus 5000.
                startTime = SystemClock.elapsedRealtime() - elapsed;
            }

            // Posted with no delay, so the first tick runs as soon as the looper handles it.
            handler.sendEmptyMessage(TICK_MESSAGE);
            state = State.RESUMED;
        }
    }

    @Override
    public void stop() {
        // Removing the queued tick ends the loop, because each tick posts the next one. A
        // stopwatch that never started, or was reset, stays INACTIVE, so the next start is fresh.
        if (state != State.INACTIVE) {
            state = State.PAUSED;
        }

        handler.removeMessages(TICK_MESSAGE);
    }
}
