/*
 * Draws a night-style digital clock in a square view. It shows a background drawable, the time as
 * hours and minutes separated by a space, the weekday and date below it, and the battery
 * percentage above it with an edge arc whose sweep follows the charge. The first onDraw runs
 * initialize to capture the laid-out size, center, paints, fonts and background. Each onDraw then
 * draws the time, date and battery in that order and schedules the next redraw 60 seconds later.
 * The 12- or 24-hour choice comes from the show24Hour shared preference, which is read on every
 * draw.
 */
package com.Galvivia.aodplusNew;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.BatteryManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ClockViewDigitalNight extends View {

    private int width = 0;
    private int height;
    private int frameCounter = 0;
    private float centerX;
    private float centerY;
    /**
     * Set once by initialize and never cleared, so the size, center and background bounds keep
     * their first-draw values.
     */
    private boolean initialized = false;
    private int textSize = 0;
    private int spacing = 0;
    private int defaultLevel = 30;

    private String timeText;
    private String dateText;
    private String amPmText;
    private String minuteText;

    Typeface bebasTypeface, valenciaTypeface, mediumTypeface, lightTypeface;
    Drawable background;

    SharedPreferences prefs;

    private Paint timePaint;
    private Paint whitePaint;
    private Paint datePaint;
    private Paint batteryPaint;


    public ClockViewDigitalNight(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Uses the device's default time zone and locale, with a new formatter on each call.
     */
    private String formatTime(String format) {
        Date date = new Date();
        SimpleDateFormat dateFormatter = new SimpleDateFormat(format);
        return dateFormatter.format(date);
    }

    /**
     * Registering a null receiver for ACTION_BATTERY_CHANGED returns the last sticky battery
     * intent without subscribing. The percent is level/scale × 100, truncated: level 45 of 100
     * gives 45% and a 162 degree clockwise sweep from the top. With no intent, both values are −1
     * and the ratio is 1, so 100% is shown.
     */
    private void drawBattery(Canvas canvas) {
        IntentFilter iFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        Intent batteryStatus = getContext().registerReceiver(null, iFilter);

        int level = batteryStatus != null ? batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) : -1;
        int scale = batteryStatus != null ? batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1) : -1;

        float batteryPct = level / (float) scale;
        int batteryPercent = (int) (batteryPct * 100);

        final String batteryLevel = batteryPercent + "%";
        float textPosX = centerX;
        // A quarter of the height above center: a height of 400 puts the baseline at 200 − 100 =
        // 100.
        float textPosY = (float) (centerY - (0.50 * getHeight() / 2));

        RectF arcBounds = new RectF();
        batteryPaint.reset();
        batteryPaint.setColor(Color.parseColor("#65AFFF"));
        batteryPaint.setTextSize(getHeight() * 0.12f);
        batteryPaint.setAntiAlias(true);
        batteryPaint.setTypeface(mediumTypeface);
        batteryPaint.setTextAlign(Paint.Align.CENTER);

        canvas.drawText(batteryLevel, textPosX, textPosY, batteryPaint);

        Paint arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setColor(Color.parseColor("#65AFFF"));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(10);

        // Inset 7 px on every side under a 10 px stroke; right uses the height and bottom uses the
        // width, which match because onMeasure makes the view square.
        arcBounds.set(7, 7, getHeight() - 7, getWidth() - 7);

        int arcStartAngle = -90;
        int arcSweepAngle = 360 * batteryPercent / 100;

        canvas.drawArc(arcBounds, arcStartAngle, arcSweepAngle, false, arcPaint);
    }

    private void drawTime(Canvas canvas) {
        timePaint.reset();
        timePaint.setColor(Color.parseColor("#65AFFF"));
        timePaint.setAntiAlias(true);
        // Treats height × 0.11 as dp, so the size scales with both the view and the display
        // density: height 400 at density 2 gives 88 px. This replaces the textSize set in
        // initialize on every frame.
        float textSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.getHeight() * 0.22f / 2, getResources().getDisplayMetrics());
        textSize = (int) textSizePx;
        timePaint.setTextSize(textSize);
        timePaint.setTypeface(mediumTypeface);
        timePaint.setTextAlign(Paint.Align.CENTER);
        timePaint.setLetterSpacing(0.05f);

        whitePaint.reset();
        whitePaint.setColor(getResources().getColor(R.color.white));
        whitePaint.setAntiAlias(true);
        whitePaint.setTypeface(lightTypeface);

        // Read again on every draw, so a change to show24Hour shows at the next redraw.
        prefs = getContext().getSharedPreferences(
                "my_pref",
                Context.MODE_PRIVATE);

        try {
            // set time format
            boolean timeFormat = prefs.getBoolean("show24Hour", false);

            if (timeFormat) {
                timeText = formatTime("HH mm");
            } else {
                timeText = formatTime("hh mm");
                amPmText = formatTime("a");
            }

            minuteText = formatTime("mm");

        } catch (Exception e) {
            e.printStackTrace();
        }

        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.aod_flatmesh);
        Bitmap mybitmap = Bitmap.createScaledBitmap(
                bitmap, getWidth(), getHeight(), false);

        Rect rect2 = new Rect();

        Rect rect3 = new Rect();

        rect3.left = 0;
        rect3.top = 0;
        rect3.right = getWidth();
        rect3.bottom = getHeight();

        rect2.left = 0;
        rect2.top = 0;
        rect2.right = mybitmap.getWidth();
        rect2.bottom = mybitmap.getHeight();

        Bitmap result = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas mCanvas = new Canvas(result);
        Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // Draw Bitmap.
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.OVERLAY));
        mCanvas.drawBitmap(mybitmap, rect3, rect2, mPaint);

        // The drawable set up in initialize is drawn before the time text, so the digits appear on
        // top of it.
        background.draw(canvas);


        // Lowering the baseline by a quarter of the text size places the digits roughly centered
        // on centerY.
        canvas.drawText(timeText, centerX, centerY + textSize / 4f, timePaint);
    }

    private void drawDate(Canvas canvas) {
        // setup the paint
        datePaint.reset();
        datePaint.setAntiAlias(true);
        datePaint.setColor(Color.parseColor("#65AFFF"));
        datePaint.setTextSize(getHeight() * 0.1f);
        datePaint.setTypeface(mediumTypeface);
        datePaint.setTextAlign(Paint.Align.CENTER);

        // draw date

        String date = formatTime("EEE, dd MMMM");
        dateText = date;

        // A quarter of the height below center, mirroring the battery text above it.
        canvas.drawText(date, centerX, (float) (centerY + 0.50 * getHeight() / 2), datePaint);
    }

    /**
     * Must run after layout, because it reads getWidth and getHeight; onDraw makes sure of this by
     * calling it on the first draw.
     */
    private void initialize() {
        height = getHeight();
        width = getWidth();
        centerX = width / 2f;
        centerY = height / 2f;
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, centerX + 10, getResources().getDisplayMetrics());

        timePaint = new Paint();
        whitePaint = new Paint();
        datePaint = new Paint();
        batteryPaint = new Paint();

        bebasTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/BebasNeueBold.otf");
        valenciaTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Valencia.otf");
        mediumTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Outfit-Medium.ttf");
        lightTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Outfit-Light.ttf");

        background = getResources().getDrawable(R.drawable.aod_flatmesh);
        background.setBounds(0, 0, width, height);

        initialized = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!initialized) initialize();
        drawTime(canvas);
        drawDate(canvas);
        drawBattery(canvas);
        // The fixed 60 s delay counts from when this draw ran and is not aligned to the minute, so
        // a new minute can appear up to 60 s late.
        postInvalidateDelayed(60000);
    }

    /**
     * Takes the smaller of the two spec sizes, whatever their modes, and uses it for both sides,
     * so the view is always square.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desiredWidth = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        int desiredHeight = desiredWidth;
        setMeasuredDimension(desiredWidth, desiredHeight);
    }
}
