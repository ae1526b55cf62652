/*
 * Draws a square clock of two large stacked digit pairs, hour over minute, blended into a mesh
 * background. drawClock composes the scaled background and the digits into an off-screen bitmap
 * using overlay blending, then copies that bitmap to the view. The hour format follows the
 * show24Hour preference. onDraw initializes the paints and fonts on the first draw and posts a
 * redraw every 60 seconds.
 */
package com.Galvivia.aodplusNew;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ClockViewHumungous extends View {
    private float centerY;
    Typeface fontBebas,fontValencia,fontMonoid,fontItemBl;
    SharedPreferences preferences;
    private int viewHeight;
    private Paint paintMain;
    private Paint paintSub;
    private Paint paintExtra;
    private Paint paintAux;
    Drawable background;
    private int textSize;
    private int viewWidth = 0;
    private int spareInt = 0;
    private boolean initialized = false;
    private String hourText, minuteText, amPmText;
    private float centerX;


    public ClockViewHumungous(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    private String formatTime(String format){

        Date date = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        return formatter.format(date);
    }

    private void drawClock(Canvas canvas) {
		
        paintMain.reset();
        paintMain.setColor(getResources().getColor(R.color.black));
        paintMain.setAntiAlias(true);
		// The text size follows the view width: centerX 400 gives 200 - 20 = 180 dp, which is 360
		// px at density 2.
		textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (centerX/2) - ((centerX /2) * 0.1f)
		, getResources().getDisplayMetrics());
		paintMain.setTextSize(textSize);
        paintMain.setTypeface(fontItemBl);
        paintMain.setTextAlign(Paint.Align.CENTER);
		// Negative letter spacing pulls the digits of each pair closer together.
		paintMain.setLetterSpacing(-0.1f);

        paintSub.reset();
        paintSub.setColor(getResources().getColor(R.color.white));
        paintSub.setAntiAlias(true);
        paintSub.setTypeface(fontItemBl);
		
        preferences = getContext().getSharedPreferences("my_pref", Context.MODE_PRIVATE);
        try {
            if (preferences.getBoolean("show24Hour", false)) {
                hourText = formatTime("HH");
            } else {
                // The hh pattern pads the 12-hour value to two digits, so both rows stay two
                // characters wide.
                hourText = formatTime("hh");
                amPmText = formatTime("a");
            }
            minuteText = formatTime("mm");

        } catch (Exception e) {
            e.printStackTrace();
        }
		
		// Overlay-blended background and digits are composed off-screen, then copied to the view
		Bitmap tempBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.aod_flatmesh), getWidth(), getHeight(), false);
		Rect frameToDraw = new Rect(); Rect whereToDraw = new Rect();

		whereToDraw.left = 0; whereToDraw.top = 0; whereToDraw.right = getWidth(); whereToDraw.bottom = getHeight();
		// The source rect covers the whole bitmap, while the destination reaches 20% past each
		// side: for a 500 px bitmap it runs from -100 to 600, so the mesh is enlarged 1.4 times
		// and cropped by the view.
		frameToDraw.left = frameToDraw.top = -(int) (getWidth()*0.2); frameToDraw.right = (int)(tempBitmap.getWidth() * 1.2f); frameToDraw.bottom = (int)(tempBitmap.getHeight() * 1.2f);
		Bitmap textBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		Canvas tempCanvas = new Canvas(textBitmap);
		Paint pImg = new Paint(Paint.ANTI_ALIAS_FLAG);
		// The mesh and the digits are both drawn onto the off-screen bitmap with OVERLAY blending,
		// so each combines with the pixels already there.
		pImg.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.OVERLAY));
		paintMain.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.OVERLAY));
		tempCanvas.drawBitmap(tempBitmap, whereToDraw, frameToDraw, pImg);
		// The hour baseline sits just above the middle, shifted right by 8% of centerX.
		tempCanvas.drawText(hourText, centerX + (centerX * 0.08f), centerY - (centerX * 0.05f), paintMain);
		// The minute baseline sits at the bottom edge: centerY + centerY is the view height,
		// adjusted by twice the -0.1 letter spacing.
		tempCanvas.drawText(minuteText, centerX + (centerX * 0.08f), centerY + centerY +  (paintMain.getLetterSpacing() * 2), paintMain);
		// Copying the finished bitmap keeps the overlay blending inside the off-screen composition
		// instead of applying it to the view canvas.
		canvas.drawBitmap(textBitmap, 0, 0, new Paint());
    }


    /**
     * The centers come from the size at the first draw and are not recomputed afterward.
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
		fontMonoid = Typeface.createFromAsset(getContext().getAssets(),"fonts/Monoid.ttf");
		fontItemBl = Typeface.createFromAsset(getContext().getAssets(),"fonts/item_bl.ttf");

        background = getResources().getDrawable(R.drawable.aod_flatmesh);
        background.setBounds(0,0,viewWidth, viewHeight);

        initialized = true;

    }


	
    @Override
    protected void onDraw(Canvas canvas) {
        // Initialization waits for the first draw, once the view has a size.
        if(!initialized) initialize();
        drawClock(canvas);
        postInvalidateDelayed(60000);
    }

    /*
    * Keeps the view square, sized by the smaller measured dimension.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int mSize = Math.min(width, height);
        setMeasuredDimension(mSize, mSize);
    }

}
