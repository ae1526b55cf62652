/*
 * Draws a clock as two concentric rings over a background drawable. On the outer ring a light-gray
 * arc sweeps clockwise from the top by the minute; the inner ring has half that radius and its arc
 * sweeps by the hour, and each arc ends in a black dot labelled with its number. Construction
 * reads XML attributes and the saved clock colour into shared Paint objects, then may start an
 * intro animation that ramps the hours, minutes, seconds and millis fields from zero to the
 * current time. onDraw paints those fields and, depending on the animating flag, either refreshes
 * them from a Calendar or leaves them to the animator. It then schedules the next redraw: every
 * frame during the intro, otherwise at the next minute boundary.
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
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * {@link View} that draws a simple clock face.
 */
public class ClockViewAnalogArcs extends View {
    private static final float defaultInnerRingWidth = dpToPx(1f);
    private static final float defaultOuterRingWidth = dpToPx(1f);
    private static final float defaultMinuteHandWidth = dpToPx(1f);
    private static final float defaultHourHandWidth = dpToPx(3f);
    private static final float defaultSecondHandWidth = dpToPx(1f);
    private static final float defaultMarkerWidth = dpToPx(10f);
    private static final int defaultDialColor = Color.parseColor("#A9ADB0");
    private static final float defaultTickWidth = dpToPx(5f);
    private static final float defaultTextSize = dpToPx(22f);
    private static final float defaultMinorTickWidth = dpToPx(3f);
    private static final float defaultCenterRadius = dpToPx(5f);
    private static final float defaultAccentWidth = dpToPx(10f);
    private static final String[] ROMAN_NUMERALS = {"\u2160", "\u2161", "\u2162", "\u2163", "\u2164", "\u2165", "\u2166", "\u2167",
            "\u2168", "\u2169", "\u216a", "\u216b"};
    Context context;
    AttributeSet attributes;
    /**
     * Time fields read by drawDials; the intro animators write them, or onDraw writes them from
     * the Calendar when animating is true or animation is off.
     */
    private float minutes;
    private float seconds;
    private int millis;
    private float hours;
    /**
     * When true, onDraw reads the clock itself; the intro set flips it to false on start and back
     * to true on end or cancel, and while it is false onDraw redraws every frame.
     */
    private boolean animating = true;
    private boolean animateEnabled = true;
    /**
     * Size onMeasure uses for a dimension whose mode is not EXACTLY.
     */
    private int defaultWidth = (int) dpToPx(50f);
    private int defaultHeight = (int) dpToPx(50f);
    /**
     * Centred square of side min(width, height), set in onMeasure; half its width is the base
     * radius drawDials scales both rings from.
     */
    private Rect bounds = new Rect();
    private Paint fillPaint = new Paint();
    private Paint outerRingPaint = new Paint();
    private Paint innerRingPaint = new Paint();
    private Paint hourHandPaint = new Paint();
    private Paint minuteHandPaint = new Paint();
    private TextPaint textPaint = new TextPaint();
    private Paint tickPaint = new Paint();
    private Paint minorTickPaint = new Paint();
    private Paint secondHandPaint = new Paint();
    private Paint centerPaint = new Paint();
    private float markerWidth;
    private float outerRingWidth;
    private float hourHandWidth;
    private float minuteHandWidth;
    private int dialColor;
    private int outerRingColor;
    private int innerRingColor;
    private int hourHandColor;
    private int minuteHandColor;
    private float textSize;
    private int tickColor;
    private float tickWidth;
    private int numeralColor;
    private NumeralStyle numeralStyle;
    private int minorTickColor;
    private float minorTickWidth;
    private int secondHandColor;
    private float secondHandWidth;
    private int centerColor;
    private float centerRadius;
    private boolean showHours = true;
    private boolean showMinutes = true;
    private boolean showDials = true;
    private boolean showSeconds = true;
    private Calendar calendar;
    private TimeZone timeZone;
    private String timeZoneId;
    private int hourTickIndex;
    private int minuteTickIndex;
    private int secondTickIndex;
    private int millisTickIndex;
    private Typeface typeface;
    private Drawable background;
    SharedPreferences preferences;

    public ClockViewAnalogArcs(Context context, AttributeSet attributes) {
        this(context, attributes, 0);
    }

    public ClockViewAnalogArcs(Context context, AttributeSet attributes, int defStyleAttr) {
        super(context, attributes, defStyleAttr);
        this.context = context;
        this.attributes = attributes;
        // Must be assigned before init, because setupPaints reads clock_color from it.
        preferences = context.getSharedPreferences("my_pref", Context.MODE_PRIVATE);
        init(context, attributes);
    }
    /**
     * Each call builds a new formatter with the default locale and the view's time zone.
     */
    private String formatTime(String timeFormat) {
        SimpleDateFormat formattedDate = new SimpleDateFormat(timeFormat);
        formattedDate.setTimeZone(timeZone);
        Date date = new Date();
        return formattedDate.format(date);
    }
    /**
     * Uses the system display metrics rather than the view's context, which lets the static
     * defaults above be computed at class load, before any view exists.
     */
    private static float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * Expects the canvas already translated so (0,0) is the face centre. With a 200 px square the
     * minute ring has r = 75 and the hour ring r = 37, from int truncation of 37.5. Subtracting 90
     * degrees makes angle 0 the point (0, -r), straight up, since canvas y grows downward.
     */
    private void drawDials(Canvas canvas) {
        int radius = bounds.width() / 2;
        float dotRadius;
        // The numbers take textPaint's colour, the stored clock_color or the one given to setColor.
        int textColor = textPaint.getColor();

        // Calculate
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Full text height, since ascent is negative; the dot behind each number gets a radius of
        // 0.8 of it.
        dotRadius = -fm.ascent + fm.descent;

        // Six degrees per minute, truncated to int, so an animated 29.6 gives 177. Minutes 15
        // gives angle 90 and radian 0, placing the label at (r, 0), the 3 o'clock position.
        int angle = (int) ((minutes) * 360 / 60);
        double radian = (angle - 90) * Math.PI / 180;
        int r = (int) ((radius) * .75f);


        //minute bg
        Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setColor(Color.BLACK);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(5f);
        // Thin black full circle under the arc, forming the ring's track.
        canvas.drawCircle(0, 0, r, circlePaint);

        // draw arc
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeCap(Paint.Cap.BUTT);
        circlePaint.setColor(Color.LTGRAY);

        //arc
        Paint circlePaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint2.setColor(Color.LTGRAY);
        circlePaint2.setStyle(Paint.Style.STROKE);
        circlePaint2.setStrokeWidth(25f);
        circlePaint2.setStrokeCap(Paint.Cap.BUTT);
        RectF oval = new RectF(-r,-r,r,r);
        // drawArc measures 0 degrees at 3 o'clock, so a start of -90 is 12 o'clock, and the arc
        // sweeps clockwise by angle.
        canvas.drawArc(oval, -90, angle, false, circlePaint2);

        // draw background behind minutes
        textPaint.setColor(Color.BLACK);
        textPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(
                (float) Math.cos(radian) * r,
                (float) Math.sin(radian) * r, dotRadius * 0.8f, textPaint);

        // draw minutes
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Reapplied on every draw because the hour label below leaves textPaint set to the bold
        // default typeface.
        textPaint.setTypeface(typeface);
        // Subtracting (ascent + descent) / 2 centres the glyphs on the dot: with ascent -20 and
        // descent 5 the baseline drops 7.5 px. The int cast turns an animated 29.6 into the label
        // 29.
        canvas.drawText(
                String.valueOf((int)minutes), (float) Math.cos(radian) * r,
                (float) Math.sin(radian) * r - (fm.ascent + fm.descent) / 2, textPaint);


        // hours
        angle = (int) ((hours) * 360 / 12);
        radian = (angle - 90) * Math.PI / 180;
        // Halves the minute ring radius, keeping the hour ring concentric and inside it.
        r = (int) ((r) * .5f);

        //hours bg
        Paint circlePaint3 = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint3.setStyle(Paint.Style.STROKE);
        circlePaint3.setStrokeWidth(5f);
        circlePaint3.setColor(Color.BLACK);
        canvas.drawCircle(0, 0, r, circlePaint3);

        // draw arc
        circlePaint3.setStyle(Paint.Style.STROKE);
        circlePaint3.setStrokeCap(Paint.Cap.BUTT);
        circlePaint3.setColor(Color.LTGRAY);

        //arc
        Paint circlePaint4 = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint4.setColor(Color.LTGRAY);
        circlePaint4.setStyle(Paint.Style.STROKE);
        circlePaint4.setStrokeWidth(25f);
        circlePaint2.setStrokeCap(Paint.Cap.BUTT);
        RectF oval2 = new RectF(-r,-r,r,r);
        // The hour arc is stroked with circlePaint2, the same 25 px light-gray paint as the minute
        // arc.
        canvas.drawArc(oval2, -90, angle, false, circlePaint2);

        // draw background behind the hours
        textPaint.setColor(Color.BLACK);
        textPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(
                (float) Math.cos(radian) * r,
                (float) Math.sin(radian) * r, dotRadius * 0.8f, textPaint);

        //  draw hours
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(typeface);
        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        // The label comes from the live clock through formatTime, not from the hours field, so it
        // runs 1 to 12 and shows the current hour while the arc is still ramping; at 12:xx it
        // reads 12 while the arc angle is 0.
        canvas.drawText(
                String.valueOf(formatTime("h")), (float) Math.cos(radian) * r,
                (float) Math.sin(radian) * r - (fm.ascent + fm.descent) / 2, textPaint);

    }

    private void init(Context context, AttributeSet attributes) {
        // Must run first: it sets timeZone, animateEnabled and the widths and colours that
        // setupPaints and startAnimation use.
        readAttributes(context, attributes);
        setupPaints();

        if (animateEnabled) {
            startAnimation();
        }
    }

    /**
     * Ramps each time field from 0 to its current value. The update listeners only write fields
     * and never invalidate; redraws come from onDraw, which posts one per frame while animating is
     * false.
     */
    private void startAnimation() {
        calendar = Calendar.getInstance(timeZone);
        float h = calendar.get(Calendar.HOUR);
        float m = calendar.get(Calendar.MINUTE);
        // 1.7 s equals the 500 ms start delay plus the 1200 ms duration, so the seconds target
        // approximates the time when the set finishes. At 40.300 s, s = 41.7 and ms = 41700 + 300
        // = 42000.
        float s = calendar.get(Calendar.SECOND) + 1.7f;
        int ms = (int) (s * 1000 + calendar.get(Calendar.MILLISECOND));

        ValueAnimator hoursAnimator = ValueAnimator.ofFloat(0f, h);
        ValueAnimator minutesAnimator = ValueAnimator.ofFloat(0f, m);
        ValueAnimator secondsAnimator = ValueAnimator.ofFloat(0f, s);
        ValueAnimator millisAnimator = ValueAnimator.ofInt(0, ms);

        hoursAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                hours = (float) animation.getAnimatedValue();
            }
        });
        minutesAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                minutes = (float) animation.getAnimatedValue();
            }
        });
        secondsAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                seconds = (float) animation.getAnimatedValue();
            }
        });
        millisAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                millis = (int) animation.getAnimatedValue();
            }
        });

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(hoursAnimator, minutesAnimator, secondsAnimator, millisAnimator);
        // Duration set on the AnimatorSet applies 1200 ms to all four child animators.
        animatorSet.setDuration(1200);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Hands the fields to the animator: onDraw stops reading the Calendar, and this
                // invalidate starts its per-frame redraw loop.
                animating = false;
                invalidate();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Gives the fields back to onDraw, which reads the Calendar again and drops back
                // to once-a-minute redraws; cancel does the same.
                animating = true;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                animating = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        // During this delay animating is still true, so any frame drawn meanwhile shows the live
        // time.
        animatorSet.setStartDelay(500);
        animatorSet.start();
    }

    private void readAttributes(Context context, AttributeSet attributes) {
        // Any attribute missing from the XML falls back to the default on its line; the show and
        // animate flags default to their field initialisers, all true.
        TypedArray a = context.obtainStyledAttributes(attributes, R.styleable.ClockViewAnalog1);

        dialColor = a.getColor(R.styleable.ClockViewAnalog1_faceColor, defaultDialColor);
        outerRingColor = a.getColor(R.styleable.ClockViewAnalog1_rimColor, Color.BLACK);
        innerRingColor = a.getColor(R.styleable.ClockViewAnalog1_innerRingColor, Color.BLACK);
        hourHandColor = a.getColor(R.styleable.ClockViewAnalog1_hourTickColor, Color.BLACK);
        minuteHandColor = a.getColor(R.styleable.ClockViewAnalog1_minuteTickColor, Color.BLACK);
        secondHandColor = a.getColor(R.styleable.ClockViewAnalog1_numeralColor, Color.BLACK);
        tickColor = a.getColor(R.styleable.ClockViewAnalog1_hourHandColor, Color.BLACK);
        numeralColor = a.getColor(R.styleable.ClockViewAnalog1_minuteHandColor, Color.BLACK);
        minorTickColor = a.getColor(R.styleable.ClockViewAnalog1_secondHandColor, Color.BLACK);
        centerColor = a.getColor(R.styleable.ClockViewAnalog1_centerColor, Color.BLACK);

        markerWidth = a.getDimension(R.styleable.ClockViewAnalog1_rimWidth, defaultOuterRingWidth);
        outerRingWidth = a.getDimension(R.styleable.ClockViewAnalog1_innerRingWidth, defaultInnerRingWidth);
        hourHandWidth = a.getDimension(R.styleable.ClockViewAnalog1_hourTickWidth, defaultHourHandWidth);
        minuteHandWidth = a.getDimension(R.styleable.ClockViewAnalog1_minuteTickWidth, defaultMinuteHandWidth);
        textSize = a.getDimension(R.styleable.ClockViewAnalog1_numeralTextSize, defaultTextSize);
        tickWidth = a.getDimension(R.styleable.ClockViewAnalog1_hourHandWidth, defaultTickWidth);
        minorTickWidth = a.getDimension(R.styleable.ClockViewAnalog1_minuteHandWidth, defaultMinorTickWidth);
        secondHandWidth = a.getDimension(R.styleable.ClockViewAnalog1_secondHandWidth, defaultSecondHandWidth);
        centerRadius = a.getDimension(R.styleable.ClockViewAnalog1_centerRadius, defaultCenterRadius);

        showHours = a.getBoolean(R.styleable.ClockViewAnalog1_showHourTicks, showHours);
        showMinutes = a.getBoolean(R.styleable.ClockViewAnalog1_showMinuteTicks, showMinutes);
        showDials = a.getBoolean(R.styleable.ClockViewAnalog1_showNumerals, showDials);
        showSeconds = a.getBoolean(R.styleable.ClockViewAnalog1_showSecondHand, showSeconds);
        animateEnabled = a.getBoolean(R.styleable.ClockViewAnalog1_animateOnStart, animateEnabled);
        timeZoneId = a.getString(R.styleable.ClockViewAnalog1_timeZone);

        // The stored integer indexes the enum directly: 0 is ARABIC, 1 is ROMAN, and any other
        // value throws ArrayIndexOutOfBoundsException.
        numeralStyle = NumeralStyle.values()[a.getInt(R.styleable.ClockViewAnalog1_numeralType, 0)];

        // isEmpty covers both an absent attribute (null) and an empty string; TimeZone.getTimeZone
        // returns GMT for an ID it does not recognise.
        if (!TextUtils.isEmpty(timeZoneId)) {
            timeZone = TimeZone.getTimeZone(timeZoneId);
        } else {
            timeZone = TimeZone.getDefault();
        }

        // Returns the TypedArray for reuse, so no attribute reads may follow it.
        a.recycle();
    }

    private void setupPaints() {
        // Colour saved under clock_color in my_pref, white if never stored. It goes to the hand,
        // tick, text and centre paints; the fill and ring paints keep the XML colours.
        int clockColor = preferences.getInt("clock_color", Color.WHITE);

        fillPaint.setAntiAlias(true);
        fillPaint.setColor(dialColor);
        fillPaint.setStyle(Paint.Style.FILL);

        outerRingPaint.setAntiAlias(true);
        outerRingPaint.setColor(outerRingColor);
        outerRingPaint.setStyle(Paint.Style.STROKE);
        outerRingPaint.setStrokeWidth(markerWidth);

        innerRingPaint.setAntiAlias(true);
        innerRingPaint.setColor(innerRingColor);
        innerRingPaint.setStyle(Paint.Style.STROKE);
        innerRingPaint.setStrokeWidth(outerRingWidth);

        hourHandPaint.setAntiAlias(true);
        hourHandPaint.setColor(clockColor);
        hourHandPaint.setStyle(Paint.Style.STROKE);
        hourHandPaint.setStrokeWidth(hourHandWidth);

        minuteHandPaint.setAntiAlias(true);
        minuteHandPaint.setColor(clockColor);
        minuteHandPaint.setStyle(Paint.Style.STROKE);
        minuteHandPaint.setStrokeWidth(minuteHandWidth);

        textPaint.setAntiAlias(true);
        textPaint.setColor(clockColor);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);

        tickPaint.setAntiAlias(true);
        tickPaint.setColor(clockColor);
        tickPaint.setStyle(Paint.Style.STROKE);
        tickPaint.setStrokeWidth(tickWidth);

        minorTickPaint.setAntiAlias(true);
        minorTickPaint.setColor(clockColor);
        minorTickPaint.setStyle(Paint.Style.STROKE);
        minorTickPaint.setStrokeWidth(minorTickWidth);

        secondHandPaint.setAntiAlias(true);
        secondHandPaint.setColor(clockColor);
        secondHandPaint.setStyle(Paint.Style.STROKE);
        secondHandPaint.setStrokeWidth(secondHandWidth);

        centerPaint.setAntiAlias(true);
        centerPaint.setColor(clockColor);
        centerPaint.setStyle(Paint.Style.FILL);



        // drawDials applies this typeface to the minute label on every draw.
        typeface = Typeface.createFromAsset(this.getContext().getAssets(), "fonts/SlimSans.ttf");

        //background drawable
        background = getResources().getDrawable(R.drawable.aod_flatmesh, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Log.e("classic clock", "time movement");
        // Drawn before the translate, in view coordinates, so it covers the whole view and not
        // just the clock square.
        background.setBounds(0, 0, this.getWidth(), this.getHeight());
        background.draw(canvas);

        // Moves the origin to the centre of bounds, which every circle and arc in drawDials relies
        // on.
        canvas.translate(bounds.centerX(), bounds.centerY());


        if (showDials) {
            // Runs before the fields are refreshed below, so each frame shows the values from the
            // previous draw or the latest animator update.
            drawDials(canvas);
        }

        if (animating || !animateEnabled) {
            calendar = Calendar.getInstance(timeZone);
            // Calendar.HOUR gives 0 to 11, and millis becomes the time into the current minute, 0
            // to 59999.
            hours = calendar.get(Calendar.HOUR);
            minutes = calendar.get(Calendar.MINUTE);
            seconds = calendar.get(Calendar.SECOND);
            millis = (int) (seconds * 1000 + calendar.get(Calendar.MILLISECOND));
        }

        // redraw continuously while the intro animation runs, otherwise at the next minute
        // boundary (millis is the live time into the minute), where redraws asked by extra draws
        // fall together
        if (animateEnabled && !animating) {
            postInvalidate();
        } else {
            // At 10:30:45.200, millis is 45200 and the next draw is posted 14800 ms later, at
            // 10:31:00.
            postInvalidateDelayed(1000 * 60 - millis);
            hourTickIndex = minuteTickIndex = secondTickIndex = millisTickIndex = 0;
        }
    }

    /**
     * Padding passed here is dropped, and onMeasure builds bounds from the measured size alone
     * without accounting for padding.
     */
    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // Ignore setPadding
    }



     /**
      * Any mode other than EXACTLY, AT_MOST included, takes the 50 dp default and ignores the
      * offered size. bounds becomes the largest centred square: for 300 x 200, w2 = 150, h2 = 100
      * and r2 = 100 give (50, 0, 250, 200), so drawDials uses a radius of 100.
      */
     @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int modeW = MeasureSpec.getMode(widthMeasureSpec);
        int modeH = MeasureSpec.getMode(heightMeasureSpec);
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);

        if (modeW != MeasureSpec.EXACTLY) {
            measuredWidth = defaultWidth;
        }

        if (modeH != MeasureSpec.EXACTLY) {
            measuredHeight = defaultHeight;
        }

        int w2 = measuredWidth / 2;
        int h2 = measuredHeight / 2;
        int r2 = Math.min(measuredWidth, measuredHeight) / 2;
        bounds.set(w2 - r2, h2 - r2, w2 + r2, h2 + r2);

        setMeasuredDimension(measuredWidth, measuredHeight);
    }
    /**
     * Recolours the paints that clock_color set, without saving the colour to preferences.
     * drawDials keeps the new text colour because it saves and restores textPaint's colour around
     * the black dots.
     */
    public void setColor(int color){
        centerPaint.setColor(color);
        secondHandPaint.setColor(color);
        minorTickPaint.setColor(color);
        tickPaint.setColor(color);
        textPaint.setColor(color);
        minuteHandPaint.setColor(color);
        hourHandPaint.setColor(color);
        postInvalidate();
    }

    /**
     * Constant order matters, because readAttributes selects a constant by its ordinal from the
     * numeralType attribute.
     */
    private enum NumeralStyle {
        ARABIC,
        ROMAN
    }
}
