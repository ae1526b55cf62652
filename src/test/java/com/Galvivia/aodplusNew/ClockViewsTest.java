/*
 * Robolectric tests that build the clock and picture views directly, usually without an activity,
 * lay them out at a fixed size and draw them once or twice. Native graphics mode makes Bitmap and
 * Canvas draw for real, and Recorder, a Canvas subclass, notes the texts with their positions and
 * colours, the line colours and the scale calls while still drawing. Anonymous subclasses override
 * postDelayed, removeCallbacks or postInvalidateDelayed to capture scheduling, and StillGif
 * shadows Movie where a GIF is needed.
 */
package com.Galvivia.aodplusNew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Movie;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/** The clock and picture views of the AOD, drawn on their own. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClockViewsTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /** A canvas that keeps the texts, lines and scales drawn on it. */
    static class Recorder extends Canvas {
        /**
         * Parallel lists: the nth entries of texts, textAt and textColors come from the nth
         * drawText call, and lineColors and scales hold one entry per call in the same way.
         */
        final List<String> texts = new ArrayList<>();
        final List<float[]> textAt = new ArrayList<>();
        final List<Integer> textColors = new ArrayList<>();
        final List<Integer> lineColors = new ArrayList<>();
        final List<float[]> scales = new ArrayList<>();

        Recorder(int width, int height) {
            // Backed by a real bitmap of the view's size so the super calls have something to draw
            // on.
            super(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            texts.add(text);
            textAt.add(new float[]{x, y});
            textColors.add(paint.getColor());
            super.drawText(text, x, y, paint);
        }

        @Override
        public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
            lineColors.add(paint.getColor());
            super.drawLine(startX, startY, stopX, stopY, paint);
        }

        @Override
        public void scale(float sx, float sy) {
            scales.add(new float[]{sx, sy});
            super.scale(sx, sy);
        }
    }

    private static Recorder draw(View view, int width, int height) {
        // Layout without a measure pass sets the bounds to width by height, and a fresh Recorder
        // on each call keeps one frame's records apart from the next.
        view.layout(0, 0, width, height);
        Recorder canvas = new Recorder(width, height);
        view.draw(canvas);
        return canvas;
    }

    /** A still GIF of 20x10 that reports no duration, and where it is drawn. */
    @Implements(Movie.class)
    public static class StillGif {
        /**
         * Static and never cleared, so it holds the draws of every test that uses this shadow.
         */
        static final List<float[]> drawnAt = new ArrayList<>();

        @Implementation
        protected int width() {
            return 20;
        }

        @Implementation
        protected int height() {
            return 10;
        }

        @Implementation
        protected int duration() {
            return 0;
        }

        @Implementation
        protected void draw(Canvas canvas, float x, float y) {
            drawnAt.add(new float[]{x, y});
        }
    }

    @Test
    @Config(shadows = StillGif.class)
    public void stillGifDrawsFittedToTheView() {
        MyGifView gif = new MyGifView(app, null);
        // Movie has no public constructor; ReflectionHelpers calls the one that takes a long
        // native handle, here 1, which the shadow never reads.
        gif.movie = ReflectionHelpers.callConstructor(Movie.class, ReflectionHelpers.ClassParameter.from(long.class, 1L));
        Recorder canvas = draw(gif, 200, 60);
        // The 20 by 10 GIF is stretched over the 200 by 60 view: x scale 200 / 20 = 10 and y scale
        // 60 / 10 = 6, with the GIF drawn at the origin of the scaled canvas.
        assertEquals(10f, canvas.scales.get(0)[0], 0.001f);
        assertEquals(6f, canvas.scales.get(0)[1], 0.001f);
        assertEquals(0f, StillGif.drawnAt.get(0)[0], 0.001f);
        assertEquals(0f, StillGif.drawnAt.get(0)[1], 0.001f);
    }

    @Test
    public void weatherClockLeavesTheBackgroundDrawablesBitmapUsable() {
        // The test expects drawing with this bitmap as the background to leave it unrecycled.
        Bitmap picture = Bitmap.createBitmap(new int[100 * 100], 100, 100, Bitmap.Config.ARGB_8888);
        WeatherClockView clock = new WeatherClockView(app, null);
        clock.setbackImageResource(new BitmapDrawable(app.getResources(), picture));
        draw(clock, 100, 100);
        assertFalse(picture.isRecycled());
        // Called after drawing with no check, so the test fails only if it throws.
        clock.setBackcolor(Color.BLUE);
    }

    @Test
    public void analogClockKeepsOneTickPendingOverRedraws() {
        List<Runnable> pending = new ArrayList<>();
        // Records posted ticks instead of scheduling them, and removes them by identity.
        AnalogClock clock = new AnalogClock(app, null) {
            @Override
            public boolean postDelayed(Runnable action, long delayMillis) {
                return pending.add(action);
            }

            @Override
            public boolean removeCallbacks(Runnable action) {
                return pending.removeIf(r -> r == action);
            }
        };
        draw(clock, 300, 300);
        draw(clock, 300, 300);
        // Two draws must leave only one pending tick, so a redraw replaces its earlier tick
        // instead of adding another.
        assertEquals(1, pending.size());
    }

    @Test
    public void textClockCentresTheTimeInAWideView() {
        Recorder canvas = draw(new ClockView(app, null), 400, 200);
        // The first text is drawn at x 200, half of the 400-pixel width.
        assertEquals(200f, canvas.textAt.get(0)[0], 0.001f);
    }

    @Test
    public void analog1SecondHandSweepsWithTheOtherHands() {
        ClockViewAnalog1 clock = new ClockViewAnalog1(app, null);
        // The view is neither attached nor drawn; 1.1 seconds of main-looper time is expected to
        // advance its private millisAnimated field, read by reflection.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        assertTrue((int) ReflectionHelpers.getField(clock, "millisAnimated") > 0);
    }

    @Test
    public void minuteClocksRedrawAtTheNextMinute() {
        List<Long> delays = new ArrayList<>();
        View[] clocks = {
                new ClockViewAnalogWords(app, null) {
                    @Override
                    public void postInvalidateDelayed(long delayMilliseconds) {
                        delays.add(delayMilliseconds);
                    }
                },
                new ClockViewAnalogArcs(app, null) {
                    @Override
                    public void postInvalidateDelayed(long delayMilliseconds) {
                        delays.add(delayMilliseconds);
                    }
                }};
        // past the intro, which redraws every frame
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        for (View clock : clocks) {
            delays.clear();
            draw(clock, 300, 300);
            // Milliseconds left in the current minute: at 45000 ms past the minute this is 15000;
            // the 500 ms tolerance allows for time passing between the draw and this line.
            long toNextMinute = 60000 - System.currentTimeMillis() % 60000;
            assertEquals(toNextMinute, delays.get(0), 500);
        }
    }

    @Test
    public void classicClockRedrawsEverySecondWithItsSecondHand() {
        List<Long> delays = new ArrayList<>();
        ClockViewClassic clock = new ClockViewClassic(app, null) {
            @Override
            public void postInvalidateDelayed(long delayMilliseconds) {
                delays.add(delayMilliseconds);
            }
        };
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        draw(clock, 300, 300);
        // With a second hand the first redraw is requested 1000 ms ahead, after two seconds of
        // idling have passed the intro.
        assertEquals(Long.valueOf(1000), delays.get(0));
    }

    @Test
    public void decimalDialShowsTenNumeralsFromTheTop() {
        List<String> arabic = draw(new ClockViewDecimalTime(app, null), 300, 300).texts;
        // the numerals, then the decimal time, the date and the HH:mm line
        assertEquals(Arrays.asList("0", "1", "2", "3", "4", "5", "6", "7", "8", "9"), arabic.subList(0, arabic.size() - 3));
        // numeralType "roman" switches the numerals, with the top one, 0, drawn as Ⅹ.
        List<String> roman = draw(new ClockViewDecimalTime(app, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.numeralType, "roman").build()), 300, 300).texts;
        assertEquals(Arrays.asList("Ⅹ", "Ⅰ", "Ⅱ", "Ⅲ", "Ⅳ", "Ⅴ", "Ⅵ", "Ⅶ", "Ⅷ", "Ⅸ"), roman.subList(0, roman.size() - 3));
    }

    @Test
    public void decimalTicksKeepTheSetColourFrameAfterFrame() {
        ClockViewDecimalTime clock = new ClockViewDecimalTime(app, null);
        clock.setColor(Color.RED);
        // The first frame is drawn and discarded so the checks run on the second, showing whether
        // one frame changes the colours of the next.
        draw(clock, 300, 300);
        List<Integer> lines = draw(clock, 300, 300).lineColors;
        // ten major ticks, the orange marker, then the minor ticks, the first decimal hour's white
        assertEquals(Color.RED, (int) lines.get(0));
        // Index 11 is the first minor tick, after ten major ticks (0 to 9) and the marker (10).
        assertEquals(Color.WHITE, (int) lines.get(11));
        assertEquals(Color.RED, (int) lines.get(lines.size() - 1));
    }

    @Test
    public void fatboyClockDrawsTheHourIn24HourForm() {
        // a zone where it is now 15 o'clock, so the 24-hour form differs from the 12-hour one
        TimeZone device = TimeZone.getDefault();
        // Hours to add to the current UTC hour h to reach 15: (15 + 24 - h) % 24; at h = 9 this is
        // 6, giving GMT+6.
        int offset = (int) ((15 + 24 - System.currentTimeMillis() / 3600000 % 24) % 24);
        // Offsets above 14 are written as the negative offset that reaches the same hour: at h =
        // 22, 17 becomes GMT-7, and 22 - 7 = 15.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", offset > 14 ? offset - 24 : offset)));
        try {
            app.getSharedPreferences("my_pref", Context.MODE_PRIVATE).edit().putBoolean("show24Hour", true).commit();
            // The first text drawn is expected to be the hour "15" rather than "3".
            assertEquals("15", draw(new ClockViewFatboySlim(app, null), 400, 400).texts.get(0));
        } finally {
            // The default zone is shared by the whole JVM, so it is restored even if the assertion
            // fails.
            TimeZone.setDefault(device);
        }
    }

    @Test
    public void pulseClockStopsTakingTicksWithItsScreen() {
        Intent tick = new Intent(Intent.ACTION_TIME_TICK);
        // Counts the TIME_TICK receivers already registered so the view's own registration can be
        // told apart.
        int before = shadowOf(app).getReceiversForIntent(tick).size();
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        // Setting the view as content attaches it to the window, which is expected to register
        // exactly one more TIME_TICK receiver; tearing the screen down must bring the count back.
        screen.get().setContentView(new ClockPulseMinute(screen.get(), null));
        assertEquals(before + 1, shadowOf(app).getReceiversForIntent(tick).size());
        screen.pause().stop().destroy();
        assertEquals(before, shadowOf(app).getReceiversForIntent(tick).size());
    }

    @Test
    public void arcsNumbersTakeTheSetColour() {
        ClockViewAnalogArcs clock = new ClockViewAnalogArcs(app, null);
        // Exactly two texts are expected, and both must be red after setColor.
        clock.setColor(Color.RED);
        // the minute and the hour
        assertEquals(Arrays.asList(Color.RED, Color.RED), draw(clock, 300, 300).textColors);
    }
}
