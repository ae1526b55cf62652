/*
 * Draws a ten-hour decimal clock face as a square Android view. onMeasure fits a centered square
 * into bounds, and onDraw moves the origin to its center before drawing. It then draws the ten
 * hour ticks with an orange marker for the current decimal hour, a ring of fine ticks, the
 * numerals, and central text showing the decimal time, the date, the wall time and the battery
 * level. Colors, widths, flags and the time zone come from XML attributes read once in the
 * constructor, while most paint colors come from the clock_color shared preference or a later
 * setColor call. An optional start-up AnimatorSet clears the animating flag while it runs, which
 * makes onDraw post redraws back to back; otherwise onDraw schedules the next redraw at the next
 * minute boundary.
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

public class ClockViewDecimalTime extends View {

    /**
     * Chosen by the numeralType attribute used as an ordinal: 0 gives ARABIC and 1 gives ROMAN.
     */
    private enum NumeralStyle {
        ARABIC,
        ROMAN
    }

    private static final int DEFAULT_COLOR = Color.parseColor("#A9ADB0");
    /**
     * These defaults apply only when the matching XML attribute is absent; TICK_OFFSET has no
     * attribute and sets how far the tick rings and the numeral circle sit inside the face edge.
     */
    private static final float DEFAULT_RING_STROKE = dpToPx(1.0f);
    private static final float DEFAULT_HAND_STROKE = dpToPx(1f);
    private static final float DEFAULT_TICK_STROKE = dpToPx(3);
    private static final float TICK_OFFSET = dpToPx(10);
    private static final float DEFAULT_MINOR_STROKE = dpToPx(1.0f);
    private static final float DEFAULT_PADDING = dpToPx(10);
    private static final float DEFAULT_TEXT_SIZE = dpToPx(15);
    private static final float DEFAULT_SECOND_STROKE = dpToPx(5);
    private static final float DEFAULT_MARK_STROKE = dpToPx(3);
    private static final float DEFAULT_ACCENT_STROKE = dpToPx(1);
    private static final float DEFAULT_DIVISION_STROKE = dpToPx(5);

    /**
     * Read only through getNumeral, which drawNumerals calls with indexes 0 to 9, so the last two
     * entries are not reached there.
     */
    private static final String[] ROMAN_NUMERALS
            = {"Ⅰ", "Ⅱ", "Ⅲ", "Ⅳ", "Ⅴ", "Ⅵ", "Ⅶ", "Ⅷ", "Ⅸ", "Ⅹ", "Ⅺ", "Ⅻ"};

    private int faceColor;
    private int ringColor;
    private int hourHandColor;
    private int secondHandColor;
    private int numeralColor;
    private int dotColor;
    private int tickColor;
    private int markColor;
    private int labelColor;
    private int shadowColor;

    private float ringWidth;
    private float hourHandWidth;
    private float minuteHandWidth;
    private float tickWidth;
    private float minorTickWidth;
    private float textSize;
    private float secondaryWidth;
    private float markWidth;
    private float accentWidth;
    private float divisionWidth;

    private NumeralStyle numeralStyle;

    /**
     * showMinuteTicks gates drawTicks (the ten major ticks and the time marker), showDots gates
     * drawMinorTicks and showNumerals gates drawNumerals; readAttributes shows which XML attribute
     * fills each one.
     */
    private boolean showMinuteTicks = true;
    private boolean showDots = true;
    private boolean showNumerals = true;
    private boolean showOutline = true;
    /**
     * It starts true, the AnimatorSet sets it false when it starts and back to true on end or
     * cancel, so true means no start-up animation is running; onDraw reads it to pick between
     * immediate and minute-aligned redraws.
     */
    private boolean animating = true;
    private boolean animateOnStart = true;

    private int hourAnimOffset;
    private int minuteAnimOffset;
    private int secondAnimOffset;
    private int tickAnimOffset;

    /**
     * The animator listeners write these during the start-up animation, and onDraw writes them
     * from the live calendar otherwise; animatedMillis is milliseconds into the current minute and
     * sets the redraw delay.
     */
    private float animatedHours;
    private float animatedMinutes;
    private float animatedSeconds;
    private int animatedMillis;

    Typeface lightTypeface;
    Typeface monoTypeface;
    SharedPreferences prefs;
    AttributeSet attributes;
    Context context;

    /**
     * Used by onMeasure whenever a dimension's spec is not EXACTLY.
     */
    private int defaultWidth = (int) dpToPx(50);
    private int defaultHeight = (int) dpToPx(50);

    private Calendar calendar;
    /**
     * The largest centered square in the measured size, set by onMeasure; its center becomes the
     * drawing origin and half its width is the face radius used by every draw helper.
     */
    private Rect bounds = new Rect();

    private Paint facePaint = new Paint();
    private Paint ringPaint = new Paint();
    private Paint hourHandPaint = new Paint();
    private Paint tickPaint = new Paint();
    private Paint minorTickPaint = new Paint();
    private TextPaint textPaint = new TextPaint();
    private Paint secondaryPaint = new Paint();
    private Paint markPaint = new Paint();
    private Paint accentPaint = new Paint();
    private Paint dotPaint = new Paint();

    /**
     * Resolved once in readAttributes; startAnimation, onDraw, formatDate and getMetricHours all
     * read timeZone, so the text, the marker and the redraw timing share one zone.
     */
    private String timeZoneId;
    private TimeZone timeZone;

    /**
     * Passes default style 0, so all setup runs in the three-argument constructor.
     */
    public ClockViewDecimalTime(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Formats the current instant in the view's time zone, so the date and HH:mm text agree with
     * getMetricHours; each call builds a new formatter in the default locale.
     */
    private String formatDate(String format) {
        Date date = new Date();
        SimpleDateFormat dateFormatter = new SimpleDateFormat(format);
        dateFormatter.setTimeZone(timeZone);
        return dateFormatter.format(date);
    }

    /**
     * Converts the wall-clock time of day into decimal hours on a 0–10 scale. Seconds are divided
     * by 8640, because 86400 s / 10 hours = 8640 s per decimal hour. For example, 12:00:00 is
     * 43200 s, which gives 5.0, and 18:00:00 gives 7.5. The largest value, at 23:59:59, is just
     * under 10. This reads the view's timeZone.
     */
    private double getMetricHours() {
        Calendar calendar = Calendar.getInstance(timeZone);
        int hours = calendar.get(Calendar.HOUR_OF_DAY);
        int minutes = calendar.get(Calendar.MINUTE);
        int seconds = calendar.get(Calendar.SECOND);

        double totalSeconds = hours * 3600 + minutes * 60 + seconds;

        // Fraction of the day expressed in decimal hours (0 to 10)
        return totalSeconds * 100000 / 86400 / 10000;
    }

    /**
     * Uses the system resources' density, which lets the static constants call it at class load
     * before any view or context exists.
     */
    private static float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                Resources.getSystem().getDisplayMetrics());
    }

    /**
     * Draws three lines horizontally centered on x = 0, because initPaints gives textPaint CENTER
     * alignment: the decimal hour at double size in the mono face, the date above center and HH:mm
     * with the battery percent below. For example, 18:00:00 shows 7.5000, written with the default
     * locale's decimal mark.
     */
    private void drawDigitalInfo(Canvas canvas) {
        textPaint.setTextSize(textSize * 2);

        // textHeight is measured at double size, before the typeface switch, and sets all the
        // vertical offsets below.
        Paint.FontMetrics textFm = textPaint.getFontMetrics();
        float textHeight = -textFm.ascent + textFm.descent;

        textPaint.setTypeface(monoTypeface);

        String date = String.format(Locale.getDefault(), "%,.4f", getMetricHours());
        // The baseline sits a quarter text height below the origin, so the large digits fall about
        // on the center line.
        canvas.drawText(date, 0, +textHeight / 4, textPaint);
        textPaint.setTextSize(textSize);
        int batteryLevel = AodUtils.getBatteryLevel(getContext());
        // With the origin at the center, ±getHeight()/4 places the date and time lines a quarter
        // of the view height above and below; the textHeight terms pull each line slightly toward
        // the center.
        canvas.drawText(formatDate("dd.MM.yy"), 0, -getHeight() / 4 + textHeight / 2, textPaint);
        canvas.drawText(formatDate("HH:mm") + " " + batteryLevel + "%", 0, getHeight() / 4 - textHeight / 4, textPaint);


        Paint arcPaint = new Paint();
        arcPaint.setAntiAlias(true);

        arcPaint.setColor(getResources().getColor(R.color.light_yellow, null));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(5);
        arcPaint.setTypeface(lightTypeface);
        arcPaint.setTextAlign(Paint.Align.CENTER);
        arcPaint.setTextSize(textSize * 0.75f);

        RectF arcBounds = new RectF();
        arcBounds.set(-getWidth() / 2 + textHeight, -getHeight() / 2 + textHeight, getHeight() / 2 - textHeight, getWidth() / 2 - textHeight);

        textPaint.setTextSize(textSize * 0.75f);

        arcPaint.setColor(getResources().getColor(R.color.all_accent_light, null));
        arcBounds.set(-getWidth() / 2 + textHeight / 2, -getHeight() / 2 + textHeight / 2, getHeight() / 2 - textHeight / 2, getWidth() / 2 - textHeight / 2);
        textPaint.setTextSize(textSize);
        textPaint.setTypeface(null);
    }

    /**
     * Places ten labels on a circle just inside bounds, one every 36 degrees; each label is
     * centered on its point horizontally by CENTER alignment and vertically by the ascent/descent
     * term.
     */
    private void drawNumerals(Canvas canvas) {
        final int radius = bounds.width() / 2;

        Paint.FontMetrics textFm = textPaint.getFontMetrics();
        float textHeight = -textFm.ascent + textFm.descent;

        int i = 0;
        float angstep = 360F / 10;
        // -90 degrees is the top of the face because the canvas y axis points down. Each 36 degree
        // step is one decimal hour; the ten labels are 0 to 9, or Ⅹ and then Ⅰ to Ⅸ in Roman.
        for (float ang = -90.80F; i < 10; ang += angstep) {

            double angel = ang * Math.PI / 180;

            String text;

            // The postfix i++ in either branch raises i once per pass, and that is what ends the
            // loop after ten labels; for Roman, (i+9)%10 maps i=0 to index 9 (Ⅹ) and i=1 to index
            // 0 (Ⅰ).
            text = (numeralStyle == NumeralStyle.ROMAN) ? getNumeral((i++ + 9) % 10)
                    : String.valueOf(i++);

            // The radius radius − TICK_OFFSET + textHeight/4 lies outside both tick rings; because
            // ascent is negative, subtracting (ascent+descent)/2 lowers the baseline by half the
            // glyph height, so the middle of the text lands on the point.
            canvas.drawText(text,
                    (radius - TICK_OFFSET + textHeight / 4) * (float) Math.cos(angel),
                    (radius - TICK_OFFSET + textHeight / 4) * (float) Math.sin(angel)
                            - (textFm.ascent + textFm.descent) / 2, textPaint);

        }
    }

    /**
     * There is no range check: x must be 0 to 11 or the array access throws.
     */
    private String getNumeral(int x) {
        return ROMAN_NUMERALS[x];
    }

    /**
     * Draws the ten major ticks in the unrotated frame, then the current-time marker in a frame
     * rotated so that angle 0 is the top.
     */
    private void drawTicks(Canvas canvas) {
        final float rOffset = TICK_OFFSET;
        float angstep = 360F / 10;
        final int radius = bounds.width() / 2;

        Paint.FontMetrics textFm = textPaint.getFontMetrics();
        float textHeight = -textFm.ascent + textFm.descent;

        // Starting at 18 degrees with a 36 degree step gives ticks at 18, 54, … 342, within 0.8
        // degrees of the numeral angles (−90.8 + 3×36 = 17.2); each tick runs from radius −
        // 3·TICK_OFFSET out to radius − TICK_OFFSET − 20 px.
        for (float ang = 360F / 20; ang < 360F; ang = (float) (ang + angstep)) {

            double angel = ang * Math.PI / 180;
            canvas.drawLine((radius - rOffset - rOffset * 2) * (float) Math.cos(angel),
                    (radius - rOffset - rOffset * 2) * (float) Math.sin(angel),
                    (radius - rOffset - 20) * (float) Math.cos(angel),
                    (radius - rOffset - 20) * (float) Math.sin(angel),
                    tickPaint);
        }

        // After the −90 rotation, the marker angle is taken straight from the decimal hour with 0
        // at the top; save and restore keep the rotation away from the drawing that follows.
        canvas.save();
        canvas.rotate(-90);
        // 36 degrees per decimal hour
        double angel1 = getMetricHours() * 360 * 10 / 100;
        // For example, 5.0 decimal hours gives 180 degrees, which points to the bottom after the
        // rotation, and 7.5 gives 270 degrees, which points to the left.
        double angel = angel1 * Math.PI / 180;
        Log.e("Metric tiem", String.valueOf(angel1 + " " + angel));
        int color = tickPaint.getColor();
        tickPaint.setColor(getResources().getColor(R.color.orange, null));
        // The marker spans radius − 3·textHeight to radius − 2.5·textHeight, so its length and
        // position follow textPaint's current size, which drawDigitalInfo leaves at textSize.
        canvas.drawLine((radius - textHeight * 2.5f) * (float) Math.cos(angel),
                (radius - textHeight * 2.5f) * (float) Math.sin(angel),
                (radius - textHeight * 3) * (float) Math.cos(angel),
                (radius - textHeight * 3) * (float) Math.sin(angel),
                tickPaint);
        // The paint goes back to its earlier color, so the ten major ticks keep it.
        tickPaint.setColor(color);
        canvas.restore();
    }

    /**
     * Draws a fine tick every 3.6 degrees, a hundredth of a turn, starting at angle 0, which is
     * the right-hand side because this frame is not rotated. Each tick runs from radius −
     * 3·TICK_OFFSET to radius − TICK_OFFSET − 35 px. The paint's color is saved first and put back
     * after the loop.
     */
    private void drawMinorTicks(Canvas canvas) {
        final int radius = bounds.width() / 2;
        double increment = 3.6;
        int color = minorTickPaint.getColor();
        for (float angel = 0F; angel < 360F; angel = (float) (angel + increment)) {
            // The test !(angel > 36) is true for angles up to 36, the first decimal hour clockwise
            // from the right, and those ticks are drawn white; because angel accumulates in float,
            // rounding decides whether the tick near 36 counts.
            minorTickPaint.setColor(!(angel > 360F / 10) ? Color.WHITE : color);
            double angstep = (Math.PI * angel) / 180;
            final float rOffset = TICK_OFFSET;

            canvas.drawLine((radius - rOffset - rOffset - rOffset) * (float) Math.cos(angstep),
                    (radius - rOffset - rOffset - rOffset) * (float) Math.sin(angstep),
                    (radius - rOffset - 35) * (float) Math.cos(angstep),
                    (radius - rOffset - 35) * (float) Math.sin(angstep),
                    minorTickPaint);
        }
        minorTickPaint.setColor(color);
    }

    /**
     * Recolors every paint that draws ticks, numerals or text; postInvalidate queues a redraw and
     * may be called from outside the UI thread. The color lasts until initPaints runs again, and
     * in this class only the constructor calls it.
     */
    public void setColor(int color) {
        this.dotPaint.setColor(color);
        this.accentPaint.setColor(color);
        this.markPaint.setColor(color);
        this.secondaryPaint.setColor(color);
        this.textPaint.setColor(color);
        this.minorTickPaint.setColor(color);
        this.tickPaint.setColor(color);
        postInvalidate();
    }

    /**
     * prefs must be assigned before init, because initPaints reads clock_color from it.
     */
    public ClockViewDecimalTime(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.attributes = attrs;
        prefs = context.getSharedPreferences(
                "my_pref",
                Context.MODE_PRIVATE);

        init(context, attrs);
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // Padding is ignored.
    }

    /**
     * The order matters: readAttributes fills the colors, widths and timeZone that initPaints and
     * startAnimation read.
     */
    private void init(Context context, AttributeSet attrs) {

        // Read XML attributes
        readAttributes(context, attrs);

        // Initialize paints
        initPaints();

        monoTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/CPMono_v07_Plain.otf");
        lightTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Outfit-Light.ttf");

        // Animate hour, minute and second values in on start
        if (this.animateOnStart) {
            startAnimation();
        }
    }

    /**
     * These static setters let the anonymous animator listeners write the enclosing instance's
     * fields.
     */
    static void setAnimating(ClockViewDecimalTime instance, boolean animating) {
        instance.animating = animating;
    }

    static void setAnimatedHours(ClockViewDecimalTime instance, float
            animating) {
        instance.animatedHours = animating;
    }

    static void setAnimatedMinutes(ClockViewDecimalTime instance, float
            animating) {
        instance.animatedMinutes = animating;
    }

    static void setAnimatedMillis(ClockViewDecimalTime instance, int
            animating) {
        instance.animatedMillis = animating;
    }

    static void setAnimatedSeconds(ClockViewDecimalTime instance, float
            animating) {
        instance.animatedSeconds = animating;
    }

    /**
     * Builds four animators that run from 0 to the current 12-hour hour, the minute, the second
     * plus 1.7 and the milliseconds into the minute. They play together for 1200 ms after a 500 ms
     * delay with ease-in-out. For example, at 3:20:30.250 the targets are 3, 20, 31.7 and 250 +
     * 31700 = 31950, since millis is derived after the 1.7 is added.
     */
    private void startAnimation() {
        calendar = Calendar.getInstance(timeZone);

        float hours = calendar.get(Calendar.HOUR);
        float minutes = calendar.get(Calendar.MINUTE);
        float seconds = calendar.get(Calendar.SECOND);
        seconds = seconds + 1.7f;
        int millis = (int) (calendar.get(Calendar.MILLISECOND)
                + (seconds * 1000));

        ValueAnimator hoursAnim = ValueAnimator.ofFloat(0, hours);
        ValueAnimator minutesAnim = ValueAnimator.ofFloat(0, minutes);
        ValueAnimator secondsAnim = ValueAnimator.ofFloat(0, seconds);
        ValueAnimator millisAnim = ValueAnimator.ofInt(0, millis);

        hoursAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ClockViewDecimalTime.setAnimatedHours(ClockViewDecimalTime.this,
                        (Float) animation.getAnimatedValue());
            }
        });
        minutesAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ClockViewDecimalTime.setAnimatedMinutes(ClockViewDecimalTime.this,
                        (Float) animation.getAnimatedValue());
            }
        });
        secondsAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ClockViewDecimalTime.setAnimatedSeconds(ClockViewDecimalTime.this,
                        (Float) animation.getAnimatedValue());
            }
        });
        millisAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ClockViewDecimalTime.setAnimatedMillis(ClockViewDecimalTime.this,
                        (Integer) animation.getAnimatedValue());
            }
        });

        final AnimatorSet animatorSet = new AnimatorSet();

        animatorSet.playTogether(hoursAnim, minutesAnim, secondsAnim, millisAnim);
        animatorSet.setDuration(1200);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        // onAnimationStart clears animating and invalidates, so onDraw starts posting back-to-back
        // redraws; end and cancel set it again, which returns onDraw to minute-aligned redraws.
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                ClockViewDecimalTime.setAnimating(ClockViewDecimalTime.this, false);
                ClockViewDecimalTime.this.invalidate();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                ClockViewDecimalTime.setAnimating(ClockViewDecimalTime.this, true);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                ClockViewDecimalTime.setAnimating(ClockViewDecimalTime.this, true);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animatorSet.setStartDelay(500);
        animatorSet.start();
    }

    /**
     * Reads the ClockViewAnalog1 styleable into fields whose names differ from the attribute
     * names; for example, showHourTicks fills showMinuteTicks and rimColor fills ringColor. Each
     * boolean defaults to its field initializer, which is true.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.ClockViewAnalog1);

        // faceColor does not come from XML and is always white.
        this.faceColor = Color.WHITE;
        this.ringColor = a.getColor(R.styleable.ClockViewAnalog1_rimColor, Color.BLACK);
        this.hourHandColor = a.getColor(R.styleable.ClockViewAnalog1_innerRingColor, Color.BLACK);
        this.secondHandColor = a.getColor(R.styleable.ClockViewAnalog1_hourTickColor, Color.BLACK);
        this.numeralColor = a.getColor(R.styleable.ClockViewAnalog1_minuteTickColor, Color.BLACK);
        this.dotColor = a.getColor(R.styleable.ClockViewAnalog1_numeralColor, Color.BLACK);
        this.tickColor = a.getColor(R.styleable.ClockViewAnalog1_hourHandColor, Color.BLACK);
        this.markColor = a.getColor(R.styleable.ClockViewAnalog1_minuteHandColor, Color.BLACK);
        this.labelColor = a.getColor(R.styleable.ClockViewAnalog1_secondHandColor, Color.BLACK);
        this.shadowColor = a.getColor(R.styleable.ClockViewAnalog1_centerColor, Color.BLACK);

        this.ringWidth = a.getDimension(R.styleable.ClockViewAnalog1_rimWidth, DEFAULT_RING_STROKE);
        this.hourHandWidth = a.getDimension(R.styleable.ClockViewAnalog1_innerRingWidth, DEFAULT_HAND_STROKE);
        this.tickWidth = a.getDimension(R.styleable.ClockViewAnalog1_hourTickWidth, DEFAULT_TICK_STROKE);
        this.minorTickWidth = a.getDimension(R.styleable.ClockViewAnalog1_minuteTickWidth, DEFAULT_MINOR_STROKE);
        this.textSize = a.getDimension(R.styleable.ClockViewAnalog1_numeralTextSize, DEFAULT_TEXT_SIZE);
        this.secondaryWidth = a.getDimension(R.styleable.ClockViewAnalog1_hourHandWidth, DEFAULT_SECOND_STROKE);
        this.markWidth = a.getDimension(R.styleable.ClockViewAnalog1_minuteHandWidth, DEFAULT_MARK_STROKE);
        this.accentWidth = a.getDimension(R.styleable.ClockViewAnalog1_secondHandWidth, DEFAULT_ACCENT_STROKE);
        this.divisionWidth = a.getDimension(R.styleable.ClockViewAnalog1_centerRadius, DEFAULT_DIVISION_STROKE);

        this.showMinuteTicks = a.getBoolean(R.styleable.ClockViewAnalog1_showHourTicks, showMinuteTicks);
        this.showDots = a.getBoolean(R.styleable.ClockViewAnalog1_showMinuteTicks, showDots);
        this.showNumerals = a.getBoolean(R.styleable.ClockViewAnalog1_showNumerals, showNumerals);
        this.showOutline = a.getBoolean(R.styleable.ClockViewAnalog1_showSecondHand, showOutline);
        this.animateOnStart = a.getBoolean(R.styleable.ClockViewAnalog1_animateOnStart, animateOnStart);

        this.timeZoneId = a.getString(R.styleable.ClockViewAnalog1_timeZone);

        // The int is used directly as an ordinal: 0 gives ARABIC, 1 gives ROMAN, and any other
        // value throws ArrayIndexOutOfBoundsException.
        this.numeralStyle = NumeralStyle.values()[a.getInt(R.styleable.ClockViewAnalog1_numeralType, 0)];

        // Resolve the time zone
        if (!TextUtils.isEmpty(timeZoneId))
            this.timeZone = TimeZone.getTimeZone(timeZoneId);
        else {
            this.timeZone = TimeZone.getDefault();
        }

        // Recycle ensures the TypedArray can be reused for other views
        a.recycle();
    }

    private void initPaints() {

        // The fallback is opaque white. It colors every paint below except
        // the face, ring and hour-hand paints, which keep their XML colors.
        int prefColor = prefs.getInt("clock_color", Color.WHITE);
        // Initialize face paint with the desired fill style and color
        this.facePaint.setAntiAlias(true);
        this.facePaint.setColor(this.faceColor);
        this.facePaint.setStyle(Paint.Style.FILL);

        this.ringPaint.setAntiAlias(true);
        this.ringPaint.setColor(this.ringColor);
        this.ringPaint.setStyle(Paint.Style.STROKE);
        this.ringPaint.setStrokeWidth(this.ringWidth);

        this.hourHandPaint.setAntiAlias(true);
        this.hourHandPaint.setColor(this.hourHandColor);
        this.hourHandPaint.setStyle(Paint.Style.STROKE);
        this.hourHandPaint.setStrokeWidth(this.hourHandWidth);

        this.tickPaint.setAntiAlias(true);
        this.tickPaint.setColor(prefColor);
        this.tickPaint.setStyle(Paint.Style.STROKE);
        this.tickPaint.setStrokeWidth(this.tickWidth);

        this.minorTickPaint.setAntiAlias(true);
        this.minorTickPaint.setColor(prefColor);
        this.minorTickPaint.setStyle(Paint.Style.STROKE);
        this.minorTickPaint.setStrokeWidth(this.minorTickWidth);

        // Only size and alignment are set here; drawDigitalInfo changes the size and typeface
        // during each frame and puts them back at the end.
        this.textPaint.setAntiAlias(true);
        this.textPaint.setColor(prefColor);
        this.textPaint.setTextSize(this.textSize);
        this.textPaint.setTextAlign(Paint.Align.CENTER);

        this.secondaryPaint.setAntiAlias(true);
        this.secondaryPaint.setColor(prefColor);
        this.secondaryPaint.setStyle(Paint.Style.STROKE);
        this.secondaryPaint.setStrokeWidth(this.secondaryWidth);

        this.markPaint.setAntiAlias(true);
        this.markPaint.setColor(prefColor);
        this.markPaint.setStyle(Paint.Style.STROKE);
        this.markPaint.setStrokeWidth(this.markWidth);

        this.accentPaint.setAntiAlias(true);
        this.accentPaint.setColor(prefColor);
        this.accentPaint.setStyle(Paint.Style.STROKE);
        this.accentPaint.setStrokeWidth(this.accentWidth);

        this.dotPaint.setAntiAlias(true);
        this.dotPaint.setColor(prefColor);
        this.dotPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Every draw helper works in coordinates relative to the face center, which the translate
     * below sets up.
     */
    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        Log.e("classic clock", "time movement");

        canvas.translate(this.bounds.centerX(), this.bounds.centerY());

        // draw the ten decimal-hour ticks and the current-time marker
        if (this.showMinuteTicks) {
            drawTicks(canvas);
        }

        // draw minor ticks (every 3.6 degrees)
        if (this.showDots) {
            drawMinorTicks(canvas);
        }

        // draw numbers
        if (this.showNumerals) {
            drawNumerals(canvas);
        }

        // This call puts textPaint back to textSize and the default typeface, so the next frame's
        // drawTicks and drawNumerals draw as the first one did.
        drawDigitalInfo(canvas);

        // draw stuff related to the animation
        if (this.animating || !this.animateOnStart) {
            // Outside the start-up animation, or when it is turned off, the fields follow the live
            // clock, so animatedMillis is the time into the current minute.
            this.calendar = Calendar.getInstance(timeZone);

            this.animatedHours = calendar.get(Calendar.HOUR);
            this.animatedMinutes = calendar.get(Calendar.MINUTE);
            this.animatedSeconds = calendar.get(Calendar.SECOND);
            this.animatedMillis = (int) (calendar.get(Calendar.MILLISECOND) + (this.animatedSeconds * 1000));
        }

        // Redraw continuously while animating, otherwise once a minute
        if (this.animateOnStart && !this.animating) {
            postInvalidate();
        } else {
            // animatedMillis is the live time into the minute, so the next redraw falls on the
            // minute boundary and the HH:mm text follows the clock.
            postInvalidateDelayed(60000 - this.animatedMillis);
            this.tickAnimOffset = 0;
            this.minuteAnimOffset = 0;
            this.secondAnimOffset = 0;
            this.hourAnimOffset = 0;
        }
    }

    /**
     * Only EXACTLY specs are honoured; AT_MOST and UNSPECIFIED fall back to 50 dp. bounds becomes
     * the largest centered square: 400×300 gives cx 200, cy 150, size 300 and bounds (50, 0, 350,
     * 300).
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);

        int heightSize;
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        if (widthMode == MeasureSpec.EXACTLY) {
            // Must be this size
            widthSize = width;
        } else {
            // Fall back to the default size
            widthSize = this.defaultWidth;
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            // Must be this size
            heightSize = height;
        } else {
            // Fall back to the default size
            heightSize = this.defaultHeight;
        }

        int cx = widthSize / 2;
        int cy = heightSize / 2;

        int size = Math.min(widthSize, heightSize);
        this.bounds.set(cx - size / 2, cy - size / 2, cx + size / 2, cy
                + size / 2);

        setMeasuredDimension(widthSize, heightSize);
    }
}
