/*
 * Draws an analog clock face with weather readings inside a circle. updateLayout takes the center
 * and radius from the view size and prerenders the static dial into dialBitmap: the border, tick
 * dots, hour numbers, weather text and icons. It also builds the hand paths pointing at twelve.
 * onDraw clips to the circle, then paints the background, the dial bitmap and the hands rotated
 * from the current time. Every setter and refreshWeather store their value and rerun updateLayout,
 * and a Handler loop redraws the view every tickInterval while it runs.
 */
package com.Galvivia.aodplusNew;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.util.Calendar;

public class WeatherClockView extends View {
    /**
     * Public and static, so all instances and other classes share it. refreshWeather fills it from
     * AODActivity.weatherIconBitmap, and buildDialBitmap replaces it with a 110×80 scaled copy.
     */
    public static Bitmap sharedBackground;
    /**
     * Assigned only in the two-argument constructor; refreshWeather reads from it, so it needs an
     * instance made through that constructor.
     */
    SharedPreferences prefs;
    /**
     * Static scratch field, reused for each 50×50 icon while the dial is built.
     */
    static Bitmap iconBitmap;
    /**
     * Static, so it is shared by all instances; the two-argument constructor sets it from the
     * showSecondHand preference, and the last instance constructed decides the period for all.
     */
    private static long tickInterval;
    private Paint paint;
    private int backColor;
    private Drawable backDrawable;
    /**
     * dialBitmap holds the prerendered face; backBitmap is the circle-cropped background made from
     * backDrawable.
     */
    private Bitmap backImage, backBitmap, dialBitmap, climateBitmap;
    private int hourColor, minColor, secColor, textColor, dotColor;
    private boolean hideBorder, showNumbers, showDots, showSecondHand;
    /**
     * Set by updateLayout. radius is half the smaller view side, so the face fits a non-square
     * view.
     */
    private float centerX, centerY, radius;
    private Paint borderPaint;
    private Handler handler;
    private Runnable tickRunnable;
    /**
     * Built by updateLayout pointing straight up from the center; onDraw only rotates them.
     */
    private Path hourHand, minuteHand, secondHand;
    /**
     * Zero until setWeatherDetailsColor is called, which is a fully transparent color.
     */
    private int weatherDetailsColor;
    /**
     * Text drawn on the dial; refreshWeather replaces each value from preferences before
     * rebuilding.
     */
    private String windSpeed = "4km", temperature = "29", feelsLike = "24", weatherDescription = "SMOKE", humidity = "23%", pressure = "1021";

    public WeatherClockView(Context context, AttributeSet attrs) {
        // Delegates first, so paint, handler and the styled attributes are set before the
        // preference is read.
        this(context, attrs, 0);
       prefs = context.getSharedPreferences("my_pref", Context.MODE_PRIVATE);

            // A visible second hand needs a redraw each second; otherwise one per minute is enough
            // for the hour and minute hands.
            if (prefs.getBoolean("showSecondHand", false)) {
                tickInterval = 1000L;
                showSecondHand = true; // update the variable directly
            } else {
                tickInterval = 60000L;
                showSecondHand = false; // update the variable directly
            }





    }

    public WeatherClockView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // A Handler made without a Looper binds to the thread creating the view, so ticks run on
        // that thread.
        this.handler = new Handler();
        this.tickRunnable = new Runnable() {
            @Override
            public void run() {
                // postInvalidate schedules onDraw, then the runnable re-posts itself. This forms a
                // loop that setShowSeconds starts and onDetachedFromWindow stops.
                postInvalidate();
                handler.postDelayed(this, WeatherClockView.tickInterval);
            }
        };

        // Without attributes every color stays 0 (transparent) and no background drawable is read.
        if (attrs == null) return;
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.WeatherClockView);
        backColor = a.getColor(R.styleable.WeatherClockView_backColor, getResources().getColor(R.color.light_yellow));
        hourColor = a.getColor(R.styleable.WeatherClockView_hourColor, Color.BLACK);
        minColor = a.getColor(R.styleable.WeatherClockView_minColor, Color.BLACK);
        secColor = a.getColor(R.styleable.WeatherClockView_secColor, Color.RED);
        textColor = a.getColor(R.styleable.WeatherClockView_textColor, Color.BLACK);
        dotColor = a.getColor(R.styleable.WeatherClockView_dotColor, Color.BLACK);
        backDrawable = a.getDrawable(R.styleable.WeatherClockView_backImage);
        hideBorder = a.getBoolean(R.styleable.WeatherClockView_hideBorder, false);
        // noBorder, when present, overrides hideBorder; when absent, the value read from
        // hideBorder is kept as its default.
        hideBorder = a.getBoolean(R.styleable.WeatherClockView_noBorder, hideBorder);


    }

    private void buildDialBitmap() {

        // A zero-sized view would make createBitmap throw, so each side is at least 1 pixel. The
        // bitmap matches the view, so onDraw can draw it at the origin.
        dialBitmap = Bitmap.createBitmap(getWidth() > 0 ? getWidth() : 1, getHeight() > 0 ? getHeight() : 1, Bitmap.Config.ARGB_4444);

        Canvas dialCanvas = new Canvas(dialBitmap);

        paint.setStyle(Paint.Style.STROKE);

        // The border stroke is one fourteenth of the radius, and centering it at radius - bwidth/2
        // puts its outer edge on the circle; with radius 140, bwidth is 10 and the circle is drawn
        // at 135.
        float bwidth = radius / 14;
        paint.setStrokeWidth(bwidth);
        // The gradient runs from the top to the bottom of the view, so the ring is lighter above
        // than below.
        Shader shader = new LinearGradient(0, 0, 0, getHeight(),
                Color.rgb(215, 231, 236),
                Color.rgb(117, 117, 117), Shader.TileMode.CLAMP);
        paint.setShader(shader);
        if (!hideBorder)
            dialCanvas.drawCircle(centerX, centerY, radius - bwidth / 2, paint);
        // The shader is cleared so later fills use plain colors.
        paint.setShader(null);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        Log.e("weather_clock_radius", "" + radius);
        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(radius / 8);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        textPaint.setColor(Color.BLACK);
        // lastOffset is a fixed pixel inset used only for the label at 210 degrees. offset insets
        // the other labels from the rim by two border widths plus 5 pixels, which is 25 with
        // radius 140.
        int lastOffset = 40;
        float offset = bwidth * 2 + 5;
        // Sixty ticks, one every 6 degrees, measured clockwise from 3 o'clock because canvas y
        // grows downward. Starting at -60 makes the first hour mark 1 o'clock, and j counts hour
        // labels: -60 gives 1, -30 gives 2, 0 gives 3 and 270 gives 12.
        for (int i = -60, j = 1; i < 300; i += 6) {
            // Dots sit on a circle two border widths inside the rim; with radius 140 that is 120
            // pixels from the center.
            float sx = (float) ((radius - bwidth * 2) * Math.cos(Math.toRadians(i)) + centerX);
            float sy = (float) ((radius - bwidth * 2) * Math.sin(Math.toRadians(i)) + centerY);

            float textWidth = textPaint.measureText("" + j);
            float nx;
            float ny;
            // Each listed hour angle sets its own alignment and nudges the label so the numbers
            // sit evenly inside the dots. The -30 mark (label 2) falls to the final else branch
            // with the minute ticks.
            if (i == -60) {
                textPaint.setTextAlign(Paint.Align.CENTER);
                nx = (float) ((radius - offset - textWidth) * Math.cos(Math.toRadians(i)) + centerX);
                nx = nx + (textWidth / 4);
                ny = (float) (centerY + (radius - offset - textPaint.getTextSize()) * Math.sin(Math.toRadians(i)) + textPaint.getTextSize() / 5);


            } else if (i == 0) {
                textPaint.setTextAlign(Paint.Align.CENTER);
                nx = (float) ((radius - offset) * Math.cos(Math.toRadians(i)) + centerX - textWidth / 1.3f);
                ny = (float) ((radius - offset - textPaint.getTextSize()) * Math.sin(Math.toRadians(i)) + centerY);
                ny = ny + (textPaint.getTextSize() / 2.5f);

            } else if (i == 30) {
                textPaint.setTextAlign(Paint.Align.RIGHT);
                nx = (float) ((radius - offset - textWidth) * Math.cos(Math.toRadians(i)) + centerX);
                nx = nx + (textWidth / 2);
                ny = (float) ((radius - offset - textPaint.getTextSize()) * Math.sin(Math.toRadians(i)) + centerY);
                ny = ny + (textPaint.getTextSize() / 2);

            } else if (i == 60) {
                textPaint.setTextAlign(Paint.Align.RIGHT);
                nx = (float) ((radius - offset - textWidth) * Math.cos(Math.toRadians(i)) + centerX);
                nx = nx + (textWidth / 2);
                ny = (float) ((radius - offset - textPaint.getTextSize()) * Math.sin(Math.toRadians(i)) + centerY);
                ny = ny + (textPaint.getTextSize() / 1.8f);

            } else if (i == 90) {
                textPaint.setTextAlign(Paint.Align.RIGHT);
                nx = (float) ((radius - offset - textWidth) * Math.cos(Math.toRadians(i)) + centerX);
                nx = nx + (textWidth / 2);
                ny = (float) ((radius - offset - textPaint.getTextSize()) * Math.sin(Math.toRadians(i)) + centerY);
                ny = ny + (textPaint.getTextSize() / 1.5f);

            } else if (i == 120) {
                textPaint.setTextAlign(Paint.Align.RIGHT);
                nx = (float) ((radius - offset - textWidth) * Math.cos(Math.toRadians(i)) + centerX);
                nx = nx + (textWidth / 2);
                ny = (float) ((radius - offset - textPaint.getTextSize()) * Math.sin(Math.toRadians(i)) + centerY);
                ny = ny + (textPaint.getTextSize() / 1.5f);

            } else if (i == 150) {
                textPaint.setTextAlign(Paint.Align.RIGHT);
                nx = (float) ((radius - offset - textWidth) * Math.cos(Math.toRadians(i)) + centerX);
                nx = nx + (textWidth / 2);
                ny = (float) ((radius - offset - textPaint.getTextSize()) * Math.sin(Math.toRadians(i)) + centerY);
                ny = ny + (textPaint.getTextSize() / 1.5f);

            } else if (i == 180) {
                textPaint.setTextAlign(Paint.Align.RIGHT);
                nx = (float) ((radius - offset - textWidth) * Math.cos(Math.toRadians(i)) + centerX);
                nx = nx + (textWidth / 2);
                ny = (float) ((radius - offset - textPaint.getTextSize()) * Math.sin(Math.toRadians(i)) + centerY);
                ny = ny + (textPaint.getTextSize() / 2.4f);

            } else if (i == 210) {
                textPaint.setTextAlign(Paint.Align.RIGHT);
                nx = (float) ((radius - offset - textWidth) * Math.cos(Math.toRadians(i)) + centerX);
                nx = nx + (textWidth / 3);
                // Uses lastOffset (40 pixels) instead of offset, so this label's radius does not
                // scale with the border.
                ny = (float) ((radius - lastOffset - textPaint.getTextSize()) * Math.sin(Math.toRadians(i)) + centerY + textPaint.getTextSize() / 2);

            } else if (i == 240) {
                textPaint.setTextAlign(Paint.Align.RIGHT);
                nx = (float) ((radius - offset - textWidth) * Math.cos(Math.toRadians(i)) + centerX);
                nx = nx + (textWidth / 3);
                ny = (float) ((radius - offset - textPaint.getTextSize()) * Math.sin(Math.toRadians(i)) + centerY + textPaint.getTextSize() / 5);

            } else {
                textPaint.setTextAlign(Paint.Align.CENTER);
                nx = (float) ((radius - offset - textWidth) * Math.cos(Math.toRadians(i)) + centerX);
                ny = (float) ((radius - offset - textPaint.getTextSize()) * Math.sin(Math.toRadians(i)) + centerY);

            }


            paint.setColor(Color.BLACK);
            // Every fifth tick (30°) is an hour mark. It gets a dot of radius/78.8 and a number,
            // while the other ticks get dots half that size. Visibility follows setShowDots and
            // setShowNumbers.
            if (i % 30 == 0) {
                paint.setColor(dotColor);
                if (showDots)
                    dialCanvas.drawCircle(sx, sy, (radius / (78.8f)), paint);

                textPaint.setColor(textColor);
                if (showNumbers)
                    dialCanvas.drawText("" + j, nx, ny, textPaint);
                j++;


            } else {
                paint.setColor(dotColor);


                if (showDots)
                    dialCanvas.drawCircle(sx, sy, (radius / 157.6f), paint);


            }

        }
        // The text sizes 35, 60 and 30 below are fixed pixels and do not scale with the radius,
        // unlike the dial marks.
        paint.setTextSize(35);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(weatherDetailsColor);
        // The description goes above the center line and feels-like below it, both centered
        // horizontally; getHeight()/4 and getHeight()/3 are integer divisions.
        dialCanvas.drawText(weatherDescription, centerX, centerY - getHeight() / 4, paint);
        float feelsLikeBaseline = centerY + getHeight() / 3; // below center
        dialCanvas.drawText(feelsLike, centerX, feelsLikeBaseline, paint);
        paint.setTextSize(60);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(weatherDetailsColor);    //Draw Temperature
        // The temperature goes left of center; with radius 140 and centerY 140 it is centered at x
        // 100, with its baseline at about y 116.7.
        dialCanvas.drawText(temperature, (radius / 2) + 30, centerY - (centerY / 6), paint);
        // Draw horizontal lines
        paint.setStrokeWidth(1f);
        float margin = 50f;

        // Left line (ends closer to center)
        dialCanvas.drawLine(100f, centerY, centerX - margin, centerY, paint);
        // In a 600×600 view the left line runs from x 100 to 250 and the right one from 350 to
        // 500, leaving a 100-pixel gap at the center.
        dialCanvas.drawLine(centerX + margin, centerY, centerX + getHeight() / 2 - 100f, centerY, paint);

prefs.getString("weatherIcon", "01d");
// The icon bitmap from refreshWeather wins; without it, the bundled climate drawable is tinted
// instead. The scaled copy is written back into the shared static field, so all instances see the
// 110×80 version.
if(sharedBackground != null){
    sharedBackground = Bitmap.createScaledBitmap(sharedBackground, 110, 80, false);
    // Placed right of center, with its bottom edge a third of the current text size (60, so 20
    // pixels) above the center line.
    dialCanvas.drawBitmap(sharedBackground, centerX + (centerX / 2) - (sharedBackground.getHeight()) ,
            centerY - sharedBackground.getHeight() - (float) paint.getTextSize() / 3 , paint);

}else{
    // Decoded again on each rebuild and tinted to weatherDetailsColor.
    climateBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.climate);
    climateBitmap = Bitmap.createScaledBitmap(climateBitmap, 80, 80, false);
    Bitmap climateTinted = tintBitmap(climateBitmap, weatherDetailsColor);
    dialCanvas.drawBitmap(climateTinted, centerX + (centerX / 2) - (climateBitmap.getHeight() / 2) ,
            centerY - climateBitmap.getHeight() - (float) paint.getTextSize() / 2 , paint);



}
        // The humidity, pressure and wind icons form a row below the center line at centerX +
        // height/4, centerX and centerX - height/4. Each is 50×50, with its top 50 pixels below
        // centerY.
        iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.humidity);
        iconBitmap = Bitmap.createScaledBitmap(iconBitmap, 50, 50, false);
        Bitmap humidityTinted = tintBitmap(iconBitmap, weatherDetailsColor);
        dialCanvas.drawBitmap(humidityTinted, centerX  + (getHeight() / 4f) - (humidityTinted.getHeight() / 2f),
               centerY + humidityTinted.getHeight(), paint);

        // Draw Pressure icon (center)
        iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pressure);
        iconBitmap = Bitmap.createScaledBitmap(iconBitmap, 50, 50, false);
        Bitmap pressureTinted = tintBitmap(iconBitmap, weatherDetailsColor);
        dialCanvas.drawBitmap(pressureTinted, centerX - (pressureTinted.getHeight() / 2), centerY + (pressureTinted.getHeight()), paint);
        // Draw Wind icon (left)
        iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.wind);
        iconBitmap = Bitmap.createScaledBitmap(iconBitmap, 50, 50, false);
        Bitmap windTinted = tintBitmap(iconBitmap, weatherDetailsColor);
        dialCanvas.drawBitmap(windTinted, centerX - (getHeight() / 4) - (windTinted.getHeight() / 2), centerY + (windTinted.getHeight()), paint);
       // Values go under their icons in the same three columns, with the baseline at centerY +
       // height/4 - 30; in a 600 view that is y 420, while the icons span 350 to 400.
       paint.setTextSize(30);
        paint.setTextAlign(Paint.Align.CENTER);
        dialCanvas.drawText(humidity, centerX + (getHeight() / 4), centerY + getHeight() / 4 - (float) paint.getTextSize() , paint);
        dialCanvas.drawText(pressure, centerX , centerY + getHeight() / 4 - (float) paint.getTextSize(), paint);
        dialCanvas.drawText(windSpeed, centerX - getHeight() / 4, centerY + getHeight() / 4 - (float) paint.getTextSize(), paint);

    }
    /**
     * Returns the drawable's own bitmap when it has one, so callers must not recycle that result;
     * otherwise it renders the drawable at its intrinsic size into a new ARGB_8888 bitmap.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bd = (BitmapDrawable) drawable;
            if (bd.getBitmap() != null) {
                return bd.getBitmap();
            }
        }
        // Drawables without an intrinsic size, such as a ColorDrawable reporting -1, get a 1×1
        // bitmap filled by the drawable.
        Bitmap bitmap = (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0)
                ? Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
                : Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;

    }
    /**
     * Needs the view to have a size. centerX, centerY and radius are set first because
     * buildDialBitmap and the hand paths read them.
     */
    private void updateLayout() {
        centerX = getWidth() / 2f;
        centerY = getHeight() / 2f;
        radius = Math.min(getWidth() / 2f, getHeight() / 2f);
        buildDialBitmap();
        if (backDrawable != null) {

            // Recomputed only when backDrawable is set; with a null drawable, backBitmap keeps its
            // last value.
            backBitmap = circleCrop(drawableToBitmap(backDrawable));

        }
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(radius / 14);
        borderPaint.setColor(Color.WHITE);

        // A software layer is set so the shadow layer on borderPaint is drawn around the ring.
        setLayerType(View.LAYER_TYPE_SOFTWARE, borderPaint);
        // The shadow blurs by radius/21 with no offset, so it spreads evenly around the ring.
        borderPaint.setShadowLayer(radius / 21, 0, 0, Color.rgb(70, 70, 70));


        minuteHand = new Path();
        float width = radius / 49;
        // The hands are built pointing straight up and are turned in onDraw. The minute path starts
        // 4/14 of the radius from the top and the hour path 8/14, so they differ in length.
        // Their bottom edge at getWidth()/2 equals centerY only in a square view.
        minuteHand.moveTo(getWidth() / 2f, radius / 14 * 4);

        RectF bezierRect = new RectF(centerX - width, radius / 14 * 4, centerX + width, getWidth() / 2f);
        minuteHand.addRoundRect(bezierRect, width, width, Path.Direction.CW);

        hourHand = new Path();

        hourHand.moveTo(getWidth() / 2f, radius / 14 * 8);

        bezierRect = new RectF(centerX - width, radius / 14 * 8, centerX + width, getWidth() / 2f);
        hourHand.addRoundRect(bezierRect, width, width, Path.Direction.CW);

        secondHand = new Path();
        // The second hand runs from radius/5 down to getWidth()/1.7, past the center. In a 280
        // square view it goes from 28 to about 164.7, a tail of about 24.7 pixels, and is about
        // 3.05 pixels wide.
        float length = getWidth() / 1.7f;
        width = radius / 91.7f;
        secondHand.moveTo(getWidth() / 2f, radius / 5);
        bezierRect = new RectF(centerX - width, radius / 5, centerX + width, length);
        secondHand.addRoundRect(bezierRect, width, width, Path.Direction.CW);
        paint.setStyle(Paint.Style.FILL);
    }


    /**
     * SRC_IN keeps each source pixel's alpha and replaces its color, so the icon keeps its shape
     * in one flat color. The source bitmap is left unchanged, and a new ARGB_8888 bitmap is
     * returned.
     */
    public static Bitmap tintBitmap(Bitmap bitmap, int color) {

        Paint paint = new Paint();
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        Bitmap resultBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return resultBitmap;

    }



    /**
     * Scales source to the view size without keeping its aspect, takes the centered square, then
     * paints a circle from that square through a BitmapShader. For a 300×200 view this gives a 200
     * square from x 50 and a circle of radius 100 - 100/14, about 92.9.
     */
    public Bitmap circleCrop(Bitmap source) {
        Bitmap bitmap = Bitmap.createScaledBitmap(source, getWidth() > 0 ? getWidth() : 1, getHeight() > 0 ? getHeight() : 1, false);
        int dimension = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap centerBitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - dimension) / 2, (bitmap.getHeight() - dimension) / 2, dimension, dimension);
        // Intermediate bitmaps are recycled only when they are neither the source nor still in
        // use, because drawableToBitmap may hand over a drawable's own bitmap.
        if (centerBitmap != bitmap && bitmap != source) {
            bitmap.recycle();
        }
        Bitmap output = Bitmap.createBitmap(dimension, dimension, centerBitmap.getConfig());
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(centerBitmap, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);

        float r = dimension / 2f;
        canvas.drawCircle(r, r, r - r / 14, paint);
        if (centerBitmap != source) centerBitmap.recycle();
        return output;

    }
    /**
     * Missing keys become empty strings, except humidity, which always gets a trailing %.
     */
    public void refreshWeather() {
        windSpeed = prefs.getString("windSpeed", "");
        weatherDescription = prefs.getString("weatherDescription", "");
        pressure = prefs.getString("pressure", "");
        humidity = prefs.getString("humidity", "") + "%";
        temperature = prefs.getString("tempString", "");
        feelsLike = prefs.getString("feelsLike", "");
        // Copies the activity's icon into the shared static field that buildDialBitmap draws.
        sharedBackground = AODActivity.weatherIconBitmap;
        // Rebuilds the dial without calling invalidate, so the new readings appear at the next
        // draw, such as a tick.
        updateLayout();

    }
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes every pending tick, which stops the redraw loop.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Path clipPath = new Path();
        clipPath.addCircle(centerX, centerY, radius, Path.Direction.CW);
        // Everything drawn afterward is clipped to the face circle.
        canvas.clipPath(clipPath);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(backColor);
        // Uses the cropped image when there is one; otherwise it fills a circle in backColor,
        // shrunk by radius/14 when the border is hidden.
        if (backBitmap != null)
            canvas.drawBitmap(backBitmap, centerX - backBitmap.getWidth() / 2f, centerY - backBitmap.getHeight() / 2f, paint);
        else if (hideBorder)
            canvas.drawCircle(centerX, centerY, radius - (radius / 14f), paint);
        else
            canvas.drawCircle(centerX, centerY, radius, paint);
        if (!hideBorder) {
            // The stroke of width radius/14 is centered at radius - radius/28, so its outer edge
            // meets the clip circle.
            canvas.drawCircle(centerX, centerY, radius - (radius / 28), borderPaint);
        }
        if (dialBitmap != null) {
            canvas.drawBitmap(dialBitmap, 0, 0, paint);
        }
        paint.setColor(hourColor);
        // A hub dot of radius/25.7 in hourColor, drawn before the hands; with radius 140 it is
        // about 5.4 pixels.
        canvas.drawCircle(centerX, centerY, (radius / (25.7f)), paint);

        Calendar calendar = Calendar.getInstance();

        // Calendar.HOUR is the 12-hour field, from 0 to 11.
        int hour = calendar.get(Calendar.HOUR);
        if (hour > 12) {
            hour = hour - 12;
        }

        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        int millis = calendar.get(Calendar.MILLISECOND);

        paint.setColor(hourColor);
        canvas.save();
        // 30 degrees per hour plus the minute fraction; at 3:30 the hour hand turns 90 + 15 = 105
        // degrees from twelve.
        canvas.rotate((hour * 30f + minute / 60f * 30f), centerX, centerY);
        canvas.drawPath(hourHand, paint);
        canvas.restore();

        paint.setColor(minColor);
        canvas.save();
        // 6 degrees per minute plus the second fraction; at 30 min 45 s that is 180 + 4.5 = 184.5
        // degrees.
        canvas.rotate((minute * 6f + second / 60f * 6f), centerX, centerY);
        canvas.drawPath(minuteHand, paint);
        canvas.restore();

        if (showSecondHand) {
            paint.setColor(secColor);
            canvas.save();
            // Includes milliseconds, so the hand sits between seconds when a redraw lands
            // mid-second.
            canvas.rotate((second * 6f + millis / 1000f * 6f), centerX, centerY);
            canvas.drawPath(secondHand, paint);
            canvas.restore();
        }
        // The center cap uses the last color set: secColor when the second hand is shown,
        // otherwise minColor.
        canvas.drawCircle(centerX, centerY, radius / 45, paint);

        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Rebuilds when either side is positive; the 1-pixel floors in buildDialBitmap and
        // circleCrop cover a zero side.
        if (getWidth() > 0 || getHeight() > 0) updateLayout();
    }


    /**
     * Each setter below stores its value and rebuilds through updateLayout.
     */
    public void setBackcolor(int color) {
        this.backColor = color;
        updateLayout();
    }

    public void setbackImageResource(Drawable drawable) {
        this.backDrawable = drawable;
        updateLayout();
    }

    public void setHourcolor(int color) {
        this.hourColor = color;
        updateLayout();

    }


    public void setMincolor(int color) {
        this.minColor = color;
        updateLayout();

    }


    public void setSeccolor(int color) {
        this.secColor = color;
        updateLayout();
    }


    /**
     * One color serves both the hour numbers and the tick dots.
     */
    public void setTextcolor(int color) {
        this.textColor = color;
        this.dotColor = color;
        updateLayout();
    }

    public void setbackImage(Bitmap bp) {
        this.backImage = bp;
        updateLayout();
    }

    public void setborder(boolean hide) {
        this.hideBorder = hide;
        updateLayout();
    }

    /**
     * Restarts the tick loop with tickInterval, which comes from the preference read at
     * construction, not from val.
     */
    public void setShowSeconds(boolean val) {
        this.showSecondHand = val;
        updateLayout();
        handler.removeCallbacks(tickRunnable);
        handler.postDelayed(tickRunnable, tickInterval);

    }

    public void setShowNumbers(boolean val) {
        this.showNumbers = val;
        updateLayout();

    }

    public void setShowDots(boolean val) {
        this.showDots = val;
        updateLayout();

    }

    public void setWeatherDetailsColor(int color) {
        this.weatherDetailsColor = color;
        updateLayout();
    }
}
