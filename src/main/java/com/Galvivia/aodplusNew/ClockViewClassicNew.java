/*
 * Draws an analog clock inside a custom Android view. onMeasure fits a centred square into the
 * view, and onDraw moves the canvas origin to that square's centre before painting the face,
 * rings, ticks, numerals, hands and centre dot. Sizes and the face and ring colours come from
 * styled XML attributes read once at construction. The ticks, numerals, hands and centre dot share
 * one colour, taken from the shared preference "clock_color" or later from setColor. With
 * animateOnStart, an animator set sweeps the hand fields from zero to the current time while
 * onDraw redraws every frame; afterwards onDraw reads the calendar itself and schedules its next
 * frame a minute later.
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
import android.graphics.Paint.FontMetrics;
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

public class ClockViewClassicNew extends View {
    /**
     * Face colour used when the faceColor attribute is absent; assigned in the static block at the
     * end of the class.
     */
    private static final int defaultColor;

    /**
     * These pixel defaults are filled by the static block through dpToPx, so they follow the
     * system display density rather than any per-view context.
     */
    private final static float defaultOuterRingWidth;
    private final static float defaultInnerRingWidth;
    private final static float defaultMajorTickWidth;
    /**
     * The two insets are fixed and not read from attributes; besides setting tick length,
     * majorTickInset also pushes the numerals, the inner ring and the hour hand tip inward.
     */
    private final static float majorTickInset;
    private final static float defaultMinorTickWidth;
    private final static float minorTickInset;
    private final static float defaultTextSize;

    private final static float defaultHourHandWidth;
    private final static float defaultMinuteHandWidth;
    private final static float defaultSecondHandWidth;
    private final static float defaultCenterDotRadius;

    /**
     * Indexed 0 to 11 by drawNumbers, with index 0 drawn at the one o'clock position, so the array
     * must keep exactly twelve entries.
     */
    private final static String[] romanNumerals = {"Ⅰ", "Ⅱ", "Ⅲ", "Ⅳ", "Ⅴ",
            "Ⅵ", "Ⅶ", "Ⅷ", "Ⅸ", "Ⅹ", "Ⅺ", "Ⅻ"};
    Context context;
    AttributeSet attributes;
    /**
     * Opened in the constructor and read only by setupPaints, for the shared "clock_color" value.
     */
    SharedPreferences preferences;
    private int faceColor;
    private int outerRingColor;
    private int innerRingColor;
    private float outerRingWidth;
    private float innerRingWidth;
    private float majorTickWidth;
    private float minorTickWidth;
    private float textSize;

    private float hourHandWidth;
    private float minuteHandWidth;
    private float secondHandWidth;
    private int hourHandColor;
    private float centerDotRadius;

    private int minuteHandColor;
    private int secondHandColor;
    private int majorTickColor;
    private int minorTickColor;
    private int textColor;
    private int centerColor;

    private NumeralStyle numeralStyle;
    private boolean showMajorTicks = true;
    private boolean showMinorTicks = true;
    private boolean showNumbers = true;
    private boolean showSecondHand = true;
    private TimeZone timeZone;
    private String timeZoneId;
    /**
     * False only between the start and the end or cancel of the start animation; onDraw uses it to
     * choose between animator values and a live calendar read, and between an immediate and a
     * one-minute redraw.
     */
    private boolean idle = true;
    private boolean animateOnStart = true;

    /**
     * Size used by onMeasure when the parent does not impose an EXACTLY spec.
     */
    private int defaultWidth = (int) dpToPx(50);
    private int defaultHeight = (int) dpToPx(50);
    /**
     * Centred square set in onMeasure; every draw method takes the clock radius as half its width,
     * so it is empty and all radii are zero until the view is measured.
     */
    private Rect bounds = new Rect();

    private Calendar calendar;
    /**
     * Extremes of the hand tips relative to the clock centre, widened by updateBounds on each hand
     * draw and reset to zero by onDraw after each non-animated frame.
     */
    private int minX;
    private int minY;
    private int maxX;
    private int maxY;

    private Paint facePaint = new Paint();
    private Paint outerRingPaint = new Paint();
    private Paint innerRingPaint = new Paint();
    private Paint majorTickPaint = new Paint();
    private Paint minorTickPaint = new Paint();
    private TextPaint textPaint = new TextPaint();
    private Paint hourHandPaint = new Paint();
    private Paint minuteHandPaint = new Paint();
    private Paint secondHandPaint = new Paint();
    private Paint centerPaint = new Paint();

    /**
     * Written by the animator listeners during the start animation and by onDraw from the calendar
     * otherwise; milliseconds counts from the start of the minute, so 12.5 s is stored as 12500.
     */
    private float hours;
    private float minutes;
    private float seconds;
    private int milliseconds;

    public ClockViewClassicNew(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * preferences must be assigned before init, because setupPaints reads it.
     */
    public ClockViewClassicNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.attributes = attrs;
        preferences = context.getSharedPreferences("my_pref", Context.MODE_PRIVATE);
        init(context, attrs);
    }

    /**
     * Uses the system display metrics so it can run from the static initializer without a Context;
     * on a display with density 2.0, dpToPx(10) returns 20.
     */
    private static float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * The hand stops short of the numerals by removing the tick inset, one line of text height,
     * the font's bottom extent and 10 dp from the radius. Example: at 4:30:00 the angle is (4 - 3)
     * * π/6 + 30 * π/360 = π/4, i.e. 45°, down and to the right because canvas y grows downward.
     */
    private void drawHourHand(Canvas canvas, float hours, float minutes, float seconds) {
        FontMetrics fm = textPaint.getFontMetrics();
        float textHeight = -fm.ascent + fm.descent;
        int radius = (int) (bounds.width() / 2 - majorTickInset
                - textHeight
                - fm.bottom
                - dpToPx(10)
        );
        // hour angle: -90 (3 o'clock) + 30 (1 hour) + 0.5 (1 minute) + 1/120 (1 second)
        double angle = ((hours - 3) * Math.PI / 6 +
                minutes * Math.PI / 360 +
                seconds * Math.PI / (3600 * 6));
        float x = radius * (float) Math.cos(angle);
        float y = radius * (float) Math.sin(angle);
        canvas.drawLine(0, 0, x, y, hourHandPaint);
        updateBounds((int) x, (int) y);
    }

    /**
     * Radius is half the diameter less the major tick inset, 10 pixels, one text line and the
     * font's bottom extent, so the ring passes just inside the numerals.
     */
    private void drawInnerRing(Canvas canvas) {
        int radius = bounds.width() / 2
                ;
        FontMetrics fm = textPaint.getFontMetrics();
        float textHeight = -fm.ascent + fm.descent;
        canvas.drawCircle(0, 0, radius -
                        majorTickInset - 10f - textHeight -
                        fm.bottom,
                innerRingPaint);
    }

    /**
     * Longer than the hour hand because it subtracts only the minor tick inset, the text height
     * and 5 dp. Example: 20 min 30 s gives (20 - 15) * π/30 + 30 * π/1800 = 11π/60, which is 33°,
     * 5 minutes past three o'clock plus 0.1° per second.
     */
    private void drawMinuteHand(Canvas canvas, float minutes, float seconds) {
        FontMetrics fm = textPaint.getFontMetrics();
        float textHeight = -fm.ascent + fm.descent;
        int radius = (int) (bounds.width() / 2 - minorTickInset
                - textHeight
                - dpToPx(5)
        );
        // minute angle: -90 (15 minutes) + 6 (1 minute) + 0.1 (1 second)
        double angle = ((minutes - 15) * Math.PI / 30 +
                seconds * Math.PI / (60 * 30));
        float x = radius * (float) Math.cos(angle);
        float y = radius * (float) Math.sin(angle);
        canvas.drawLine(0, 0, x, y, minuteHandPaint);
        updateBounds((int) x, (int) y);
    }

    /**
     * Places twelve labels 30° apart, starting at -60° on the y-down canvas, which is one o'clock.
     * Roman labels use a post-incremented counter as a zero-based array index, while Arabic labels
     * use a pre-increment to print 1 to 12. Each label's centre sits half a text line inside the
     * inner ends of the major ticks, less 5 more pixels.
     */
    private void drawNumbers(Canvas canvas) {
        int radius = bounds.width() / 2;
        FontMetrics fm = textPaint.getFontMetrics();
        float textHeight = -fm.ascent + fm.descent;
        int numbers = 12, numberCounter = 0;
        // starts at 1 o'clock (-60 degrees)
        for (int number = -60; number < 300; number += 360 / numbers) {
            double angle = Math.PI * number / 180;
            String numString;
            if (numeralStyle == NumeralStyle.ROMAN)
                numString = getRomanNumeral(numberCounter++);
            else
                numString = String.valueOf(++numberCounter);
            canvas.drawText(numString,
                    (radius - majorTickInset - 5f - textHeight / 2) * (float) Math.cos(angle),
                    (radius - majorTickInset - 5f - textHeight / 2) * (float) Math.sin(angle) - (fm.ascent + fm.descent) / 2,
                    textPaint);
        }
    }

    /**
     * Valid only for 0 to 11; any other index throws ArrayIndexOutOfBoundsException.
     */
    private String getRomanNumeral(int number) {
        return romanNumerals[number];
    }

    /**
     * Integer division rounds odd diameters down, and the stroke is centred on the radius, so half
     * of the rim width falls outside the circle.
     */
    private void drawOuterRing(Canvas canvas) {
        canvas.drawCircle(0, 0, bounds.width() / 2, outerRingPaint);
    }

    /**
     * Uses the full radius so the tip reaches the outer ring. Example: 45000 ms gives (45000 -
     * 15000) * π/30000 = π, pointing to nine o'clock as 45 seconds should.
     */
    private void drawSecondHand(Canvas canvas, int milliseconds) {
        int radius = bounds.width() / 2
        ;
        // second angle: -90 (3 o'clock) + smooth seconds
        double angle = ((milliseconds - 15000) * Math.PI / 30000);
        float x = radius * (float) Math.cos(angle);
        float y = radius * (float) Math.sin(angle);
        canvas.drawLine(0, 0, x, y, secondHandPaint);
        updateBounds((int) x, (int) y);
    }

    /**
     * Draws twelve ticks every 30° starting at three o'clock (0°), each running from the rim
     * inward by majorTickInset.
     */
    private void drawMajorTicks(Canvas canvas) {
        int radius = bounds.width() / 2;
        for (int degree = 0; degree < 360; degree += 360 / 12) {
            double angle = Math.PI * degree / 180;
            canvas.drawLine(radius * (float) Math.cos(angle),
                    radius * (float) Math.sin(angle),
                    (radius - ClockViewClassicNew.majorTickInset) * (float) Math.cos(angle),
                    (radius - ClockViewClassicNew.majorTickInset) * (float) Math.sin(angle), majorTickPaint);
        }
    }

    /**
     * Visits 60 positions 6° apart and skips the 12 that are multiples of 30°, so it draws 48
     * ticks and leaves the hour positions to drawMajorTicks even when major ticks are hidden.
     */
    private void drawMinorTicks(Canvas canvas) {
        int radius = bounds.width() / 2;
        for (int degree = 0; degree < 360; degree += 360 / 60) {
            if ((degree % 30) == 0)
                continue;
            double angle = Math.PI * degree / 180;
            canvas.drawLine(radius * (float) Math.cos(angle),
                    radius * (float) Math.sin(angle),
                    (radius - ClockViewClassicNew.minorTickInset) * (float) Math.cos(angle),
                    (radius - ClockViewClassicNew.minorTickInset) * (float) Math.sin(angle), minorTickPaint);
        }
    }

    /**
     * Order matters: setupPaints needs the widths and colours read from attributes, and
     * startAnimation needs timeZone, which readAttributes sets.
     */
    private void init(Context context, AttributeSet attrs) {
        readAttributes(context, attrs);
        setupPaints();
        if (animateOnStart) {
            startAnimation();
        }
    }

    /**
     * Builds four animators from zero to the current time and runs them together, all taking the
     * set's shared duration and interpolator. Example: at 10:20:05.300 the targets are 10 h, 20
     * min, 6.7 s and 6700 + 300 = 7000 ms.
     */
    private void startAnimation() {
        calendar = Calendar.getInstance(timeZone);
        final float endHours = calendar.get(Calendar.HOUR);
        final float endMinutes = calendar.get(Calendar.MINUTE);
        final float secondsTillDelay = 1.7f;
        // 1.7 s matches the 500 ms start delay plus the 1200 ms duration, so the second hand lands
        // where real time will be when the sweep ends; past 58.3 s the target exceeds one minute,
        // which cos and sin simply wrap.
        final float endSeconds = calendar.get(Calendar.SECOND) + secondsTillDelay;
        final int endMilliseconds = (int) (endSeconds * 1000 + calendar.get
                (Calendar.MILLISECOND));
        ValueAnimator hourAnimator = ValueAnimator.ofFloat(0, endHours);
        ValueAnimator minuteAnimator = ValueAnimator.ofFloat(0, endMinutes);
        ValueAnimator secondAnimator = ValueAnimator.ofFloat(0, endSeconds);
        ValueAnimator millisecondsAnimator = ValueAnimator.ofInt(0, endMilliseconds);
        hourAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                hours = (float) animation.getAnimatedValue();
            }
        });
        minuteAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                minutes = (float) animation.getAnimatedValue();
            }
        });
        secondAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                seconds = (float) animation.getAnimatedValue();
            }
        });
        millisecondsAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                milliseconds = (int) animation.getAnimatedValue();
            }
        });
        AnimatorSet set = new AnimatorSet();
        set.playTogether(hourAnimator, minuteAnimator, secondAnimator, millisecondsAnimator);
        set.setDuration(1200);
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        // onAnimationStart clears idle and invalidates, starting the per-frame redraw loop in
        // onDraw; ending or cancelling restores idle, so the next onDraw reads the calendar and
        // returns to the one-minute schedule.
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                idle = false;
                invalidate();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                idle = true;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                idle = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        set.setStartDelay(500);
        set.start();
    }

    /**
     * Boolean attributes default to the current field values, so absent ones keep true.
     * numeralType indexes NumeralStyle by ordinal (0 is ARABIC, 1 is ROMAN), and any other value
     * throws. A missing or empty timeZone falls back to the device default, and java.util.TimeZone
     * returns GMT for an unknown ID.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ClockViewAnalog1);
        faceColor = ta.getColor(R.styleable.ClockViewAnalog1_faceColor, defaultColor);
        outerRingColor = ta.getColor(R.styleable.ClockViewAnalog1_rimColor, Color.BLACK);
        innerRingColor = ta.getColor(R.styleable.ClockViewAnalog1_innerRingColor, Color.BLACK);

        hourHandColor = ta.getColor(R.styleable.ClockViewAnalog1_hourTickColor, Color.BLACK);
        minuteHandColor = ta.getColor(R.styleable.ClockViewAnalog1_minuteTickColor, Color.BLACK);
        secondHandColor = ta.getColor(R.styleable.ClockViewAnalog1_numeralColor, Color.BLACK);
        majorTickColor = ta.getColor(R.styleable.ClockViewAnalog1_hourHandColor, Color.BLACK);
        minorTickColor = ta.getColor(R.styleable.ClockViewAnalog1_minuteHandColor, Color.BLACK);
        textColor = ta.getColor(R.styleable.ClockViewAnalog1_secondHandColor, Color.BLACK);
        centerColor = ta.getColor(R.styleable.ClockViewAnalog1_centerColor, Color.BLACK);

        outerRingWidth = ta.getDimension(R.styleable.ClockViewAnalog1_rimWidth, defaultOuterRingWidth);
        innerRingWidth = ta.getDimension(R.styleable.ClockViewAnalog1_innerRingWidth, defaultInnerRingWidth);
        majorTickWidth = ta.getDimension(R.styleable.ClockViewAnalog1_hourTickWidth, defaultMajorTickWidth);
        minorTickWidth = ta.getDimension(R.styleable.ClockViewAnalog1_minuteTickWidth, defaultMinorTickWidth);
        textSize = ta.getDimension(R.styleable.ClockViewAnalog1_numeralTextSize, defaultTextSize);
        hourHandWidth = ta.getDimension(R.styleable.ClockViewAnalog1_hourHandWidth, defaultHourHandWidth);
        minuteHandWidth = ta.getDimension(R.styleable.ClockViewAnalog1_minuteHandWidth, defaultMinuteHandWidth);
        secondHandWidth = ta.getDimension(R.styleable.ClockViewAnalog1_secondHandWidth, defaultSecondHandWidth);
        centerDotRadius = ta.getDimension(R.styleable.ClockViewAnalog1_centerRadius, defaultCenterDotRadius);

        showMajorTicks = ta.getBoolean(R.styleable.ClockViewAnalog1_showHourTicks, showMajorTicks);
        showMinorTicks = ta.getBoolean(R.styleable.ClockViewAnalog1_showMinuteTicks, showMinorTicks);
        showNumbers = ta.getBoolean(R.styleable.ClockViewAnalog1_showNumerals, showNumbers);
        showSecondHand = ta.getBoolean(R.styleable.ClockViewAnalog1_showSecondHand, showSecondHand);
        animateOnStart = ta.getBoolean(R.styleable.ClockViewAnalog1_animateOnStart, animateOnStart);

        timeZoneId = ta.getString(R.styleable.ClockViewAnalog1_timeZone);
        numeralStyle = NumeralStyle.values()[ta.getInt(R.styleable.ClockViewAnalog1_numeralType, 0)];
        if (!TextUtils.isEmpty(timeZoneId))
            timeZone = TimeZone.getTimeZone(timeZoneId);
        else
            timeZone = TimeZone.getDefault();

        // The TypedArray must not be read after recycle, so this stays last.
        ta.recycle();
    }

    private void setupPaints() {
        // One shared colour, white if no "clock_color" preference is stored, goes to the ticks,
        // numerals, hands and centre dot; the face and both rings keep their attribute colours.
        int clockColor = preferences.getInt("clock_color",Color.WHITE);
        facePaint.setAntiAlias(true);
        facePaint.setColor(faceColor );
        facePaint.setStyle(Paint.Style.FILL);

        outerRingPaint.setAntiAlias(true);
        outerRingPaint.setColor(outerRingColor);
        outerRingPaint.setStyle(Paint.Style.STROKE);
        outerRingPaint.setStrokeWidth(outerRingWidth);

        innerRingPaint.setAntiAlias(true);
        innerRingPaint.setColor(innerRingColor);
        innerRingPaint.setStyle(Paint.Style.STROKE);
        innerRingPaint.setStrokeWidth(innerRingWidth);

        majorTickPaint.setAntiAlias(true);
        majorTickPaint.setColor(clockColor );
        majorTickPaint.setStyle(Paint.Style.STROKE);
        majorTickPaint.setStrokeWidth(majorTickWidth);

        minorTickPaint.setAntiAlias(true);
        minorTickPaint.setColor(clockColor );
        minorTickPaint.setStyle(Paint.Style.STROKE);
        minorTickPaint.setStrokeWidth(minorTickWidth);

        textPaint.setAntiAlias(true);
        textPaint.setColor(clockColor);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);

        hourHandPaint.setAntiAlias(true);
        hourHandPaint.setColor(clockColor );
        hourHandPaint.setStyle(Paint.Style.STROKE);
        hourHandPaint.setStrokeWidth(hourHandWidth);

        minuteHandPaint.setAntiAlias(true);
        minuteHandPaint.setColor(clockColor);
        minuteHandPaint.setStyle(Paint.Style.STROKE);
        minuteHandPaint.setStrokeWidth(minuteHandWidth);

        secondHandPaint.setAntiAlias(true);
        secondHandPaint.setColor(clockColor );
        secondHandPaint.setStyle(Paint.Style.STROKE);
        secondHandPaint.setStrokeWidth(secondHandWidth);

        centerPaint.setAntiAlias(true);
        centerPaint.setColor(clockColor);
        centerPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * The empty override drops padding requests; onMeasure already sizes the clock square without
     * regard to padding.
     */
    @Override
    public void setPadding(int left, int top, int right, int bottom) {
    }

    /**
     * Grows the hand tip box to include the given point, one call per drawn hand.
     */
    private void updateBounds(int x, int y) {
        minX = Math.min(minX, x);
        minY = Math.min(minY, y);
        maxX = Math.max(maxX, x);
        maxY = Math.max(maxY, y);
    }

    /**
     * After translating to the square's centre every draw uses the centre as origin; the layers
     * run from back to front, ending with the centre dot over the hands' common joint.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Log.e("classic clock","time movement");
        canvas.translate(bounds.centerX(), bounds.centerY());
        drawFace(canvas);
        drawOuterRing(canvas);
        if (showMajorTicks)
            drawMajorTicks(canvas);
        if (showMinorTicks)
            drawMinorTicks(canvas);
        if (showNumbers)
            drawNumbers(canvas);
        drawInnerRing(canvas);
        // Live time is read only when no start animation is running, so during the sweep the hands
        // show the animator's values.
        if (idle || !animateOnStart) {
            calendar = Calendar.getInstance(timeZone);
            hours = calendar.get(Calendar.HOUR);
            minutes = calendar.get(Calendar.MINUTE);
            seconds = calendar.get(Calendar.SECOND);
            milliseconds = (int) (seconds * 1000 + calendar.get(Calendar.MILLISECOND));
        }
        drawHourHand(canvas, hours, minutes, seconds);
        drawMinuteHand(canvas, minutes, seconds);
        if (showSecondHand)
            drawSecondHand(canvas, milliseconds);
        canvas.drawCircle(0, 0, centerDotRadius, centerPaint);
        // During the sweep each frame requests the next at once; otherwise the next redraw is
        // posted 60 seconds later and the hand bounds are cleared.
        if (animateOnStart && !idle) {
            postInvalidate();
        } else {
            postInvalidateDelayed(60 * 1000);
            minX = minY =  maxX = maxY = 0;
        }
    }

    private void drawFace(Canvas canvas) {
        canvas.drawCircle(0, 0, bounds.width() / 2, facePaint);
    }

    /**
     * An EXACTLY spec is honoured; AT_MOST and UNSPECIFIED both fall back to 50 dp. The clock
     * takes the largest centred square: a 300 × 200 view gives d = 200 and bounds (50, 0, 250,
     * 200).
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width = widthMode == MeasureSpec.EXACTLY ? widthSize : defaultWidth;
        int height = heightMode == MeasureSpec.EXACTLY ? heightSize : defaultHeight;

        int halfWidth = width / 2;
        int halfHeight = height / 2;

        int d = Math.min(width, height);
        bounds.set(halfWidth - d / 2, halfHeight - d / 2,
                halfWidth + d / 2, halfHeight + d / 2);

        setMeasuredDimension(width, height);
    }

    /**
     * Recolours the seven paints that setupPaints gave the preference colour and leaves the face
     * and rings alone; the colour is not written back to preferences. postInvalidate lets this be
     * called from a non-UI thread.
     */
    public void setColor(int color) {
        centerPaint.setColor(color);
        secondHandPaint.setColor(color);
        minuteHandPaint.setColor(color);
        hourHandPaint.setColor(color);
        textPaint.setColor(color);
        minorTickPaint.setColor(color);
        majorTickPaint.setColor(color);

        postInvalidate();
    }

    /**
     * Constant order is significant because readAttributes picks a constant by the numeralType
     * attribute's ordinal.
     */
    private enum NumeralStyle {ARABIC, ROMAN}

    static {
        // Runs once at class load; dpToPx needs no Context, so the pixel defaults can be computed
        // here.
        defaultColor = Color.parseColor("#A9ADB0");
        defaultOuterRingWidth = dpToPx(1);
        defaultInnerRingWidth = dpToPx(1);
        defaultMajorTickWidth = dpToPx(3);
        majorTickInset = dpToPx(10);
        defaultMinorTickWidth = dpToPx(1);
        minorTickInset = dpToPx(10);
        defaultTextSize = dpToPx(15);
        defaultHourHandWidth = dpToPx(5);
        defaultMinuteHandWidth = dpToPx(3);
        defaultSecondHandWidth = dpToPx(1);
        defaultCenterDotRadius = dpToPx(5);
    }
}
