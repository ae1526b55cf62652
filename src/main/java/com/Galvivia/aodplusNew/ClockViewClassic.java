/*
 * Draws an analog clock with face, rim, hour and minute ticks, Arabic or Roman numerals, an inner
 * ring, three hands and a center dot, taking colors, widths, visibility and time zone from XML
 * attributes. Construction reads the attributes, configures one Paint per part and, when the
 * start-up animation is enabled, sweeps the hand values from zero up to the current time with an
 * AnimatorSet. onMeasure sets a centered square clockRect that every draw method sizes itself
 * from, and onDraw moves the canvas origin to its center, with angle zero pointing at three
 * o'clock. While the sweep runs, onDraw reads the animated fields and asks for another frame;
 * afterwards it reads the calendar on each draw and schedules itself every second, or every minute
 * when the second hand is hidden.
 */
package com.Galvivia.aodplusNew;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * A classic analog clock with numerals. Automatically syncs to system time.
 */
public class ClockViewClassic extends View {

    /**
     * Fallback face color, used when the faceColor attribute is absent.
     */
    private static final int DEFAULT_FACE_COLOR = Color.parseColor("#A9ADB0");

    /**
     * These defaults are computed once at class load from the system display metrics, not from the
     * view's own Context, and serve as fallbacks in readAttributes.
     */
    private static final float DEFAULT_RIM_WIDTH = dpToPx(1);
    private static final float DEFAULT_INNER_RING_WIDTH = dpToPx(1);
    private static final float DEFAULT_HOUR_TICK_WIDTH = dpToPx(3);
    private static final float DEFAULT_HOUR_TICK_LENGTH = dpToPx(10);
    private static final float DEFAULT_MINUTE_TICK_WIDTH = dpToPx(1);
    private static final float DEFAULT_MINUTE_TICK_LENGTH = dpToPx(10);
    private static final float DEFAULT_NUMERAL_SIZE = dpToPx(15);
    private static final float DEFAULT_HOUR_HAND_WIDTH = dpToPx(5);
    private static final float DEFAULT_MINUTE_HAND_WIDTH = dpToPx(3);
    private static final float DEFAULT_SECOND_HAND_WIDTH = dpToPx(1);
    private static final float DEFAULT_CENTER_DOT_RADIUS = dpToPx(5);

    /**
     * Converts density-independent pixels to pixels. For example, 10 dp is 10 px at density 1.0
     * and 30 px at density 3.0.
     */
    private static float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }


    // ## Paints ##
    private Paint facePaint;
    private Paint rimPaint;
    private Paint innerRingPaint;
    private Paint hourTickPaint;
    private Paint minuteTickPaint;
    private TextPaint numeralPaint;
    private Paint hourHandPaint;
    private Paint minuteHandPaint;
    private Paint secondHandPaint;
    private Paint centerDotPaint;

    // ## Colors ##
    private int faceColor;
    private int rimColor;
    private int innerRingColor;
    private int hourTickColor;
    private int minuteTickColor;
    private int numeralColor;
    private int hourHandColor;
    private int minuteHandColor;
    private int secondHandColor;
    private int centerDotColor;

    // ## Stroke widths and sizes ##
    private float rimWidth;
    private float innerRingWidth;
    private float hourTickWidth;
    private float minuteTickWidth;
    private float numeralTextSize;
    private float hourHandWidth;
    private float minuteHandWidth;
    private float secondHandWidth;
    private float centerDotRadius;

    // ## Visibility ##
    private boolean showHourTicks = true;
    private boolean showMinuteTicks = true;
    private boolean showNumerals = true;
    private boolean showSecondHand = true;

    /**
     * The numeral style, can be ARABIC or ROMAN
     */
    private NumeralStyle numeralStyle;

    /**
     * Bounds of the hand tips relative to the clock center, grown by expandDirtyRect on each draw
     * and reset to zero once the delayed redraw is scheduled, so they always include the origin.
     */
    private int dirtyLeft;
    private int dirtyTop;
    private int dirtyRight;
    private int dirtyBottom;


    /**
     * Hand positions used by onDraw. The animators write these fields during the start-up sweep,
     * and the calendar writes them otherwise. millis is the position within the current minute in
     * milliseconds, 0 to 59999 when read from the calendar.
     */
    private float hours;
    private float minutes;
    private float seconds;
    private int millis;
    /**
     * Starts true so that onDraw reads the real time until the sweep marks itself running. It
     * returns to true when the sweep ends or is cancelled.
     */
    private boolean animationFinished = true;

    /**
     * Replaced with a fresh instance on each read, so it never holds a stale time between draws.
     */
    private Calendar calendar;
    private TimeZone timeZone;
    private String timeZoneId;

    /**
     * Controls the start-up sweep. readAttributes overwrites it from animateOnStart, using this
     * initializer as the fallback.
     */
    private boolean smoothSeconds = true;

    /**
     * Size used by onMeasure for any dimension whose mode is not EXACTLY.
     */
    private int defaultWidth = (int) dpToPx(50);
    private int defaultHeight = (int) dpToPx(50);

    /**
     * Square area the clock is drawn in, in view coordinates. Its half-width is the outer radius
     * that every draw method uses.
     */
    private Rect clockRect = new Rect();

    /**
     * Indexed from 0, so index 0 is one and index 11 is twelve. toRomanNumeral relies on this
     * mapping.
     */
    private static final String[] ROMAN_NUMERALS = new String[]{
            "Ⅰ", "Ⅱ", "Ⅲ", "Ⅳ", "Ⅴ", "Ⅵ", "Ⅶ", "Ⅷ", "Ⅸ", "Ⅹ", "Ⅺ", "Ⅻ"
    };

    private enum NumeralStyle {
        ARABIC, ROMAN
    }

    public ClockViewClassic(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClockViewClassic(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * The paints must exist before setupPaints configures them. readAttributes must run before
     * startAnimation because the animation reads timeZone and smoothSeconds.
     */
    private void init(Context context, AttributeSet attrs) {
        facePaint = new Paint();
        rimPaint = new Paint();
        innerRingPaint = new Paint();
        hourTickPaint = new Paint();
        minuteTickPaint = new Paint();
        numeralPaint = new TextPaint();
        hourHandPaint = new Paint();
        minuteHandPaint = new Paint();
        secondHandPaint = new Paint();
        centerDotPaint = new Paint();

        readAttributes(context, attrs);
        setupPaints();

        if (smoothSeconds) {
            startAnimation();
        }
    }

    /**
     * The sweep runs 1200 ms after a 500 ms delay. All four animators share the same duration and
     * interpolator, so the hands reach their targets together.
     */
    private void startAnimation() {
        // Current time
        calendar = Calendar.getInstance(timeZone);
        final float minHours = 0;
        final float minMins = 0;
        final float minSeconds = 0;
        final int minMillis = 0;

        // Calendar.HOUR is the 12-hour value 0 to 11, so the hour hand needs no modulo.
        float hours = calendar.get(Calendar.HOUR);
        float mins = calendar.get(Calendar.MINUTE);
        // The seconds target is the current second plus 1.7. For example, at 10 s 250 ms, seconds
        // is 11.7 and millis is 11.7 * 1000 + 250 = 11950.
        float seconds = (float) calendar.get(Calendar.SECOND) + 1.7F;
        int millis = (int) (seconds * 1000 + calendar.get(Calendar.MILLISECOND));

        ValueAnimator hoursAnimator = ValueAnimator.ofFloat(minHours, hours);
        ValueAnimator minutesAnimator = ValueAnimator.ofFloat(minMins, mins);
        ValueAnimator secondsAnimator = ValueAnimator.ofFloat(minSeconds, seconds);
        ValueAnimator millisAnimator = ValueAnimator.ofInt(minMillis, millis);

        // Each listener writes the outer field through ClockViewClassic.this, because the locals
        // above shadow the field names. None of the listeners invalidates; onDraw's postInvalidate
        // loop redraws the frames.
        hoursAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ClockViewClassic.this.hours = (float) animation.getAnimatedValue();
            }
        });

        minutesAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ClockViewClassic.this.minutes = (float) animation.getAnimatedValue();
            }
        });

        secondsAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ClockViewClassic.this.seconds = (float) animation.getAnimatedValue();
            }
        });

        millisAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ClockViewClassic.this.millis = (int) animation.getAnimatedValue();
            }
        });

        AnimatorSet set = new AnimatorSet();
        set.playTogether(hoursAnimator, minutesAnimator, secondsAnimator, millisAnimator);
        set.setDuration(1200);
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Flips onDraw into animated mode and starts its self-invalidating loop. Each
                // frame then posts the next one until this flag turns true again.
                animationFinished = false;
                invalidate();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Once this flag is set, the next onDraw switches to calendar time and falls back
                // to delayed redraws.
                animationFinished = true;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                animationFinished = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        set.setStartDelay(500);
        set.start();
    }

    /**
     * Boolean attributes default to the field initializers, so those initial values are the
     * effective fallbacks. An empty or missing timeZone attribute selects the device default zone.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ClockViewAnalog1);

        faceColor = a.getColor(R.styleable.ClockViewAnalog1_faceColor, DEFAULT_FACE_COLOR);
        rimColor = a.getColor(R.styleable.ClockViewAnalog1_rimColor, Color.BLACK);
        innerRingColor = a.getColor(R.styleable.ClockViewAnalog1_innerRingColor, Color.BLACK);
        hourTickColor = a.getColor(R.styleable.ClockViewAnalog1_hourTickColor, Color.BLACK);
        minuteTickColor = a.getColor(R.styleable.ClockViewAnalog1_minuteTickColor, Color.BLACK);
        numeralColor = a.getColor(R.styleable.ClockViewAnalog1_numeralColor, Color.BLACK);
        hourHandColor = a.getColor(R.styleable.ClockViewAnalog1_hourHandColor, Color.BLACK);
        minuteHandColor = a.getColor(R.styleable.ClockViewAnalog1_minuteHandColor, Color.BLACK);
        secondHandColor = a.getColor(R.styleable.ClockViewAnalog1_secondHandColor, Color.BLACK);
        centerDotColor = a.getColor(R.styleable.ClockViewAnalog1_centerColor, Color.BLACK);

        rimWidth = a.getDimension(R.styleable.ClockViewAnalog1_rimWidth, DEFAULT_RIM_WIDTH);
        innerRingWidth = a.getDimension(R.styleable.ClockViewAnalog1_innerRingWidth, DEFAULT_INNER_RING_WIDTH);
        hourTickWidth = a.getDimension(R.styleable.ClockViewAnalog1_hourTickWidth, DEFAULT_HOUR_TICK_WIDTH);
        minuteTickWidth = a.getDimension(R.styleable.ClockViewAnalog1_minuteTickWidth, DEFAULT_MINUTE_TICK_WIDTH);
        numeralTextSize = a.getDimension(R.styleable.ClockViewAnalog1_numeralTextSize, DEFAULT_NUMERAL_SIZE);
        hourHandWidth = a.getDimension(R.styleable.ClockViewAnalog1_hourHandWidth, DEFAULT_HOUR_HAND_WIDTH);
        minuteHandWidth = a.getDimension(R.styleable.ClockViewAnalog1_minuteHandWidth, DEFAULT_MINUTE_HAND_WIDTH);
        secondHandWidth = a.getDimension(R.styleable.ClockViewAnalog1_secondHandWidth, DEFAULT_SECOND_HAND_WIDTH);
        centerDotRadius = a.getDimension(R.styleable.ClockViewAnalog1_centerRadius, DEFAULT_CENTER_DOT_RADIUS);

        showHourTicks = a.getBoolean(R.styleable.ClockViewAnalog1_showHourTicks, showHourTicks);
        showMinuteTicks = a.getBoolean(R.styleable.ClockViewAnalog1_showMinuteTicks, showMinuteTicks);
        showNumerals = a.getBoolean(R.styleable.ClockViewAnalog1_showNumerals, showNumerals);
        showSecondHand = a.getBoolean(R.styleable.ClockViewAnalog1_showSecondHand, showSecondHand);
        smoothSeconds = a.getBoolean(R.styleable.ClockViewAnalog1_animateOnStart, smoothSeconds);

        timeZoneId = a.getString(R.styleable.ClockViewAnalog1_timeZone);

        // The attribute must be 0 (ARABIC) or 1 (ROMAN). values() has exactly two entries, so any
        // other integer throws ArrayIndexOutOfBoundsException.
        numeralStyle = NumeralStyle.values()[a.getInt(R.styleable.ClockViewAnalog1_numeralType, 0)];

        if (!TextUtils.isEmpty(timeZoneId)) {
            timeZone = TimeZone.getTimeZone(timeZoneId);
        } else {
            timeZone = TimeZone.getDefault();
        }

        a.recycle();
    }

    /**
     * Tick, ring and hand paints stroke lines, while the face and center dot fill. The numeral
     * paint is centered horizontally so that drawText's x is the middle of each numeral.
     */
    private void setupPaints() {
        facePaint.setAntiAlias(true);
        facePaint.setColor(faceColor);
        facePaint.setStyle(Paint.Style.FILL);

        rimPaint.setAntiAlias(true);
        rimPaint.setColor(rimColor);
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeWidth(rimWidth);

        innerRingPaint.setAntiAlias(true);
        innerRingPaint.setColor(innerRingColor);
        innerRingPaint.setStyle(Paint.Style.STROKE);
        innerRingPaint.setStrokeWidth(innerRingWidth);

        hourTickPaint.setAntiAlias(true);
        hourTickPaint.setColor(hourTickColor);
        hourTickPaint.setStyle(Paint.Style.STROKE);
        hourTickPaint.setStrokeWidth(hourTickWidth);

        minuteTickPaint.setAntiAlias(true);
        minuteTickPaint.setColor(minuteTickColor);
        minuteTickPaint.setStyle(Paint.Style.STROKE);
        minuteTickPaint.setStrokeWidth(minuteTickWidth);

        numeralPaint.setAntiAlias(true);
        numeralPaint.setColor(numeralColor);
        numeralPaint.setTextSize(numeralTextSize);
        numeralPaint.setTextAlign(Paint.Align.CENTER);

        hourHandPaint.setAntiAlias(true);
        hourHandPaint.setColor(hourHandColor);
        hourHandPaint.setStyle(Paint.Style.STROKE);
        hourHandPaint.setStrokeWidth(hourHandWidth);

        minuteHandPaint.setAntiAlias(true);
        minuteHandPaint.setColor(minuteHandColor);
        minuteHandPaint.setStyle(Paint.Style.STROKE);
        minuteHandPaint.setStrokeWidth(minuteHandWidth);

        secondHandPaint.setAntiAlias(true);
        secondHandPaint.setColor(secondHandColor);
        secondHandPaint.setStyle(Paint.Style.STROKE);
        secondHandPaint.setStrokeWidth(secondHandWidth);

        centerDotPaint.setAntiAlias(true);
        centerDotPaint.setColor(centerDotColor);
        centerDotPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Coordinates are relative to the translated origin, so they can be negative. Each call widens
     * the box to include the point.
     */
    private void expandDirtyRect(int x, int y) {
        // We consider 0, 0 to be the center of the clock
        dirtyLeft = Math.min(dirtyLeft, x);
        dirtyTop = Math.min(dirtyTop, y);
        dirtyRight = Math.max(dirtyRight, x);
        dirtyBottom = Math.max(dirtyBottom, y);
    }

    /**
     * Moves the drawing surface origin to the center of the view and draws the clock.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
        Log.e("classic clock","time movement");
        
        // CLock centered. This means all future draw operations are from the center
        canvas.translate(clockRect.centerX(), clockRect.centerY());

        // ## Face plate ##
        drawFace(canvas);

        // ## Rim ##
        drawRim(canvas);

        // ## Tick marks ##
        if (showHourTicks) {
            drawHourTicks(canvas);
        }
        if (showMinuteTicks) {
            drawMinuteTicks(canvas);
        }

        // ## Numerals ##
        if (showNumerals) {
            drawNumerals(canvas);
        }

        // ## Inner Ring ##
        drawInnerRing(canvas);

        // Outside the sweep, or when the sweep is disabled, all four values come from a new
        // calendar read. millis combines second and millisecond; for example, 42 s 300 ms gives
        // 42300.
        if (animationFinished || !smoothSeconds) {
            calendar = Calendar.getInstance(timeZone);
            hours = calendar.get(Calendar.HOUR);
            minutes = calendar.get(Calendar.MINUTE);
            seconds = calendar.get(Calendar.SECOND);
            millis = ((int) (seconds * 1000)) + calendar.get(Calendar.MILLISECOND);
        }

        // Order sets the overlap: the face and ring come first, then the hour, minute and second
        // hands, with the center dot drawn last on top of the hands' shared origin.
        drawHourHand(canvas, hours, minutes, seconds);
        drawMinuteHand(canvas, minutes, seconds);
        if (showSecondHand) {
            drawSecondHand(canvas, millis);
        }

        // ## Center dot ##
        canvas.drawCircle(0, 0, centerDotRadius, centerDotPaint);

        // During the sweep each frame requests the next one. Otherwise the next redraw is 1 s away
        // while the second hand shows, else 60 s, so the hands move without outside invalidates.
        if (smoothSeconds && !animationFinished) {
            postInvalidate();
        } else {
            postInvalidateDelayed(showSecondHand ? 1000 : 60000);
            // The dirty bounds restart at the center for the next draw cycle.
            dirtyLeft = dirtyTop = dirtyRight = dirtyBottom = 0;
        }
    }
    /**
     * Takes a 0-based index, so drawNumerals passes one less than the numeral it wants.
     */
    private String toRomanNumeral(int number) {
        return ROMAN_NUMERALS[number];
    }

    /**
     * Draws 12 ticks, one every 30 degrees, each running inward from the rim by the fixed default
     * hour tick length rather than by a configured length.
     */
    private void drawHourTicks(Canvas canvas) {
        int radius = clockRect.width() / 2;

        for (int angle = 0; angle < 360; angle += 30) {
            double angleRad = angle * Math.PI / 180;

            float startX = radius * (float) Math.cos(angleRad);
            float startY = radius * (float) Math.sin(angleRad);
            float endX = (radius - DEFAULT_HOUR_TICK_LENGTH) * (float) Math.cos(angleRad);
            float endY = (radius - DEFAULT_HOUR_TICK_LENGTH) * (float) Math.sin(angleRad);
            canvas.drawLine(startX, startY, endX, endY, hourTickPaint);
        }
    }

    /**
     * Steps every 6 degrees for 60 positions and draws 48 of them. The 12 multiples of 30 are left
     * to drawHourTicks.
     */
    private void drawMinuteTicks(Canvas canvas) {
        int radius = clockRect.width() / 2;

        for (int angle = 0; angle < 360; angle += 6) {
            if (angle % 30 == 0) {
                // skip positions that carry an hour tick
                continue;
            }
            double angleRad = angle * Math.PI / 180;
            float startX = radius * (float) Math.cos(angleRad);
            float startY = radius * (float) Math.sin(angleRad);
            float endX = (radius - DEFAULT_MINUTE_TICK_LENGTH) * (float) Math.cos(angleRad);
            float endY = (radius - DEFAULT_MINUTE_TICK_LENGTH) * (float) Math.sin(angleRad);
            canvas.drawLine(startX, startY, endX, endY, minuteTickPaint);
        }
    }

    /**
     * Starts at -60 degrees, the one o'clock position because twelve sits at -90, and places
     * numerals 1 to 12 clockwise in 12 steps ending at 270 degrees.
     */
    private void drawNumerals(Canvas canvas) {
        int radius = clockRect.width() / 2;
        int i = 1;

        Paint.FontMetrics fontMetrics = numeralPaint.getFontMetrics();
        // Full glyph height from ascent to descent. Half of it keeps each numeral's center inside
        // the tick ring.
        float textHeight = -fontMetrics.ascent + fontMetrics.descent;

        for (int angle = -60; angle < 300; angle += 30) {
            double angleRad = angle * Math.PI / 180;
            String numeral;
            if (numeralStyle == NumeralStyle.ROMAN) {
                numeral = toRomanNumeral(i++ - 1);
            } else {
                numeral = String.valueOf(i++);
            }
            // The numeral's center sits inside the hour ticks with a 5 px gap plus half the text
            // height. For example, with radius 100, tick length 10 and text height 20, the center
            // lies 75 px from the origin.
            float x = (radius - DEFAULT_HOUR_TICK_LENGTH - (5) - (textHeight / 2))
                    * (float) Math.cos(angleRad);
            float y = (radius - DEFAULT_HOUR_TICK_LENGTH - (5) - (textHeight / 2))
                    * (float) Math.sin(angleRad);
            // Since ascent is negative, subtracting (ascent + descent) / 2 moves the baseline down
            // so that the glyph is centered vertically on y.
            canvas.drawText(numeral, x, y - (fontMetrics.ascent + fontMetrics.descent) / 2,
                    numeralPaint);
        }
    }

    /**
     * Fills the full clockRect circle. The rim is stroked on the same radius afterward, so half
     * its width falls outside the face.
     */
    private void drawFace(Canvas canvas) {
        int radius = clockRect.width() / 2;
        canvas.drawCircle(0, 0, radius, facePaint);
    }

    private void drawRim(Canvas canvas) {
        int radius = clockRect.width() / 2;
        canvas.drawCircle(0, 0, radius, rimPaint);
    }

    private void drawHourHand(Canvas canvas, float hour, float minute, float second) {
        // Clock centered. This means all future draw operations are from the center

        Paint.FontMetrics fontMetrics = numeralPaint.getFontMetrics();
        float textHeight = -fontMetrics.ascent + fontMetrics.descent;

        // Shorter than the inner ring radius by roughly the difference between 10 dp and the
        // ring's 10 px gap, which keeps the hand tip inside the ring at densities of 1.0 or more.
        int radius = (int) ((clockRect.width() / 2) - DEFAULT_HOUR_TICK_LENGTH
                - textHeight - fontMetrics.bottom - dpToPx(10));

        // Rotates 30 degrees per hour, 0.5 per minute and 1/120 per second, counted from three
        // o'clock. For example, 4:30:00 gives pi/6 + pi/12 = pi/4, which is 45 degrees, halfway
        // between 4 at 30 and 5 at 60.
        double angle = ((hour - 3)) * Math.PI / 6
                + (minute * Math.PI / 360)
                + (second * Math.PI / 21600);
        float endX = radius * (float) Math.cos(angle);
        float endY = radius * (float) Math.sin(angle);
        canvas.drawLine(0, 0, endX, endY, hourHandPaint);

        expandDirtyRect((int) endX, (int) endY);
    }

    private void drawMinuteHand(Canvas canvas, float minute, float second) {
        // Clock centered. This means all future draw operations are from the center

        Paint.FontMetrics fontMetrics = numeralPaint.getFontMetrics();
        float textHeight = -fontMetrics.ascent + fontMetrics.descent;

        // Reaches from the center to the minute tick length plus the text height plus 5 dp inside
        // the rim.
        int radius = (int) ((clockRect.width() / 2) - DEFAULT_MINUTE_TICK_LENGTH
                - textHeight - dpToPx(5));

        // Rotates 6 degrees per minute and 0.1 per second, counted from three o'clock. For
        // example, minute 15 and second 30 give pi/60, which is 3 degrees, halfway to the next
        // minute tick.
        double angle = ((minute - 15)) * Math.PI / 30 + (second * Math.PI / 1800);
        float endX = radius * (float) Math.cos(angle);
        float endY = radius * (float) Math.sin(angle);
        canvas.drawLine(0, 0, endX, endY, minuteHandPaint);

        expandDirtyRect((int) endX, (int) endY);
    }

    /**
     * Reaches the full outer radius, so its tip touches the rim.
     */
    private void drawSecondHand(Canvas canvas, int millis) {
        // Clock centered. This means all future draw operations are from the center
        int radius = clockRect.width() / 2;

        // 60000 ms map to a full turn, with 15000 at angle zero. millis 0 gives -pi/2, straight up
        // at twelve; 30000 gives pi/2, straight down at six.
        double angle = ((millis - 15000)) * Math.PI / 30000;
        float endX = radius * (float) Math.cos(angle);
        float endY = radius * (float) Math.sin(angle);
        canvas.drawLine(0, 0, endX, endY, secondHandPaint);

        expandDirtyRect((int) endX, (int) endY);
    }

    private void drawInnerRing(Canvas canvas) {
        // Clock centered. This means all future draw operations are from the center
        int radius = clockRect.width() / 2;

        Paint.FontMetrics fontMetrics = numeralPaint.getFontMetrics();
        float textHeight = -fontMetrics.ascent + fontMetrics.descent;

        // Radius sits inside the hour ticks, the numeral band, the font's bottom extent and a
        // fixed 10 px gap, so the ring separates the numerals from the hands.
        canvas.drawCircle(0, 0, radius - DEFAULT_HOUR_TICK_LENGTH - 10
                - textHeight - fontMetrics.bottom, innerRingPaint);
    }

    /**
     * Padding is ignored, so layout depends only on clockRect. onMeasure and the draw methods
     * never read padding.
     */
    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // Disable padding
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // Any mode other than EXACTLY, including AT_MOST, uses the default size, regardless of the
        // offered limit.
        if (widthMode != MeasureSpec.EXACTLY) {
            width = defaultWidth;
        }

        if (heightMode != MeasureSpec.EXACTLY) {
            height = defaultHeight;
        }

        int centerX = width / 2;
        int centerY = height / 2;
        // Takes the shorter side for a centered square. For example, 300 by 200 gives centers 150
        // and 100, radius 100 and a rect from (50,0) to (250,200); an odd side of 201 gives radius
        // 100, so the square is 200 wide.
        int sizeCode = Math.min(width, height);
        int sizeRadius = sizeCode / 2;

        clockRect.set(centerX - sizeRadius, centerY - sizeRadius, centerX + sizeRadius,
                centerY + sizeRadius);
        setMeasuredDimension(width, height);
    }
}
