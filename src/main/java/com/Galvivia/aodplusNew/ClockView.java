/*
 * Formats the current time as hour and minute text and draws it at the view's midpoint. The first
 * onDraw runs initialize, which sets paints, a text size and five typefaces once the view has been
 * measured. Every later draw only calls drawTime. drawTime reads the show24Hour preference on each
 * call, so a change to it shows at the next redraw. onMeasure sizes the view independently of what
 * is drawn.
 */
package com.Galvivia.aodplusNew;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Draws the current time as hour:minute text and redraws itself at each minute boundary. Paints, sizes
 * and typefaces are only set up on the first draw, once the view has a size.
 */
public class ClockView extends View {
    /**
     * Reset and set up again on every drawTime call, so no paint setting carries over from an
     * earlier frame.
     */
    private Paint timePaint;
    private Paint labelPaint;
    private Paint extraPaintY;
    private Paint extraPaintZ;
    private float centerX;
    private float centerY;
    /**
     * 70sp in pixels, set in initialize; the time text uses 30 px less, e.g. 140 px at a scaled
     * density of 2 gives 110 px text.
     */
    private int textSize;
    private String hourText;
    private String minuteText,amPmText;
    /**
     * Loaded again from "my_pref" on each drawTime call, not in the constructor.
     */
    SharedPreferences prefs;
    Typeface bebasTypeface,valenciaTypeface,monoidTypeface,digitalTypeface,googleTypeface;
    private Rect bounds = new Rect();
    /**
     * Size onMeasure falls back to when a dimension is not exact; static dpToPx allows use in
     * field initializers.
     */
    private int defaultWidth = (int) dpToPx(100);
    private int defaultHeight = (int) dpToPx(100);
    private int paddedHeight = 0;
    private int paddedWidth = 0;
    private int paddingBottom=0;
    /**
     * False until the first onDraw, which guards initialize so the typefaces are loaded from
     * assets only once per view.
     */
    private boolean initialized = false;

    public ClockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Builds a new SimpleDateFormat for each call, using the default locale and time zone: "h"
     * gives 1 to 12 without a leading zero, "HH" gives 00 to 23 and "mm" gives two-digit minutes.
     */
    private String formatTime(String format) {
        Date now = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        return dateFormat.format(now);
    }
    /**
     * Uses the system display metrics instead of this view's resources, so it can run before a
     * Context is available.
     */
    private static float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, Resources.getSystem().getDisplayMetrics());
    }
    private void drawTime(Canvas canvas) {
        timePaint.reset();
        timePaint.setColor(getResources().getColor(android.R.color.holo_blue_dark));
        timePaint.setAntiAlias(true);
        timePaint.setTextSize(textSize-30);
        // Use a custom font for time

        timePaint.setTypeface(valenciaTypeface);
        timePaint.setTextAlign(Paint.Align.CENTER);

        labelPaint.reset();
        labelPaint.setColor(getResources().getColor(android.R.color.white));
        labelPaint.setAntiAlias(true);
        labelPaint.setTextSize(textSize / 3);
        timePaint.setTextAlign(Paint.Align.CENTER);


        prefs = getContext().getSharedPreferences("my_pref", Context.MODE_PRIVATE);
        // A missing key reads as false, so the 12-hour form is the default.
        boolean is24hours=prefs.getBoolean("show24Hour", false);

        // At 14:05 the text reads "14:05" in 24-hour mode and "2:05" otherwise.
        if(is24hours)
        {
            hourText = formatTime("HH");
        }
        else
        {
            hourText = formatTime("h");
        }
        minuteText = formatTime("mm");
        amPmText = formatTime("a");

        // Draw the hours and minutes with the current font
        canvas.drawText(hourText+":"+minuteText, getWidth()/2, getHeight()/2, timePaint);

    }
    /**
     * Runs from onDraw, so getWidth and getHeight already hold measured values here.
     */
    private void initialize() {
        paddedHeight = getHeight() + 10;
        paddedWidth = getWidth() - 10;
        centerX = paddedWidth / 1.95f;
        centerY = paddedHeight / 1.5f;
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 70, getResources().getDisplayMetrics());
        timePaint = new Paint();
        labelPaint = new Paint();
        extraPaintY = new Paint();
        extraPaintZ = new Paint();
        bebasTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/BebasNeueBold.otf");
        valenciaTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Valencia.otf");
        monoidTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Monoid.ttf");
        digitalTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/digital.ttf");
        googleTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/google_font.ttf");
        initialized = true;
    }

    /**
     * The redraw delay is whatever is left of the current minute: at 45 000 ms past the minute it
     * is 60000 - 45000 = 15000 ms.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (!initialized) initialize();
        Log.e("Battery level", "digital clock updated");
        drawTime(canvas);
        // The next redraw falls on the next minute boundary, so the minute shown follows the clock.
        postInvalidateDelayed(60000 - System.currentTimeMillis() % 60000);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        final int widthAllowed = MeasureSpec.getSize(widthMeasureSpec);
        final int heightAllowed = MeasureSpec.getSize(heightMeasureSpec);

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

        // For a 300x200 view the diameter is 200 and the radius is 100, so bounds become (50, 0,
        // 250, 200).
        int diameter = Math.min(width, height);
        int radius = diameter / 2;

        bounds.set(
                widthCenter - radius, heightCenter - radius,
                widthCenter + radius, heightCenter + radius);

        setMeasuredDimension(width, height);
    }


}
