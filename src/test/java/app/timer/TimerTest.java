/*
 * Runs the countdown, stopwatch and format code under Robolectric, whose paused main looper moves
 * its clock only when idleMainLooper is called, so each tick lands at an exact simulated time.
 * Listeners append each formatted text to ticks, and the assertions read the newest one. The tests
 * cover countdown finish, pause and refusal, and stopwatch start, stop, resume and reset. They
 * also cover formatter padding and tick intervals, the parser's three refusals, and a stop before
 * the first start.
 */
package app.timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.Galvivia.aodplusNew.timerx.exceptions.IllegalSymbolsCombinationException;
import com.Galvivia.aodplusNew.timerx.exceptions.NoNecessarySymbolsException;
import com.Galvivia.aodplusNew.timerx.exceptions.NonContiguousFormatSymbolsException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import format.FormatParser;
import format.TimeFormatter;

@RunWith(RobolectricTestRunner.class)
public class TimerTest {

    /**
     * JUnit makes a new instance for each test, so each test starts with an empty list.
     */
    private final List<String> ticks = new ArrayList<>();

    private String lastTick() {
        return ticks.get(ticks.size() - 1);
    }

    @Test
    public void countdownTicksEachSecondAndFinishesAtZero() {
        // A one-element array lets the finish lambda set a flag from inside.
        boolean[] finished = {false};
        Countdown timer = new CountdownBuilder()
                .setDuration(2, TimeUnit.SECONDS)
                .setFormat("HH : MM : SS")
                .setListener(sequence -> ticks.add(sequence.toString()))
                .setFinishAction(() -> finished[0] = true)
                .build();

        timer.start();
        // One second moves the two-second countdown from 02 to 01, and the finish action has not
        // yet run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("00 : 00 : 01", lastTick());
        assertFalse(finished[0]);

        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals("00 : 00 : 00", lastTick());
        assertTrue(finished[0]);
        // Three ticks in all, 02, 01 and 00; nothing more is emitted after zero, though the clock
        // ran on.
        assertEquals(3, ticks.size());
    }

    @Test
    public void countdownPauseIsNotCounted() {
        Countdown timer = new CountdownBuilder()
                .setDuration(90, TimeUnit.SECONDS)
                .setFormat("MM:SS")
                .setListener(sequence -> ticks.add(sequence.toString()))
                .build();

        timer.start();
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        timer.stop();
        ShadowLooper.idleMainLooper(10, TimeUnit.MINUTES);
        // 90 s less the 30 s that ran leaves 60 s, shown as 01:00; the ten stopped minutes change
        // nothing.
        assertEquals("01:00", lastTick());

        timer.start();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Resuming counts on from 60 s, not from the wall time that passed while stopped.
        assertEquals("00:59", lastTick());
    }

    @Test(expected = IllegalStateException.class)
    public void countdownWithoutDurationIsRefused() {
        new CountdownBuilder().setFormat("SS").build();
    }

    @Test
    public void stopwatchStartPauseResumeReset() {
        Stopwatch stopwatch = new StopwatchBuilder()
                .setFormat("HH : MM : SS : LLL")
                .setListener(sequence -> ticks.add(sequence.toString()))
                .build();

        stopwatch.start();
        // Runs only what is due now, without moving the clock, so the first tick shows zero.
        ShadowLooper.idleMainLooper();
        assertEquals("00 : 00 : 00 : 000", lastTick());
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertEquals("00 : 00 : 01 : 500", lastTick());

        stopwatch.stop();
        int count = ticks.size();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(count, ticks.size());

        stopwatch.start();
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        // 1.5 s before the stop plus 1 s after it gives 2.5 s; the 5 s spent stopped are not
        // counted.
        assertEquals("00 : 00 : 02 : 500", lastTick());

        stopwatch.reset();
        count = ticks.size();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Reset also stops the ticking, and the next start begins again from zero.
        assertEquals(count, ticks.size());
        stopwatch.start();
        ShadowLooper.idleMainLooper();
        assertEquals("00 : 00 : 00 : 000", lastTick());
    }

    @Test
    public void formatPadsFieldsAndKeepsTheLargestUnitWhole() {
        TimeFormatter stopwatchFormat = new TimeFormatter(FormatParser.parse("HH : MM : SS : LLL"));
        assertEquals("00 : 00 : 00 : 000", stopwatchFormat.format(0).toString());
        // 93,784,005 ms is 26 h 3 min 4 s 5 ms; hours are the largest unit, so 26 is not wrapped
        // to 2.
        assertEquals("26 : 03 : 04 : 005", stopwatchFormat.format(93_784_005L).toString());
        assertEquals(1L, stopwatchFormat.getTickInterval());

        TimeFormatter minutes = new TimeFormatter(FormatParser.parse("M min, SS s"));
        // For 3,723,000 ms the minutes lead and show 62 unwrapped, and 3,723 s % 60 gives 3
        // seconds, padded to 03.
        assertEquals("62 min, 03 s", minutes.format(3_723_000L).toString());
        assertEquals(1_000L, minutes.getTickInterval());
        // "HH:MM" ends at minutes, so it ticks every 60,000 ms.
        assertEquals(60_000L, new TimeFormatter(FormatParser.parse("HH:MM")).getTickInterval());
    }

    @Test(expected = NonContiguousFormatSymbolsException.class)
    public void formatWithASplitSymbolIsRefused() {
        FormatParser.parse("HH:MM:HH");
    }

    @Test(expected = NoNecessarySymbolsException.class)
    public void formatWithoutSymbolsIsRefused() {
        // Lowercase letters are not symbols, so this pattern has none.
        FormatParser.parse("time: ");
    }

    @Test(expected = IllegalSymbolsCombinationException.class)
    public void formatWithAGapIsRefused() {
        // Has H and S with no M between them.
        FormatParser.parse("HH:SS");
    }

    @Test
    public void stopBeforeTheFirstStartLeavesTheNextStartFresh() {
        Countdown timer = new CountdownBuilder()
                .setDuration(2, TimeUnit.SECONDS)
                .setFormat("SS")
                .setListener(sequence -> ticks.add(sequence.toString()))
                .build();
        // Stopping a timer that never ran must not disturb its first start: the countdown still
        // shows its full 2 s and the stopwatch shows 0.
        timer.stop();
        timer.start();
        ShadowLooper.idleMainLooper();
        assertEquals("02", lastTick());

        Stopwatch stopwatch = new StopwatchBuilder()
                .setFormat("SS")
                .setListener(sequence -> ticks.add(sequence.toString()))
                .build();
        stopwatch.stop();
        stopwatch.start();
        ShadowLooper.idleMainLooper();
        assertEquals("00", lastTick());
    }
}
