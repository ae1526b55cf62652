/*
 * Draws a compact clock face: the current hour is a large number inside a filled disc at the
 * center, and the current minute is a small two-digit badge that circles it at the minute's angle,
 * like the tip of a minute hand. Sizes and flags come from XML attributes read once in the
 * constructor. The label colors come from the "my_pref" shared preferences, which are read again
 * on every draw. Three writers share the minute in minuteAnimated: a start-up animator that sweeps
 * it up from zero, onDraw reading the calendar once that animation is over, and a time-tick
 * receiver registered only while the view is attached. onMeasure must run before drawing, because
 * it fixes the square clockBounds that onDraw centers the canvas on.
 */
package com.Galvivia.aodplusNew;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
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
import java.util.Locale;
import java.util.TimeZone;


public class ClockPulseMinute extends View {

    // **********************************
    // Default color values
    // **********************************

    private static final int DEFAULT_COLOR = Color.parseColor("#A9ADB0");

    private static final int DEFAULT_HOUR = Color.BLACK;

    private static final int DEFAULT_MINUTE = Color.BLACK;

    private static final int DEFAULT_SECOND = Color.BLACK;

    private static final int DEFAULT_CENTER = Color.BLACK;

    private static final int DEFAULT_TEXT_COLOR = Color.BLACK;

    private static final int DEFAULT_TICK_COLOR = Color.BLACK;

    private static final int DEFAULT_MAJOR_TICK_COLOR = Color.BLACK;

    private static final int DEFAULT_DOT_COLOR = Color.BLACK;

    private static final int DEFAULT_MINOR_TICK_COLOR = Color.BLACK;

    // **********************************
    // Default value for paint sizes
    // **********************************

    private static final float DEFAULT_HOUR_HAND_WIDTH = dpToPx(1f);

    private static final float DEFAULT_MINUTE_HAND_WIDTH = dpToPx(1f);

    private static final float DEFAULT_SECOND_HAND_WIDTH = dpToPx(3f);

    private static final float DEFAULT_OUTER_SPACING = dpToPx(10);

    private static final float DEFAULT_HOUR_RING_WIDTH = dpToPx(1f);

    private static final float DEFAULT_INNER_SPACING = dpToPx(10);

    private static final float DEFAULT_NUMERAL_TEXT_SIZE = dpToPx(22);

    private static final float DEFAULT_TICK_WIDTH = dpToPx(5f);

    private static final float DEFAULT_MINOR_TICK_WIDTH = dpToPx(3f);

    private static final float DEFAULT_MAJOR_TICK_WIDTH = dpToPx(1f);

    private static final float DEFAULT_CENTER_RADIUS = dpToPx(5f);

    // Color values read from the view attributes

    private int fillColor;

    private int hourColor;

    private int minuteColor;

    private int secondColor;

    private int centerColor;

    private int textColor;

    private int tickColor;

    private int minorTickColor;

    private int majorTickColor;

    private int dotColor;

    // Paint sizes read from the view attributes

    private float hourHandWidth;

    private float minuteHandWidth;

    private float secondHandWidth;

    private float hourRingWidth;

    private float numeralTextSize;

    private float tickWidth;

    private float minorTickWidth;

    private float majorTickWidth;

    private float centerRadius;

    private static final String[] ROMAN_NUMERALS = new String[]{"Ⅰ", "Ⅱ", "Ⅲ", "Ⅳ", "Ⅴ", "Ⅵ", "Ⅶ", "Ⅷ", "Ⅸ", "Ⅹ", "Ⅺ", "Ⅻ"};

    private NumeralStyle numeralStyle;

    private int lastHour;

    private int lastMinute;

    private int lastSecond;

    private int lastMillis;

    private float hourAnimated;

    /**
     * A float so the start-up animator can pass through fractional values; drawHourLabel truncates
     * it to an int for both the text and the angle.
     */
    private float minuteAnimated;

    private float secondAnimated;

    private int millisAnimated;

    /**
     * Either the zone from the zoneId attribute or the device default; every calendar read and
     * formatTime call uses it, so the animator, onDraw and the tick receiver all see the same
     * clock.
     */
    private TimeZone timeZone;

    private String timeZoneId;

    private Calendar calendar;

    // The paints

    private Paint fillPaint;

    private Paint hourPaint;

    private Paint minutePaint;

    private Paint secondPaint;

    private Paint centerPaint;

    private TextPaint textPaint;

    private Paint tickPaint;

    private Paint minorTickPaint;

    private Paint majorTickPaint;

    private Paint dotPaint;

    private Typeface sansRegularTypeface;

    private Typeface sansSemiboldTypeface;

    /**
     * The system sends ACTION_TIME_TICK once a minute; the handler reloads the minute and requests
     * a redraw with postInvalidate.
     */
    private BroadcastReceiver timeTickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction().equals(Intent.ACTION_TIME_TICK)) {
                try {
                    // formatTime("mm") yields two digits such as "07", which parse to 7.0; if
                    // parsing fails the old minute stays and the view still redraws.
                    minuteAnimated = Float.parseFloat(formatTime("mm"));
                } catch (Exception e) {
                    // ignore
                }
                postInvalidate();
            }

        }
    };

    private boolean showSeconds = true;

    private boolean showMinutes = true;

    // True if the hour and minute labels are drawn
    private boolean showHourNumerals = true;

    private boolean showMinuteTicks = true;

    /**
     * False only while the start-up AnimatorSet is running; onDraw uses it to choose between the
     * animated values and a fresh calendar read.
     */
    private boolean animationDone = true;

    private boolean animateOnStart = true;

    /**
     * Used by onMeasure on any axis whose measure spec is not EXACTLY, such as wrap_content.
     */
    private int defaultWidth = (int) dpToPx(50);

    private int defaultHeight = (int) dpToPx(50);

    /**
     * Largest square centered in the measured size, set in onMeasure; onDraw moves the canvas
     * origin to its center, and drawHourLabel sizes the minute orbit from its width.
     */
    private Rect clockBounds = new Rect();

    /**
     * Uses the system display metrics instead of a Context, which lets the static size defaults
     * above call it during class initialization.
     */
    private static float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    public ClockPulseMinute(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    Context context;
    AttributeSet attrs;
    SharedPreferences preferences;

    public ClockPulseMinute(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.attrs = attrs;
        // Must be set before initFromAttributes, because applyPaints reads "clock_color" from it.
        preferences = context.getSharedPreferences("my_pref", Context.MODE_PRIVATE);
        initFromAttributes(context, attrs);
    }

    /**
     * Padding passed through this method has no effect on layout; onMeasure centers the square in
     * the full measured size.
     */
    @Override
    public void setPadding(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        // Ignore padding
    }

    // The minute ticks are received while the view is attached to a window.
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on the constructor's Context, so minute ticks arrive only between attach and
        // detach.
        context.registerReceiver(timeTickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so this relies on the matching registration in onAttachedToWindow.
        context.unregisterReceiver(timeTickReceiver);
    }

    /**
     * Builds a new SimpleDateFormat per call in the view's timeZone; "h" gives the 12-hour hour
     * without padding (1 to 12) and "mm" the zero-padded minute.
     */
    private String formatTime(String format) {

        Date now = new Date();
        SimpleDateFormat sdf;
        // This follows the timeZone read from the attributes, like the minute field.
        sdf = new SimpleDateFormat(format, Locale.getDefault());
        sdf.setTimeZone(timeZone);
        return sdf.format(now);
    }

    /**
     * Expects onDraw to have already moved the canvas origin to the clock center. Draws the hour
     * as black text on a colored disc at the origin, then the minute as black text on a smaller
     * colored disc on a circle around it.
     */
    private void drawHourLabel(Canvas canvas) {

        int color = getResources().getColor(R.color.light_gray,getContext().getTheme());
        // With "enable_color" off, the theme's light_gray is kept. With it on, "common_color" is
        // used unless "common_color_enabled" is false, in which case "clock_color" is used; each
        // falls back to light_gray when absent.
        if (preferences.getBoolean("enable_color",false)){
            if (!preferences.getBoolean("common_color_enabled",true)){
                color = preferences.getInt("clock_color", getResources().getColor(R.color.light_gray,getContext().getTheme()));
            }else {
                color = preferences.getInt("common_color", getResources().getColor(R.color.light_gray, getContext().getTheme()));
            }
        }

        // Half the square's side. Example: a 400 px square gives realCenter 200, theRadius 100 and
        // radius1 150, so the minute disc is centered 0.8 * 150 = 120 px from the middle.
        int realCenter = clockBounds.width() / 2 ;
        Paint.FontMetrics fm = textPaint.getFontMetrics();

        // ascent is negative, so this is the full line height at numeralTextSize; it sizes the
        // minute disc below.
        float textHeight = -fm.ascent + fm.descent;


        int theRadius = (int) (0.5f * realCenter);

        Paint borderpaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderpaint.setStyle(Paint.Style.STROKE);
        borderpaint.setStrokeWidth(5);
        borderpaint.setColor(Color.BLACK);
        borderpaint.setStyle(Paint.Style.STROKE);
        borderpaint.setStrokeCap(Paint.Cap.BUTT);
        borderpaint.setColor(Color.LTGRAY);
        Paint transparent_paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        transparent_paint.setColor(Color.LTGRAY);
        transparent_paint.setStyle(Paint.Style.STROKE);
        transparent_paint.setStrokeWidth(25.0f);
        RectF oval = new RectF(-theRadius, -theRadius, theRadius, theRadius);

        textPaint.setColor(color);

        textPaint.setStyle(Paint.Style.FILL);

        // Hour in a filled circle at the center
        float valueHours = (textPaint.getTextSize() * 3.0f);
        // The hour text is three times the label size, and its disc radius is 0.8 times that; with
        // the default 22 dp label that is 66 dp text on a 52.8 dp disc.
        canvas.drawCircle(0f, 0f, valueHours * 0.8f, textPaint);
        // Color, typeface and size are all changed on the shared textPaint, so the size is put
        // back after the hour is drawn, ready for the minute label and the next frame.
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(sansSemiboldTypeface);
        textPaint.setTextSize(valueHours);
        // Placing the baseline at -(ascent + descent) / 2 puts the glyphs' vertical middle on the
        // disc center; ascent() and descent() are read after the size change, so they match the
        // larger text.
        canvas.drawText(formatTime("h"), 0, (-(textPaint.ascent() + textPaint.descent()) / 2.0f), textPaint);
        textPaint.setTextSize(numeralTextSize);

        // Angle of the minute position, starting at 12 o'clock
        double angle = (((int) (minuteAnimated * 360 / 60)) - 90) * Math.PI / 180;

        {

            int radius1 = (int) (1.5f * theRadius);

            Paint borderpaint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
            borderpaint1.setColor(Color.BLACK);
            borderpaint1.setStyle(Paint.Style.STROKE);
            borderpaint1.setStrokeWidth(5);
            borderpaint1.setStyle(Paint.Style.STROKE);
            borderpaint1.setStrokeCap(Paint.Cap.BUTT);
            borderpaint1.setColor(Color.LTGRAY);
            Paint transparent_paint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
            transparent_paint1.setColor(Color.LTGRAY);
            transparent_paint1.setStyle(Paint.Style.STROKE);
            transparent_paint1.setStrokeWidth(25.0f);
            transparent_paint1.setStrokeCap(Paint.Cap.BUTT);
            RectF oval1 = new RectF(-radius1, -radius1, radius1, radius1);

            textPaint.setColor(color);

            textPaint.setStyle(Paint.Style.FILL);
            // Angles count from -90 degrees so minute 0 sits at the top, and since Android's y
            // axis points down they grow clockwise. Example: minute 15 gives 15 * 6 - 90 = 0, so
            // cos 1 and sin 0 put the disc at three o'clock; minute 30 gives 90 degrees, the
            // bottom.
            canvas.drawCircle((float) Math.cos(angle) * radius1 * 0.8f, (float) Math.sin(angle) * radius1 * 0.8f, textHeight * 0.8f, textPaint);
            textPaint.setColor(Color.BLACK);
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setTypeface(sansRegularTypeface);
            // Zero-padded to two digits, so minute 7 shows as "07"; any fractional part of an
            // animated value is dropped.
            String min = String.valueOf((int) minuteAnimated);
            if ((int) minuteAnimated < 10) {
                min = "0" + min;
            }
            // fm was taken at numeralTextSize, the same size restored above, so subtracting half
            // of ascent plus descent centers the digits vertically on the small disc.
            canvas.drawText(min, (float) Math.cos(angle) * radius1 * 0.8f, (float) Math.sin(angle) * radius1 * 0.8f - (fm.ascent + fm.descent) / 2, textPaint);
        }
    }

    /**
     * Order matters: applyPaints needs the colors and widths from readAttributes, and
     * startAnimation needs the timeZone set there.
     */
    private void initFromAttributes(Context context, AttributeSet attrs) {
        readAttributes(context, attrs);
        applyPaints();
        if (animateOnStart) {
            startAnimation();
        }
    }

    /**
     * Sweeps hour, minute, second and a millisecond count from zero up to the current time over
     * 1200 ms after a 500 ms delay; the listeners below write each frame into the animated fields.
     */
    private void startAnimation() {
        calendar = Calendar.getInstance(timeZone);
        // Calendar.HOUR is the 12-hour field, 0 to 11.
        float hours = calendar.get(Calendar.HOUR);
        float minutes = calendar.get(Calendar.MINUTE);
        // The extra 1.7 s equals the 500 ms start delay plus the 1200 ms duration. Example: 20 s
        // and 300 ms give seconds 21.7 and millis 21700 + 300 = 22000.
        float seconds = (calendar.get(Calendar.SECOND) + 1.7f);
        int millis = (int) ((seconds * 1000) + calendar.get(Calendar.MILLISECOND));

        ValueAnimator hourAnimator = ValueAnimator.ofFloat(0f, hours);
        ValueAnimator minuteAnimator = ValueAnimator.ofFloat(0f, minutes);
        ValueAnimator secondAnimator = ValueAnimator.ofFloat(0f, seconds);
        ValueAnimator millisAnimator = ValueAnimator.ofInt(0, millis);

        hourAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                hourAnimated = (float) animation.getAnimatedValue();
            }
        });

        minuteAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                minuteAnimated = (float) animation.getAnimatedValue();
            }
        });

        secondAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                secondAnimated = (float) animation.getAnimatedValue();
            }
        });

        millisAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                millisAnimated = (int) animation.getAnimatedValue();
            }
        });

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(hourAnimator, minuteAnimator, secondAnimator, millisAnimator);
        animatorSet.setDuration(1200);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        // While animationDone is false, onDraw keeps posting invalidations, which redraws each
        // animated frame; end and cancel both return onDraw to reading the calendar.
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                animationDone = false;
                invalidate();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animationDone = true;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                animationDone = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.setStartDelay(500);
        animatorSet.start();
    }

    /**
     * The TypedArray must be recycled once all values are read. Boolean attributes fall back to
     * the current field values, which the field initializers have already set to true before the
     * constructor body runs.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ClockPulseMinute);

        fillColor = a.getColor(R.styleable.ClockPulseMinute_fillColor, DEFAULT_COLOR);
        hourColor = a.getColor(R.styleable.ClockPulseMinute_hourDiskColor, DEFAULT_HOUR);
        minuteColor = a.getColor(R.styleable.ClockPulseMinute_minuteColor, DEFAULT_MINUTE);
        secondColor = a.getColor(R.styleable.ClockPulseMinute_secondColor, DEFAULT_SECOND);
        centerColor = a.getColor(R.styleable.ClockPulseMinute_centerDotColor, DEFAULT_CENTER);
        textColor = a.getColor(R.styleable.ClockPulseMinute_labelColor, DEFAULT_TEXT_COLOR);
        tickColor = a.getColor(R.styleable.ClockPulseMinute_tickMarkColor, DEFAULT_TICK_COLOR);
        majorTickColor = a.getColor(R.styleable.ClockPulseMinute_majorTickColor, DEFAULT_MAJOR_TICK_COLOR);
        dotColor = a.getColor(R.styleable.ClockPulseMinute_minuteDotColor, DEFAULT_DOT_COLOR);
        minorTickColor = a.getColor(R.styleable.ClockPulseMinute_minorTickColor, DEFAULT_MINOR_TICK_COLOR);

        hourHandWidth = a.getDimension(R.styleable.ClockPulseMinute_hourLineWidth, DEFAULT_HOUR_HAND_WIDTH);
        minuteHandWidth = a.getDimension(R.styleable.ClockPulseMinute_minuteLineWidth, DEFAULT_MINUTE_HAND_WIDTH);
        secondHandWidth = a.getDimension(R.styleable.ClockPulseMinute_secondLineWidth, DEFAULT_SECOND_HAND_WIDTH);
        hourRingWidth = a.getDimension(R.styleable.ClockPulseMinute_hourRingWidth, DEFAULT_HOUR_RING_WIDTH);
        numeralTextSize = a.getDimension(R.styleable.ClockPulseMinute_labelTextSize, DEFAULT_NUMERAL_TEXT_SIZE);
        tickWidth = a.getDimension(R.styleable.ClockPulseMinute_tickMarkWidth, DEFAULT_TICK_WIDTH);
        minorTickWidth = a.getDimension(R.styleable.ClockPulseMinute_minorTickWidth, DEFAULT_MINOR_TICK_WIDTH);
        majorTickWidth = a.getDimension(R.styleable.ClockPulseMinute_majorTickWidth, DEFAULT_MAJOR_TICK_WIDTH);
        centerRadius = a.getDimension(R.styleable.ClockPulseMinute_centerDotRadius, DEFAULT_CENTER_RADIUS);

        showSeconds = a.getBoolean(R.styleable.ClockPulseMinute_showSeconds, showSeconds);
        showMinutes = a.getBoolean(R.styleable.ClockPulseMinute_showMinutes, showMinutes);
        showHourNumerals = a.getBoolean(R.styleable.ClockPulseMinute_showHourNumerals, showHourNumerals);
        showMinuteTicks = a.getBoolean(R.styleable.ClockPulseMinute_showMinuteMarks, showMinuteTicks);
        animateOnStart = a.getBoolean(R.styleable.ClockPulseMinute_animateOnStart, animateOnStart);

        timeZoneId = a.getString(R.styleable.ClockPulseMinute_zoneId);
        // The attribute indexes NumeralStyle.values(), so only 0 (ARABIC) and 1 (ROMAN) are in
        // range; any other value throws ArrayIndexOutOfBoundsException.
        numeralStyle = NumeralStyle.values()[a.getInt(R.styleable.ClockPulseMinute_numeralStyle, 0)];

        // TextUtils.isEmpty treats a missing attribute (null) like an empty one, so either selects
        // the device zone; an unrecognized ID makes TimeZone.getTimeZone return GMT.
        if (!TextUtils.isEmpty(timeZoneId)) {
            timeZone = TimeZone.getTimeZone(timeZoneId);
        } else {
            timeZone = TimeZone.getDefault();
        }

        a.recycle();
    }

    /**
     * The hour, minute and fill paints take the attribute colors; the other seven take the
     * "clock_color" preference, white if unset, and setColor can later replace it. drawHourLabel
     * relies on textPaint and both typefaces created here.
     */
    private void applyPaints() {
        int color = preferences.getInt("clock_color",Color.WHITE);
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(fillColor);
        fillPaint.setStyle(Paint.Style.FILL);

        hourPaint = new Paint();
        hourPaint.setAntiAlias(true);
        hourPaint.setColor(hourColor);
        hourPaint.setStyle(Paint.Style.STROKE);
        hourPaint.setStrokeWidth(hourHandWidth);

        minutePaint = new Paint();
        minutePaint.setAntiAlias(true);
        minutePaint.setColor(minuteColor);
        minutePaint.setStyle(Paint.Style.STROKE);
        minutePaint.setStrokeWidth(minuteHandWidth);

        secondPaint = new Paint();
        secondPaint.setAntiAlias(true);
        secondPaint.setColor(color);
        secondPaint.setStyle(Paint.Style.STROKE);
        secondPaint.setStrokeWidth(secondHandWidth);

        centerPaint = new Paint();
        centerPaint.setAntiAlias(true);
        centerPaint.setColor(color);
        centerPaint.setStyle(Paint.Style.STROKE);
        centerPaint.setStrokeWidth(hourRingWidth);

        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(color);
        textPaint.setTextSize(numeralTextSize);
        textPaint.setTextAlign(Paint.Align.CENTER);

        tickPaint = new Paint();
        tickPaint.setAntiAlias(true);
        tickPaint.setColor(color);
        tickPaint.setStyle(Paint.Style.STROKE);
        tickPaint.setStrokeWidth(tickWidth);

        minorTickPaint = new Paint();
        minorTickPaint.setAntiAlias(true);
        minorTickPaint.setColor(color);
        minorTickPaint.setStyle(Paint.Style.STROKE);
        minorTickPaint.setStrokeWidth(minorTickWidth);

        majorTickPaint = new Paint();
        majorTickPaint.setAntiAlias(true);
        majorTickPaint.setColor(color);
        majorTickPaint.setStyle(Paint.Style.STROKE);
        majorTickPaint.setStrokeWidth(majorTickWidth);

        dotPaint = new Paint();
        dotPaint.setAntiAlias(true);
        dotPaint.setColor(color);
        dotPaint.setStyle(Paint.Style.FILL);

        // Both fonts come from the app's assets folder and are loaded once here, not per frame.
        sansRegularTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/SourceSansPro-Regular.ttf");
        sansSemiboldTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/SourceSansPro-Semibold.ttf");
    }

    /**
     * Draws with the current values first and refreshes them afterwards, so a frame shows what the
     * previous refresh, the animator or the tick receiver stored.
     */
    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        Log.e("classic clock", "time movement");

        // Translate the coordinates canvas
        canvas.translate(clockBounds.centerX(), clockBounds.centerY());

        // Draw the hour numerals, if enabled
        if (showHourNumerals) {
            drawHourLabel(canvas);
        }

        // Outside the animation, the fields are reloaded from a new Calendar in timeZone;
        // millisAnimated is milliseconds into the current minute, so 42 s 250 ms gives 42250.
        if (!animateOnStart || animationDone) {
            calendar = Calendar.getInstance(timeZone);
            hourAnimated = calendar.get(Calendar.HOUR);
            minuteAnimated = calendar.get(Calendar.MINUTE);
            secondAnimated = calendar.get(Calendar.SECOND);
            millisAnimated = (int) ((secondAnimated * 1000) + calendar.get(Calendar.MILLISECOND));
        }

        // This condition is equivalent to the one above. While the start-up animation runs,
        // postInvalidate schedules another frame so the moving values keep being redrawn.
        if (!animateOnStart || (animateOnStart && animationDone)) {
            lastHour = 0;
            lastMinute = 0;
            lastSecond = 0;
            lastMillis = 0;
        } else {
            postInvalidate();
        }
    }

    /**
     * Keeps the given size only for EXACTLY specs and otherwise uses the 50 dp default, then fits
     * the largest centered square into it. Example: 300 x 200 gives center (150, 100), side 200
     * and clockBounds (50, 0, 250, 200). An odd side loses a pixel to integer halving, so 201
     * gives a 200-wide square.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        if (widthMode != MeasureSpec.EXACTLY) {
            width = defaultWidth;
        }

        if (heightMode != MeasureSpec.EXACTLY) {
            height = defaultHeight;
        }

        int cx = width / 2;
        int cy = height / 2;

        int min = Math.min(width, height);

        int startX = cx - (min / 2);
        int startY = cy - (min / 2);
        int endX = cx + (min / 2);
        int endY = cy + (min / 2);

        clockBounds.set(startX, startY, endX, endY);

        setMeasuredDimension(width, height);
    }

    /**
     * Recolors the seven preference-colored paints and schedules a redraw. drawHourLabel resets
     * textPaint's color from the preferences on every draw, so the hour and minute discs do not
     * keep the color passed here.
     */
    public void setColor(int color) {
        dotPaint.setColor(color);
        majorTickPaint.setColor(color);
        minorTickPaint.setColor(color);
        tickPaint.setColor(color);
        textPaint.setColor(color);
        centerPaint.setColor(color);
        secondPaint.setColor(color);
        postInvalidate();
    }

    /**
     * Constant order is part of the attribute format, because readAttributes picks a style by its
     * ordinal.
     */
    private enum NumeralStyle {
        ARABIC, ROMAN
    }
}
