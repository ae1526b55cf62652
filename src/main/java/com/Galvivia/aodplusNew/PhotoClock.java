/*
 * Custom View that draws a round analog clock face over a colour or a photo, with optional border,
 * ring, minute dots, hour numbers and second hand. Setters store a value and call invalidate.
 * setShowSeconds starts tickRunnable, which repeats itself every second or minute until the view
 * is detached. onDraw reads the time from Calendar on each pass and uses drawHand for all three
 * hands.
 */
package com.Galvivia.aodplusNew;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import java.util.Calendar;

/**
 * Round analog clock over a photo or a colour (clock style 9): WeatherClockView's face without
 * the weather. Dots, numbers and the outer ring start from the "photo_clock_show_*" settings.
 */
public class PhotoClock extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The delay is read on every run, so flipping showSecondHand changes the next interval without
     * a restart.
     */
    private final Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            invalidate();
            handler.postDelayed(this, showSecondHand ? 1000L : 60000L);
        }
    };
    private int backColor = Color.BLACK;
    private Drawable backDrawable;
    /**
     * The drawable converted once by WeatherClockView.drawableToBitmap. Each background setter
     * clears it, so the next draw converts again.
     */
    private Bitmap backBitmap;
    private int hourColor = Color.DKGRAY, minColor = Color.DKGRAY, secColor = Color.RED, textColor = Color.BLACK;
    private boolean hideBorder, showNumbers, showDots, showRing, showSecondHand;

    public PhotoClock(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only three keys are read here. The setters override them later, and all other values
        // start at the field defaults.
        SharedPreferences prefs = context.getSharedPreferences("my_pref", Context.MODE_PRIVATE);
        showNumbers = prefs.getBoolean("photo_clock_show_numbers", false);
        showDots = prefs.getBoolean("photo_clock_show_dots", false);
        showRing = prefs.getBoolean("photo_clock_show_ring", false);
    }

    public void setBackcolor(int color) {
        backColor = color;
        // With no drawable, onDraw fills the face with backColor.
        backDrawable = null;
        backBitmap = null;
        invalidate();
    }

    public void setbackImageResource(Drawable drawable) {
        backDrawable = drawable;
        backBitmap = null;
        invalidate();
    }

    public void setHourcolor(int color) {
        hourColor = color;
        invalidate();
    }

    public void setMincolor(int color) {
        minColor = color;
        invalidate();
    }

    public void setSeccolor(int color) {
        secColor = color;
        invalidate();
    }

    /** Dots take the text colour as well. */
    public void setTextcolor(int color) {
        textColor = color;
        invalidate();
    }

    public void setborder(boolean hide) {
        hideBorder = hide;
        invalidate();
    }

    public void setShowRing(boolean val) {
        showRing = val;
        invalidate();
    }

    public void setShowNumbers(boolean val) {
        showNumbers = val;
        invalidate();
    }

    public void setShowDots(boolean val) {
        showDots = val;
        invalidate();
    }

    /** Redraws every second with the second hand, else every minute. */
    public void setShowSeconds(boolean val) {
        showSecondHand = val;
        // Removing before posting keeps exactly one tick pending, so repeated calls do not stack
        // loops. No tick runs until this is called.
        handler.removeCallbacks(tickRunnable);
        handler.post(tickRunnable);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(tickRunnable);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Centre and radius come from the smaller half. For example, 300x400 gives cx 150, cy 200,
        // radius 150.
        float cx = getWidth() / 2f, cy = getHeight() / 2f, radius = Math.min(cx, cy);
        // Before layout the size is 0, and nothing is drawn.
        if (radius <= 0) return;
        // A fourteenth of the radius: radius 140 gives a 10 px border.
        float border = hideBorder ? 0 : radius / 14;
        paint.setStyle(Paint.Style.FILL);
        paint.setShader(null);
        paint.setColor(backColor);
        if (backDrawable != null) {
            if (backBitmap == null) backBitmap = WeatherClockView.drawableToBitmap(backDrawable);
            // The photo is stretched to the whole view on each draw. The shader replaces the paint
            // colour, and the circle below crops the photo round.
            Bitmap scaled = Bitmap.createScaledBitmap(backBitmap, getWidth(), getHeight(), true);
            paint.setShader(new BitmapShader(scaled, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        }
        canvas.drawCircle(cx, cy, radius - border, paint);
        paint.setShader(null);
        if (!hideBorder) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(border);
            paint.setColor(Color.LTGRAY);
            // The stroke is centred half a border in, so it covers the band from radius-border to
            // radius. With radius 140 and border 10, that is 130 to 140.
            canvas.drawCircle(cx, cy, radius - border / 2, paint);
        }
        if (showRing) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(radius / 40);
            paint.setColor(textColor);
            // The ring sits a twentieth of the radius inside the border and is a fortieth of the
            // radius wide.
            canvas.drawCircle(cx, cy, radius - border - radius / 20, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(radius / 6);
        // Sixty positions at 6 degrees each. The -90 puts i=0 at the top, and y growing downward
        // makes them run clockwise.
        for (int i = 0; i < 60; i++) {
            double angle = Math.toRadians(i * 6 - 90);
            // With radius 140 and border 10, the dots sit at 140-10-17.5 = 112.5.
            float dotRadius = radius - border - radius / 8;
            if (showDots) {
                canvas.drawCircle((float) (cx + dotRadius * Math.cos(angle)), (float) (cy + dotRadius * Math.sin(angle)),
                        i % 5 == 0 ? radius / 60 : radius / 120, paint);
            }
            if (showNumbers && i % 5 == 0) {
                float textRadius = dotRadius - radius / 6;
                // i=0 prints 12 and i=15 prints 3. Adding a third of the text size lowers the
                // baseline, so the digits sit roughly centred on their point.
                canvas.drawText(String.valueOf(i == 0 ? 12 : i / 5), (float) (cx + textRadius * Math.cos(angle)),
                        (float) (cy + textRadius * Math.sin(angle)) + paint.getTextSize() / 3, paint);
            }
        }
        Calendar calendar = Calendar.getInstance();
        // HOUR runs 0 to 11. At 3:30:20 the hour hand turns 90+15 = 105 degrees and the minute
        // hand 180+2 = 182 degrees.
        int hour = calendar.get(Calendar.HOUR), minute = calendar.get(Calendar.MINUTE), second = calendar.get(Calendar.SECOND);
        drawHand(canvas, hour * 30f + minute / 2f, radius * 0.5f, radius / 25, hourColor);
        drawHand(canvas, minute * 6f + second / 10f, radius * 0.75f, radius / 35, minColor);
        if (showSecondHand) {
            drawHand(canvas, second * 6f, radius * 0.85f, radius / 90, secColor);
        }
        // The centre cap is drawn last, over the hands, in the hour colour.
        paint.setColor(hourColor);
        canvas.drawCircle(cx, cy, radius / 25, paint);
    }

    private void drawHand(Canvas canvas, float degrees, float length, float width, int color) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        Path hand = new Path();
        // The hand is built pointing at 12, from cy-length down to a short tail of one width below
        // the centre. Rotating about the centre then turns it clockwise by the given degrees.
        hand.addRoundRect(cx - width, cy - length, cx + width, cy + width, width, width, Path.Direction.CW);
        paint.setColor(color);
        // save and restore confine the rotation to this hand.
        canvas.save();
        canvas.rotate(degrees, cx, cy);
        canvas.drawPath(hand, paint);
        canvas.restore();
    }
}
