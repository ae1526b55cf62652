/*
 * Custom square view that draws clock hands, the battery percentage and date text, then schedules
 * its own next redraw. onDraw paints the battery, the date, the minute and hour hands, an optional
 * second hand and the centre dot, then posts tickRunnable to invalidate after frameIntervalMs. The
 * constructor sets that interval to one second when the showSecondHand preference is on and one
 * minute otherwise. Hand angles come from the current Calendar time and become end points through
 * sine and cosine around the view's centre.
 */
package com.Galvivia.aodplusNew;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.BatteryManager;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AnalogClock extends View {

    /**
     * Static, so the interval from the most recently constructed clock applies to every instance.
     */
    private static long frameIntervalMs;
    Paint defaultPaint = new Paint();
    private Paint handPaint;
    private Paint backgroundPaint;
    private int width = 0;
    private int height;
    private float centerX;
    private float centerY;
    private Paint numberPaint, tickPaint;
    private static final String className = ClockView.class
            .getSimpleName();
    private String dateText;
    private Paint datePaint;
    private Paint batteryPaint;
    private int sampleCount = 0;
    SharedPreferences prefs;
    private boolean started = false;

    private int  textSizePx;

    public AnalogClock(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context , attrs);
        prefs = context.getSharedPreferences("my_pref", Context.MODE_PRIVATE);
        // Redraws every second only while the second hand is shown, since the other hands move
        // visibly only once a minute.
        if (prefs.getBoolean("showSecondHand", false)) {
            frameIntervalMs = 1000 ;
        } else {
            frameIntervalMs = 1000 * 60;
        }
    }

    private String formatDate(String formatString) {
        Date now = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat(formatString);
        final String s = formatter.format(now);
        return s;
    }

    private void drawBattery(Canvas canvas) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // Registering a null receiver just returns the sticky battery-changed intent and registers
        // nothing.
        Intent intent = getContext().registerReceiver(null, filter);

        int level = intent != null ? intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) : -1;
        int scale = intent != null ? intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1) : -1;

        // The level is scaled to a percentage: level 45 of scale 100 gives 45.
        int batteryPct = (int) ((level / (float) scale) * 100);

        prefs = getContext().getSharedPreferences("my_pref", Context.MODE_PRIVATE);
        // The percentage is written to "battery_level" on every draw, synchronously.
        prefs.edit().putInt("battery_level", batteryPct).commit();

        batteryPaint.reset();

        batteryPaint.setColor(getResources().getColor(R.color.white));
        // textSizePx is 70sp in pixels; at a scale of 2 that is 140, so this text is 140 / 4 - 10
        // = 25 px, with integer division.
        batteryPaint.setTextSize((textSizePx / 4)-10);
        batteryPaint.setAntiAlias(true);
        batteryPaint.setTextAlign(Paint.Align.LEFT);

        // Drawn left-aligned 10 px from the left edge, just below the vertical middle.
        canvas.drawText(batteryPct + "%", 10, getHeight() / 2f + 10, batteryPaint);
        Log.e("battery level",String.valueOf(batteryPct));
    }

    private void drawDate(Canvas canvas) {
        datePaint.reset();
        datePaint.setAntiAlias(true);
        datePaint.setColor(getResources().getColor(R.color.white));
        datePaint.setTextSize((textSizePx / 4) - 10);
        datePaint.setTextAlign(Paint.Align.CENTER);

        dateText = formatDate("MMM yy");
        // Month and year are centred at the bottom; getHeight() stands in for the width because
        // onMeasure makes the view square.
        canvas.drawText(dateText, getHeight() / 2f, getHeight()-10, datePaint);

        dateText = formatDate("EEE");
        canvas.drawText(dateText, getHeight() / 2f,
                getHeight() - getHeight() + (textSizePx / 3)-10, datePaint);

        datePaint.setTextAlign(Paint.Align.RIGHT);
        dateText = formatDate("dd");
        // The day of the month is right-aligned 10 px from the right edge, level with the battery
        // text.
        canvas.drawText(dateText,  getHeight()-10, getHeight() / 2f + 10, datePaint);
    }

    private void drawHourHand(Canvas canvas) {
        final float centerX = getWidth() / 2f;
        // Using centerX as centerY relies on the view being square.
        final float centerY = centerX;

        final float lengthRatio = .2f;
        // Hand lengths are 0.2, 0.3 and 0.4 of the width for the hour, minute and second hands.
        final float length = getWidth() * lengthRatio;

        float handThicknessRatio = 0.06f;
        float handThickness = getWidth() * handThicknessRatio;
        handPaint.setStrokeWidth(handThickness);
        handPaint.setColor(getResources().getColor(android.R.color.holo_blue_dark));

        // The hour hand is drawn after the minute hand, so it lies on top where they overlap.
        double angleRadians = getHoursAngle();
        final float pointX = pointX(centerX, length, angleRadians);
        final float pointY = pointY(centerY, length, angleRadians);
        canvas.drawLine(centerX, centerY, pointX, pointY, handPaint);
    }

    private void drawMinuteHand(Canvas canvas) {
        final float centerX = getWidth() / 2f;
        final float centerY = centerX;

        final float lengthRatio = .3f;
        final float length = getWidth() * lengthRatio;

        float handThicknessRatio = 0.05f;
        float handThickness = getWidth() * handThicknessRatio;
        handPaint.setStrokeWidth(handThickness);

        double angleRadians = getMinutesAngle();
        handPaint.setColor(Color.WHITE);
        canvas.drawLine(centerX, centerY, pointX(centerX, length, angleRadians),
                pointY(centerY, length, angleRadians), handPaint);
    }

    private void drawCenterDot(Canvas canvas) {
        final float centerX = getHeight() / 2f;
        final float centerY = centerX;
        final float radius = getHeight() * 0.02f;
        // handPaint stays black after this, and since the second hand sets no colour, it is drawn
        // black on the next frame.
        handPaint.setColor(Color.BLACK);
        canvas.drawCircle(centerX, centerY, radius, handPaint);

        handPaint.setTextAlign(Paint.Align.CENTER);
    }

    private void drawSecondHand(Canvas canvas) {
        final float centerX = getWidth() / 2f;
        final float centerY = centerX;

        final float lengthRatio = .4f;
        final float handLength = getWidth() * lengthRatio;

        final float handThicknessRatio = 0.005f;
        final float angle = getWidth() * handThicknessRatio;
        // Despite its name, angle is the stroke width, 0.5% of the view width.
        handPaint.setStrokeWidth(angle);


        double angleRadians = getSecondsAngle();
        canvas.drawLine(centerX, centerY, pointX(centerX, handLength, angleRadians),
                pointY(centerY, handLength, angleRadians), handPaint);
    }

    private double getHoursAngle() {
        final Calendar cal = Calendar.getInstance();
        // Minutes since twelve, using the 0 to 11 HOUR field: 3:30 gives 210, and 210 × 2π / 720 ≈
        // 1.83 rad, or 105°.
        final int hour = (cal.get(Calendar.HOUR) * 60) +
                cal.get(Calendar.MINUTE);
        final double hoursAngle = (hour * 2d * Math.PI)
                / (12d * 60d);
        return hoursAngle;
    }

    private double getMinutesAngle() {
        final Calendar cal = Calendar.getInstance();
        // Seconds into the hour, so the minute hand moves between minutes: 15:00 gives 900, which
        // is π/2.
        final int min = (cal.get(Calendar.MINUTE) * 60)
                + cal.get(Calendar.SECOND);
        final double minuteAngle = (min * 2d * Math.PI)
                / (60d * 60d);
        return minuteAngle;
    }

    private double getSecondsAngle() {
        final Calendar cal = Calendar.getInstance();
        // Milliseconds into the minute, so the second hand lands between whole-second positions.
        final int sec = (cal.get(Calendar.SECOND) * 1000)
                + cal.get(Calendar.MILLISECOND);

        final double secondAngle = (sec * 2d * Math.PI)
                / (60d * 1000d);
        return secondAngle;
    }

    private void initPaints(Context context , AttributeSet attrs) {

        backgroundPaint = new Paint();
        backgroundPaint.setColor(Color.TRANSPARENT);
        backgroundPaint.setAntiAlias(true);

        handPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        handPaint.setStrokeCap(Paint.Cap.ROUND);
        handPaint.setColor(Color.WHITE);
        handPaint.setAntiAlias(true);

        // This runs from the constructor before layout, so these sizes are 0; the drawing methods
        // read getWidth() and getHeight() themselves.
        height = getHeight();
        width = getWidth();
        centerX = width / 2.0f;
        centerY = height / 2.0f;


        numberPaint = new Paint();
        tickPaint = new Paint();
        datePaint = new Paint();
        batteryPaint = new Paint();

        textSizePx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 70, getResources().getDisplayMetrics());;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawBattery(canvas);
        drawDate(canvas);
        drawMinuteHand(canvas);
        drawHourHand(canvas);
        if (prefs.getBoolean("showSecondHand", false)) {
            drawSecondHand(canvas);
        }
        drawCenterDot(canvas);
        // Removing the pending tick first leaves exactly one scheduled redraw even when onDraw
        // also runs for other reasons.
        removeCallbacks(tickRunnable);
        postDelayed(tickRunnable, frameIntervalMs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Keep the clock square
        int desiredWidth = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        int desiredHeight = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));


        // Both sides take the smaller offered size whatever the measure modes are: 1080 by 1920
        // gives 1080 by 1080.
        setMeasuredDimension(desiredWidth, desiredHeight);
    }

    private float pointX(final float cx, final float length, final double angle) {
        // Angle 0 points straight up and grows clockwise because y is subtracted: π/2 gives (cx +
        // length, cy).
        return (float) (cx + (length * Math.sin(angle)));
    }

    private float pointY(final float cy, final float length, final double angle) {
        return (float) (cy - (length * Math.cos(angle)));
    }

    private Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            // invalidate leads to onDraw, which posts this runnable again, so ticking continues
            // for as long as the view keeps being drawn.
            invalidate();
        }
    };
}
