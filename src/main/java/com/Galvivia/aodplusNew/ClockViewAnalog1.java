/*
 * Draws an analog clock with a face, rim, hour and minute ticks, numerals, an inner ring, hands
 * and a center dot. All of these are drawn around the center of a square bounds rectangle, which
 * onMeasure computes. Colors, widths and flags come from XML attributes at construction, and
 * applyPaints copies them into the paints. If animateOnStart is set, an AnimatorSet sweeps the
 * hand values from zero to the current time. Until the animator's end or cancel callback fires,
 * onDraw draws these animated values and keeps posting invalidations. After that, each draw reads
 * a fresh Calendar and schedules the next redraw 1 s or 60 s ahead, depending on the
 * showSecondHand shared preference.
 */
package com.Galvivia.aodplusNew;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import java.util.Calendar;
import java.util.TimeZone;

public class ClockViewAnalog1 extends View{
    /**
     * Face fill used when the faceColor attribute is absent; the other colors default to black.
     */
    private final static int DEFAULT_FACE_COLOR = Color.parseColor("#A9ADB0");
    // rim
    private float rimWidth;
    private final static float defaultRimWidth = dpToPx(1);
    // inner ring
    private float innerRingWidth;
    private final static float defaultInnerRingWidth = dpToPx(1);
    // hour marks ("ticks")
    private float hourTickWidth;
    private final static float defaultHourTickWidth = dpToPx(3);
    // numerals (1, 2, 3, ...; or I, II, III, ...)
    private float numeralTextSize;
    /**
     * Hour ticks are this long, and numerals and the hour hand are pulled in from the rim by this
     * much.
     */
    private final static float defaultNumeralOffset = dpToPx(10);
    private final static float defaultNumeralTextSize = dpToPx(18);
    // minute marks ("ticks")
    private final static float defaultMinuteTickWidth = dpToPx(1);
    /**
     * Minute ticks are this long, and the minute hand is shortened by it.
     */
    private final static float defaultMinuteTickOffset = dpToPx(5);
    private float minuteTickWidth;
    // hour hand
    private float hourHandWidth;
    private final static float defaultHourHandWidth = dpToPx(5);
    // minute hand
    private float minuteHandWidth;
    private final static float defaultMinuteHandWidth = dpToPx(3);
    // second hand
    private float secondHandWidth;
    private final static float defaultSecondHandWidth = dpToPx(1);
    // center
    private float centerRadius;
    private final static float defaultCenterRadius = dpToPx(5);
    // convert dp to pixels
    private static float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, Resources.getSystem().getDisplayMetrics());
    }
    // colors
    private int faceColor, rimColor, innerRingColor, hourTickColor, minuteTickColor,
            numeralColor, hourHandColor, minuteHandColor, secondHandColor, centerColor;
    // bounds for rect
    private int minX, minY, maxX, maxY;
    /**
     * These initial values also serve as the attribute defaults in readAttributes.
     */
    private boolean showHourTicks = true,
            showMinuteTicks = true,
            showNumerals = true,
            showSecondHand = true, animationFinished = true, animateOnStart = true;
    public ClockViewAnalog1(Context context, AttributeSet attrs)
    {
        // Delegates with defStyle 0, so all styling comes from the XML attributes.
        this(context, attrs, 0);
    }
    SharedPreferences prefs;
    public ClockViewAnalog1(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // setup runs before prefs is assigned; this holds because prefs is only read later, in
        // onDraw.
        setup(context, attrs);
        prefs = context.getSharedPreferences("my_pref", Context.MODE_PRIVATE);

    }


    // drawing related
    private int defaultWidth = (int) dpToPx(50);
    /**
     * Used by onMeasure when a dimension is not EXACTLY, so the clock is 50dp square by default.
     */
    private int defaultHeight = (int) dpToPx(50);
    /**
     * Square rectangle set in onMeasure; every draw method takes bounds.width() / 2 as the radius,
     * around an origin that onDraw moves to the bounds center.
     */
    private Rect bounds = new Rect();
    private TimeZone timeZone;
    private String timeZoneId;
    private int textSize;

    // paints
    private Paint facePaint = new Paint(),
            rimPaint = new Paint(),
            innerRingPaint = new Paint(),
            hourTickPaint = new Paint(),
            minuteTickPaint = new Paint();

    private TextPaint numeralPaint = new TextPaint();

    private Paint hourHandPaint = new Paint(),
            minuteHandPaint = new Paint(),
            secondHandPaint = new Paint();

    private Paint centerPaint = new Paint();
    private Paint spareCenterPaint = new Paint();

    // animation related
    private Calendar calendar;
    /**
     * Hand positions that onDraw passes to the draw methods; the animators write them while the
     * sweep runs, and the live calendar overwrites them afterwards.
     */
    private float hoursAnimated, minutesAnimated, secondsAnimated;
    private int millisAnimated;

    /**
     * The hand length stops short of the numeral ring by the numeral offset, the font height, the
     * bottom metric and 5dp. Angle 0 points to 3 o'clock and positive angles turn clockwise
     * because y grows downward, hence the hours minus 3.
     */
    private void drawHourHand(Canvas canvas, float hours, float minutes, float seconds) {
        Paint.FontMetrics metrics = numeralPaint.getFontMetrics();
        float fontHeight = -metrics.ascent + metrics.descent;
        int armInset = (int) (bounds.width() / 2 - defaultNumeralOffset - fontHeight - metrics.bottom - dpToPx(5));
        // Each hour adds 30 degrees, each minute 0.5 and each second 1/120. At 3:30:00 the angle
        // is π/12, i.e. 15 degrees, halfway from 3 to 4.
        double rad = (hours - 3f) * Math.PI / 6 + minutes * Math.PI / 360 + seconds * Math.PI / 21600;
        float cosRad = (float) Math.cos(rad);
        float sinRad = (float) Math.sin(rad);
        float tipX = armInset * cosRad;
        float tipY = armInset * sinRad;
        canvas.drawLine(0, 0, tipX, tipY, hourHandPaint);
        // Widens the tracked extents by the tip; onDraw resets them to zero after each
        // non-animated frame.
        expandBounds((int) tipX, (int) tipY);
    }
    // inner ring
    private void drawInnerRing(Canvas canvas){
        int radius = bounds.width() / 2;
        Paint.FontMetrics metrics = numeralPaint.getFontMetrics();
        float fontHeight = -metrics.ascent + metrics.descent;

        // Integer division sets the ring radius: for radius 100 it is 100 - 50 - 20 = 30 px.
        canvas.drawCircle(0, 0, radius - radius / 2 - radius / 5, innerRingPaint);

    }

    private void drawMinuteHand(Canvas canvas, float minutes, float seconds) {
        // Reaches the rim less the 5dp minute tick length and another 5dp, so the tip ends just
        // inside the minute ticks.
        int armInset = (int) (bounds.width() / 2 - defaultMinuteTickOffset - dpToPx(5));
        // 6 degrees per minute plus 0.1 per second, and minus 15 so minute 0 points up. At 15
        // minutes 30 seconds the angle is π/60, i.e. 3 degrees.
        double rad = (minutes - 15f) * Math.PI / 30 + seconds * Math.PI / 1800;
        float cosRad = (float) Math.cos(rad);
        float sinRad = (float) Math.sin(rad);
        float tipX = armInset * cosRad;
        float tipY = armInset * sinRad;
        canvas.drawLine(0, 0, tipX, tipY, minuteHandPaint);
        expandBounds((int) tipX, (int) tipY);
    }

    /**
     * Twelve single-character labels; index 0 is the label at the 1 o'clock position and index 11
     * the one at 12.
     */
    private static final String[] ROMAN_NUMERALS = new String[]{
            "\u2160", "\u2161", "\u2162", "\u2163", "\u2164", "\u2165",
            "\u2166", "\u2167", "\u2168", "\u2169", "\u216a", "\u216b"
    };
    private enum NumeralType {
        ARABIC, ROMAN
    }
    private NumeralType numeralType;
    /**
     * Valid only for 0 to 11; drawNumerals passes its loop counter, which never leaves that range.
     */
    private String getNumeralText(int index) {
        return ROMAN_NUMERALS[index];
    }
    private void drawNumerals(Canvas canvas) {
        int radius = bounds.width() / 2;

        Paint.FontMetrics metrics = numeralPaint.getFontMetrics();
        float fontHeight = -metrics.ascent + metrics.descent;

        // Twelve passes from -60 to 270 degrees. -60 is 60 degrees counterclockwise from 3
        // o'clock, i.e. 1 o'clock, so counter i labels position i + 1.
        for (int angle = -60, i = 0; angle < 300; angle += 30) {
            double rad = Math.PI * angle / 180;
            float cosRad = (float) Math.cos(rad);
            float sinRad = (float) Math.sin(rad);

            String numeralText;
            if (numeralType == NumeralType.ROMAN) {
                numeralText = getNumeralText(i);
                i++;
            } else {
                numeralText = String.valueOf(i + 1);
                i++;
            }

            // The numeral center sits half a font height inside the numeral offset, so the glyph
            // lies between the hour ticks and the hand tip.
            float tipX = (radius - defaultNumeralOffset - fontHeight / 2) * cosRad;
            // Ascent is negative, so subtracting (ascent + descent) / 2 moves the baseline down
            // until the glyph is vertically centered on the point; CENTER alignment handles the
            // horizontal.
            float tipY = (radius - defaultNumeralOffset - fontHeight / 2) * sinRad - (metrics.ascent + metrics.descent) / 2;
            canvas.drawText(numeralText, tipX, tipY, numeralPaint);
        }
    }
    private void drawFace(Canvas canvas) {
        int radius = bounds.width() / 2;
        canvas.drawCircle(0, 0, radius, facePaint);
    }

    private void drawRim(Canvas canvas) {
        // The rim stroke is drawn 2 px inside the face edge.
        int radius = bounds.width() / 2 - 2;
        canvas.drawCircle(0, 0, radius, rimPaint);
    }
    /**
     * millis counts from the start of the minute; 15000 is subtracted so 0 points up. At 15000 ms
     * the angle is 0, i.e. 3 o'clock, and each 1000 ms adds 6 degrees.
     */
    private void drawSecondHand(Canvas canvas, int millis) {
        int radius = bounds.width() / 2;
        double rad = (millis - 15000) * Math.PI / 30000;
        float cosRad = (float) Math.cos(rad);
        float sinRad = (float) Math.sin(rad);
        float tipX = radius * cosRad;
        float tipY = radius * sinRad;
        canvas.drawLine(0, 0, tipX, tipY, secondHandPaint);
        expandBounds((int) tipX, (int) tipY);
    }
    private void drawHourMarks(Canvas canvas) {
        int radius = bounds.width() / 2;
        // Recolors the shared innerRingPaint, which drawInnerRing uses later in the same frame.
        // While hour ticks are shown, the ring therefore takes this color and not the
        // innerRingColor attribute, and the color stays on the paint.
        innerRingPaint.setColor(getResources().getColor(R.color.newGray));
        Paint.FontMetrics metrics = numeralPaint.getFontMetrics();
        float fontHeight = -metrics.ascent;
        // Twelve ticks, 30 degrees apart, each running from the rim inward by the numeral offset.
        for (int angle = 0; angle < 360; angle += 30) {
            double rad = Math.PI * angle / 180;
            float cosRad = (float) Math.cos(rad);
            float sinRad = (float) Math.sin(rad);
            float startX = radius * cosRad;
            float startY = radius * sinRad;
            float stopX = (radius - defaultNumeralOffset) * cosRad;
            float stopY = (radius - defaultNumeralOffset) * sinRad;
            canvas.drawLine(startX, startY, stopX, stopY, hourTickPaint);
        }
    }

    private void drawMinuteMarks(Canvas canvas) {
        int radius = bounds.width() / 2;
        // Sixty positions, 6 degrees apart; the twelve that are multiples of 30 are hour positions
        // and are skipped, leaving 48 ticks.
        for (int angle = 0; angle < 360; angle += 6) {
            if (angle % 30 == 0) {
                continue;
            }
            double rad = Math.PI * angle / 180;
            float cosRad = (float) Math.cos(rad);
            float sinRad = (float) Math.sin(rad);
            float startX = radius * cosRad;
            float startY = radius * sinRad;
            float stopX = (radius - defaultMinuteTickOffset) * cosRad;
            float stopY = (radius - defaultMinuteTickOffset) * sinRad;
            canvas.drawLine(startX, startY, stopX, stopY, minuteTickPaint);
        }
    }
    private void setup(Context context, AttributeSet attrs) {
        // readAttributes has to come first: applyPaints copies its colors and widths, and
        // startAnimation uses the time zone it resolves.
        readAttributes(context, attrs);
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 70, getResources().getDisplayMetrics());
        applyPaints();
        if (animateOnStart) {
            startAnimation();
        }
    }
    private void startAnimation() {
        calendar = Calendar.getInstance(timeZone);
        // HOUR is 0 to 11, so the sweep covers at most the twelve-hour dial.
        float hours = calendar.get(Calendar.HOUR);
        float minutes = calendar.get(Calendar.MINUTE);
        // The 1.7 s lead equals the 500 ms start delay plus the 1200 ms duration, so the hands
        // land near the real time when the sweep ends.
        float seconds = calendar.get(Calendar.SECOND) + 1.7f;
        // At second 20 and 400 ms, seconds is 21.7 and millis is 21700 + 400 = 22100. Near the end
        // of a minute, millis can pass 60000; cos and sin wrap this to the right angle.
        int millis = (int) (1000 * seconds + calendar.get(Calendar.MILLISECOND));
        ValueAnimator hoursAnimator = ValueAnimator.ofFloat(0, hours),
                minutesAnimator = ValueAnimator.ofFloat(0, minutes),
                secondsAnimator = ValueAnimator.ofFloat(0, seconds),
                millisAnimator = ValueAnimator.ofInt(0, millis);
        hoursAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setAnimatedHours((Float) animation.getAnimatedValue());
            }
        });
        minutesAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setAnimatedMinutes((Float) animation.getAnimatedValue());
            }
        });
        secondsAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setAnimatedSeconds((Float) animation.getAnimatedValue());
            }
        });
        millisAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                millisAnimated = (Integer) animation.getAnimatedValue();
            }
        });

        // All four animators run together on one 1.2 s accelerate-decelerate curve, so the hands
        // arrive at the same moment.
        AnimatorSet set = new AnimatorSet();
        set.playTogether(hoursAnimator, minutesAnimator, secondsAnimator, millisAnimator);
        set.setDuration(1200);
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Clearing the flag makes onDraw use the animated values and keep posting
                // invalidations; the invalidate starts that loop.
                setAnimationFinished(false);
                invalidate();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                setAnimationFinished(true);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // A cancel also sets the flag, so onDraw falls back to the live time and
                // per-second or per-minute redraws.
                setAnimationFinished(true);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        set.setStartDelay(500);
        set.start();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Reads the ClockViewAnalog1 styleable; each lookup falls back to the default given in the
        // call.
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ClockViewAnalog1);

        // colors
        faceColor = a.getColor(R.styleable.ClockViewAnalog1_faceColor, DEFAULT_FACE_COLOR);
        rimColor = a.getColor(R.styleable.ClockViewAnalog1_rimColor, Color.BLACK);
        innerRingColor = a.getColor(R.styleable.ClockViewAnalog1_innerRingColor, Color.BLACK);
        hourTickColor = a.getColor(R.styleable.ClockViewAnalog1_hourTickColor, Color.BLACK);
        minuteTickColor = a.getColor(R.styleable.ClockViewAnalog1_minuteTickColor, Color.BLACK);
        numeralColor = a.getColor(R.styleable.ClockViewAnalog1_numeralColor, Color.BLACK);
        hourHandColor = a.getColor(R.styleable.ClockViewAnalog1_hourHandColor, Color.BLACK);
        minuteHandColor = a.getColor(R.styleable.ClockViewAnalog1_minuteHandColor, Color.BLACK);
        secondHandColor = a.getColor(R.styleable.ClockViewAnalog1_secondHandColor, Color.BLACK);
        centerColor = a.getColor(R.styleable.ClockViewAnalog1_centerColor, Color.BLACK);

        // dimensions
        rimWidth = a.getDimension(R.styleable.ClockViewAnalog1_rimWidth, defaultRimWidth);
        innerRingWidth = a.getDimension(R.styleable.ClockViewAnalog1_innerRingWidth, defaultInnerRingWidth);
        hourTickWidth = a.getDimension(R.styleable.ClockViewAnalog1_hourTickWidth, defaultHourTickWidth);
        minuteTickWidth = a.getDimension(R.styleable.ClockViewAnalog1_minuteTickWidth, defaultMinuteTickWidth);
        numeralTextSize = a.getDimension(R.styleable.ClockViewAnalog1_numeralTextSize, defaultNumeralTextSize);
        hourHandWidth = a.getDimension(R.styleable.ClockViewAnalog1_hourHandWidth, defaultHourHandWidth);
        minuteHandWidth = a.getDimension(R.styleable.ClockViewAnalog1_minuteHandWidth, defaultMinuteHandWidth);
        secondHandWidth = a.getDimension(R.styleable.ClockViewAnalog1_secondHandWidth, defaultSecondHandWidth);
        centerRadius = a.getDimension(R.styleable.ClockViewAnalog1_centerRadius, defaultCenterRadius);

        // booleans
        showHourTicks = a.getBoolean(R.styleable.ClockViewAnalog1_showHourTicks, showHourTicks);
        showMinuteTicks = a.getBoolean(R.styleable.ClockViewAnalog1_showMinuteTicks, showMinuteTicks);
        showNumerals = a.getBoolean(R.styleable.ClockViewAnalog1_showNumerals, showNumerals);
        showSecondHand = a.getBoolean(R.styleable.ClockViewAnalog1_showSecondHand, showSecondHand);
        animateOnStart = a.getBoolean(R.styleable.ClockViewAnalog1_animateOnStart, animateOnStart);

        // time zone
        timeZoneId = a.getString(R.styleable.ClockViewAnalog1_timeZone);
        int numeralValue = a.getInt(R.styleable.ClockViewAnalog1_numeralType, 0);
        // The attribute value indexes the enum, so 0 gives ARABIC and 1 gives ROMAN; any other
        // value has no matching constant.
        numeralType = NumeralType.values()[numeralValue];
        if (!TextUtils.isEmpty(timeZoneId)) {
            timeZone = TimeZone.getTimeZone(timeZoneId);
        } else {
            timeZone = TimeZone.getDefault();
        }

        // Must come after every read from the TypedArray.
        a.recycle();
    }
    /**
     * Copies the values read from attributes into the paints once; later draws reuse them, apart
     * from the innerRingPaint recolor in drawHourMarks.
     */
    private void applyPaints() {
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

        centerPaint.setAntiAlias(true);
        centerPaint.setColor(centerColor);
        centerPaint.setStyle(Paint.Style.FILL);
    }
    /**
     * Holds the smallest and largest hand-tip coordinates seen since the last reset, relative to
     * the translated origin.
     */
    private void expandBounds(int x, int y) {
        minX = Math.min(minX, x);
        minY = Math.min(minY, y);
        maxX = Math.max(maxX, x);
        maxY = Math.max(maxY, y);
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Moves the origin to the clock center, so every draw method works in coordinates centered
        // on it.
        canvas.translate(bounds.centerX(), bounds.centerY());

        drawFace(canvas);

        drawRim(canvas);

        if (showHourTicks) {
            drawHourMarks(canvas);
        }
        if (showMinuteTicks) {
            drawMinuteMarks(canvas);
        }
        if (showNumerals) {
            drawNumerals(canvas);
        }

        // Drawn after the ticks and numerals, so it sits on top of them.
        drawInnerRing(canvas);

        // Outside the intro sweep, the live time replaces the animated values. millisAnimated
        // becomes whole seconds times 1000, so the second hand steps once per second.
        if (animationFinished || !animateOnStart) {
            calendar = Calendar.getInstance(timeZone);
            hoursAnimated = calendar.get(Calendar.HOUR);
            minutesAnimated = calendar.get(Calendar.MINUTE);
            secondsAnimated = calendar.get(Calendar.SECOND);
            millisAnimated = (int) (secondsAnimated * 1000);
        }
        drawHourHand(canvas, hoursAnimated, minutesAnimated, secondsAnimated);
        drawMinuteHand(canvas, minutesAnimated, secondsAnimated);
        if (showSecondHand) {
            drawSecondHand(canvas, millisAnimated);
        }
        // Drawn last, so the center dot covers where the hands meet.
        canvas.drawCircle(0, 0, centerRadius, centerPaint);

        // During the sweep, postInvalidate asks for another frame on each pass, so the hands
        // follow the animator. Otherwise the delay depends on the showSecondHand preference, not
        // on the showSecondHand attribute.
        if (animateOnStart && !animationFinished) {
            postInvalidate();
        } else {
            if (prefs.getBoolean("showSecondHand", false)) {
                postInvalidateDelayed(1000);
            } else {
                postInvalidateDelayed(60000);
            }
            maxY = minY = maxX = minX = 0;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        final int widthAllowed = MeasureSpec.getSize(widthMeasureSpec);
        final int heightAllowed = MeasureSpec.getSize(heightMeasureSpec);

        // AT_MOST and UNSPECIFIED both fall back to the 50dp defaults and ignore the allowed size.
        int width = widthAllowed;
        int height = heightAllowed;

        // fall back to the default sizes unless the size is exact

        if (widthMode != MeasureSpec.EXACTLY) {
            width = this.defaultWidth;
        }

        if (heightMode != MeasureSpec.EXACTLY) {
            height = this.defaultHeight;
        }

        //
        //  calculate the ideal size.
        //  also update the bounds for the inner clock
        //

        int widthCenter = width / 2;
        int heightCenter = height / 2;

        // For a 300x200 view the radius is 100 and bounds become (50, 0, 250, 200), so the clock
        // is centered and fills the height.
        int diameter = Math.min(width, height);
        int radius = diameter / 2;

        bounds.set(
                widthCenter - radius, heightCenter - radius,
                widthCenter + radius, heightCenter + radius);

        setMeasuredDimension(width, height);
    }

    // padding is ignored
    @Override
    public void setPadding(int left, int top, int right, int bottom) {
    }

    /**
     * Called from the AnimatorSet listener; onDraw uses the flag to choose between animated and
     * live values.
     */
    void setAnimationFinished(boolean animationFinished) {
        this.animationFinished = animationFinished;
    }

    /**
     * Called from the hours animator on each frame; the next onDraw draws the value.
     */
    void setAnimatedHours(float hours) {
        this.hoursAnimated = hours;
    }

    void setAnimatedMinutes(float minutes) {
        this.minutesAnimated = minutes;
    }

    void setAnimatedSeconds(float seconds) {
        this.secondsAnimated = seconds;
    }
}
