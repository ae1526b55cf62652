/*
 * Draws a square always-on-display clock face: a mesh background, the hour and minute in separate
 * colors and sizes, the battery percentage, an AM/PM marker in 12-hour mode, the date and the
 * weekday. onDraw builds fonts, paints and the background once, on the first draw, when the view
 * size is known, and then calls drawClock. drawClock reads the show24Hour preference and the
 * current time on every pass and scales each text from the view height. Each draw posts the next
 * one, so the face keeps refreshing while it is attached.
 */
package com.Galvivia.aodplusNew;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ClockViewFatboySlim extends View {
    private float centerY;
    Typeface fontBebas,fontValencia,fontNasdaq,fontOutfit;
    SharedPreferences preferences;
    private int viewHeight;
    private Paint paintMain;
    private Paint paintSub;
    private Paint paintExtra;
    private Paint paintAux;
    Drawable background;
    private int textSize, hourTextSize;
    private int viewWidth = 0;
    private int spareInt = 0;
    private boolean initialized = false;
    private String hourText, minuteText, amPmText;
    private float centerX;
	private int unusedCounter = 0; 
	private int unusedLimit = 30; 


    public ClockViewFatboySlim(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Formats the current moment with the given pattern in the default locale and time zone,
     * reading the clock again on each call.
     */
    private String formatTime(String format){

        Date date = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        return formatter.format(date);
    }

    private void drawClock(Canvas canvas) {

        paintMain.reset();
        paintMain.setColor(Color.parseColor("#65AFFF"));
        paintMain.setAntiAlias(true);
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ((getHeight() * 0.22f)/2)
                , getResources().getDisplayMetrics());

        paintMain.setTextSize(textSize);
        paintMain.setTypeface(fontNasdaq);
        paintMain.setTextAlign(Paint.Align.CENTER);
        paintMain.setLetterSpacing(0.05f);

        paintSub.reset();
        paintSub.setColor(getResources().getColor(R.color.white));
        paintSub.setAntiAlias(true);
        paintSub.setTypeface(fontOutfit);

        // Preferences are read on every draw, so a change to show24Hour shows at the next redraw
        // without rebuilding the view.
        preferences = getContext().getSharedPreferences("my_pref", Context.MODE_PRIVATE);
        try {
            if (preferences.getBoolean("show24Hour", false)) {
                hourText = formatTime("HH");
            } else {
                hourText = formatTime("h");
                amPmText = formatTime("a");
            }
            minuteText = formatTime("mm");

        } catch (Exception e) {
            e.printStackTrace();
        }

        background.draw(canvas);
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setTypeface(fontNasdaq);
		// Sizes scale with the view height and are converted from dp to px: for a 600 px view at
		// density 2, the hour is 600/5.8 ≈ 103.4 dp, which becomes 206 px after the int cast.
		hourTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (getHeight() / 5.8f)
			, getResources().getDisplayMetrics());
		p.setTextSize(hourTextSize);
		p.setColor(Color.parseColor("#E381CB"));
		p.setTextAlign(Paint.Align.CENTER);
		
		// The hour sits left of center and slightly below it; hourTextSize/4 and hourTextSize/6
		// are integer divisions.
		canvas.drawText(hourText,centerX - (hourTextSize / 4) , centerY + (hourTextSize/6), p);
		
		// getHeight()/8 is an integer division done before the dp conversion: 600 px gives 75 dp,
		// which is 150 px at density 2.
		textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (getHeight() / 8)
			, getResources().getDisplayMetrics());
		p.setTextSize(textSize);
		p.setColor(Color.parseColor("#63CBD8"));
		// The minute is centered half its size right of center, with its baseline 0.8 of its size
		// below the middle.
		canvas.drawText(formatTime("mm"),centerX + (textSize / 2) , centerY + (textSize * 0.8f), p);
		
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (getHeight() / 20)
                , getResources().getDisplayMetrics());
        p.setTypeface(fontOutfit);
		p.setTextSize(textSize);
		p.setColor(Color.LTGRAY);
		// The text stays center-aligned, so the battery label is centered at 1.67 times its size
		// from the left edge: a 60 px text gives x = 60 + 40 = 100.
		canvas.drawText(AodUtils.getBatteryLevel(getContext())+"%",textSize + (textSize / 1.5f) , centerY + (textSize * 1.8f), p);
		// The AM/PM marker is drawn only in 12-hour mode, right of the hour on the center
		// baseline, at the same small size as the battery label.
		if (!preferences.getBoolean("show24Hour", false))
			canvas.drawText(formatTime("aa").toUpperCase(),centerX + (hourTextSize / 2) + 5f, centerY, p);

		textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (getHeight() / 25)
			, getResources().getDisplayMetrics());
		p.setTextSize(textSize);
		// The date goes above and the weekday below, both centered and offset by fractions of
		// centerY: with centerY 300 the date baseline is at 105 and the weekday baseline at 540.
		canvas.drawText(formatTime("dd.MM.yy"),centerX , centerY - (centerY * 0.65f), p);
		canvas.drawText(formatTime("EEEE").toUpperCase(),centerX , centerY + (centerY * 0.8f), p);
		
    }


    /**
     * Needs a laid-out view: the centers and the background bounds come from the size at the first
     * draw and are not recomputed afterward.
     */
    private void initialize(){
       viewHeight = getHeight();
        viewWidth = getWidth();
        centerX = viewWidth / 2f;
        centerY = viewHeight / 2f;
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, (centerX + 10)
                , getResources().getDisplayMetrics());

        paintMain = new Paint();
        paintSub = new Paint();
        paintExtra = new Paint();
        paintAux = new Paint();
        fontBebas = Typeface.createFromAsset(getContext().getAssets(),"fonts/BebasNeueBold.otf");
        fontValencia = Typeface.createFromAsset(getContext().getAssets(),"fonts/Valencia.otf");
		fontNasdaq = Typeface.createFromAsset(getContext().getAssets(),"fonts/NASDAQER_Fett.ttf");
		fontOutfit = Typeface.createFromAsset(getContext().getAssets(),"fonts/Outfit-ExtraLight.ttf");

		background = getResources().getDrawable(R.drawable.aod_flatmesh);
        background.setBounds(0,0,viewWidth, viewHeight);
        

        initialized = true;
    }
	
    /**
     * Each draw schedules the next one at the next minute boundary, so the shown minute follows
     * the real one.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Initialization waits for the first draw because width and height are zero before layout.
        if(!initialized) initialize();
        drawClock(canvas);
        postInvalidateDelayed(60000 - System.currentTimeMillis() % 60000);
    }

    /*
    * Keeps the view square, sized by the smaller measured dimension.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // The spec modes are ignored; for example, a 1080 by 1920 spec measures as 1080 by 1080.
        int mSize = Math.min(width, height);
        setMeasuredDimension(mSize, mSize);
    }

}
