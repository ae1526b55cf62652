/*
 * Draws the current time as a single line of text, h:mm or HH:mm depending on the show24Hour
 * preference, in a fixed 70 sp font centered near the middle of the view. Fonts and paints are
 * created on the first draw, when the size is known, and each draw then posts another redraw 60
 * seconds later.
 */
package com.Galvivia.aodplusNew;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ClockViewFlourecent extends View {
    private float centerY;
    Typeface fontBebas,fontValencia,fontMonoid;
    SharedPreferences preferences;
    private int viewHeight;
    private Paint paintMain;
    private Paint paintSub;
    private Paint paintExtra;
    private Paint paintAux;
    private int textSize;
    private int viewWidth = 0;
    private int spareInt = 0;
    private boolean initialized = false;
    private String timeText;
    private float centerX;


    public ClockViewFlourecent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Formats the current moment with the given pattern in the default locale and time zone.
     */
    private String formatTime(String format){

        Date date = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        return formatter.format(date);
    }

    private void drawClock(Canvas canvas) {

        paintMain.reset();
        paintMain.setColor(getResources().getColor(android.R.color.holo_blue_dark));
        paintMain.setAntiAlias(true);
        paintMain.setTextSize(textSize);
        paintMain.setTypeface(fontValencia);
        paintMain.setTextAlign(Paint.Align.CENTER);

        paintSub.reset();
        paintSub.setColor(getResources().getColor(R.color.white));
        paintSub.setAntiAlias(true);
        paintSub.setTextSize(textSize/3);
        paintSub.setTypeface(fontValencia);

        // Read on every draw, so a change to show24Hour appears at the next redraw.
        preferences = getContext().getSharedPreferences("my_pref", Context.MODE_PRIVATE);
        try {
            if (preferences.getBoolean("show24Hour", false)) {
                timeText = formatTime("HH:mm");
            } else {
                timeText = formatTime("h:mm");
            }
           
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Worked example of the centered baseline: 70 sp at scale 3 gives 210 px, so x = centerX +
        // 42 - 30 = centerX + 12 and y = centerY + 70.
        canvas.drawText(timeText,centerX + (textSize/5) - 30, centerY + (textSize/3), paintMain);

    }



    private void initialize(){
        viewHeight = getHeight();
        viewWidth = getWidth();
        centerX = viewWidth / 2f;
        centerY = viewHeight / 2f;
        // The size is fixed rather than scaled to the view, and as an sp value it also follows the
        // user's font scale setting.
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 70
                , getResources().getDisplayMetrics());
        paintMain = new Paint();
        paintSub = new Paint();
        paintExtra = new Paint();
        paintAux = new Paint();
        fontBebas = Typeface.createFromAsset(getContext().getAssets(),"fonts/BebasNeueBold.otf");
        fontValencia = Typeface.createFromAsset(getContext().getAssets(),"fonts/Valencia.otf");
		fontMonoid = Typeface.createFromAsset(getContext().getAssets(),"fonts/Monoid.ttf");

        initialized = true;
    }


	
    @Override
    protected void onDraw(Canvas canvas) {
        if(!initialized) initialize();
        drawClock(canvas);
        // The delay is fixed, so redraws are not aligned to minute boundaries.
        postInvalidateDelayed(60000);
    }

}
