/*
 * Draws a clock face with the twelve hour words laid out like spokes around the center, the
 * current hour's word in white and the rest in grey, plus the current minute as a white number
 * near the center. The constructor loads the words from string resources, reads styled attributes,
 * builds the paints and one text path per word, and can start a one-shot intro in which the hour,
 * minute and second values count up from zero. onDraw moves the origin to the center of the square
 * that onMeasure computes and uses the live time unless the intro is running. It draws both parts,
 * then asks for the next redraw: on every draw during the intro, otherwise at the next full
 * minute. The time fields are written either by the intro's animators or by onDraw, and the
 * animating flag is switched by the intro's listener.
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
import android.graphics.Path;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;


/**
 * Clock view that draws the hours as words around a circle, highlighting the current hour,
 * and the current minute as a number in the middle.
 */
public class ClockViewAnalogWords extends View {

	Context context;
	private static final int defaultColor = Color.parseColor("#A9ADB0");

	private static final float defaultBorderWidth = dpToPx(1);
	private static final float defaultRingWidth = dpToPx(1);
	private static final float defaultOutlineWidth = dpToPx(3);
	private static final float defaultSize = dpToPx(50);
	private static final float defaultTickWidth = dpToPx(1);
	private static final float defaultMinuteHandWidth = dpToPx(10);

	private static final float defaultTextSize = dpToPx(15);
	private static final float defaultHourHandWidth = dpToPx(5);
	private static final float defaultMinuteWidth = dpToPx(3);
	private static final float defaultSecondHandWidth = dpToPx(1);
	private static final float defaultCenterRadius = dpToPx(5);
	private static final String[] romanNumerals = {
			"\u2160", "\u2161", "\u2162", "\u2163", "\u2164", "\u2165",
			"\u2166", "\u2167", "\u2168", "\u2169", "\u216A", "\u216B"
	};
	private float ringWidth;
	private float bandWidth;
	private float tickWidth;
	private float textSize;
	private float hourHandWidth;
	private float minuteHandWidth;
	private float secondHandWidth;
	private float centerRadius;
	private enum NumeralStyle {ARABIC, ROMAN}
	private NumeralStyle numeralStyle;
	private int hourFrame;
	private int minuteFrame;
	private int secondFrame;
	private int millisFrame;
	private float hourValue;
	private float minuteValue;
	private float secondValue;
	private int millisValue;
	private TimeZone timeZone;
	private String timeZoneId;
	private int fillColor;
	private int borderColor;
	private int ringColor;
	private int bandColor;
	private int tickColor;
	private int textColor;
	private Calendar calendar;
	private int hourHandColor;
	private int minuteHandColor;
	private int secondHandColor;
	private int centerColor;
	private float borderWidth;
	private boolean showHourMarks = true;
	private boolean showMinuteMarks = true;
	private boolean showSecondHand = true;
	private boolean showCenterCap = true;
	/**
	 * True except between the intro's start callback and its end or cancel callback; while it is
	 * false and animateOnStart is set, onDraw keeps the animated values instead of reading the
	 * clock.
	 */
	private boolean animating = true;
	private boolean animateOnStart = true;

	private int defaultWidth = (int) dpToPx(50); // 50dp
	private int defaultHeight = (int) dpToPx(50); // 50dp

	/**
	 * Square drawing area set in onMeasure; onDraw translates to its center.
	 */
	private Rect bounds = new Rect();

	private Paint fillPaint = new Paint();

	private Paint borderPaint = new Paint();

	private Paint ringPaint = new Paint();

	private Paint bandPaint = new Paint();

	private Paint tickPaint = new Paint();

	private TextPaint textPaint = new TextPaint();

	private Paint hourHandPaint = new Paint();

	private Paint minuteHandPaint = new Paint();

	private Paint secondHandPaint = new Paint();

	private Paint centerPaint = new Paint();

	Paint numberPaint;
	/**
	 * Degrees before the first 30-degree step, so word 0 ends up at -90 degrees, straight up from
	 * the center.
	 */
	float startAngle = -120;
	/**
	 * Uses the system display metrics, so the static defaults can be computed before any view or
	 * context exists.
	 */
	private static float dpToPx(float dp) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
	}
	/**
	 * Also the baseline y of every word path and the pivot of every rotation; 0 works because
	 * onDraw has already translated to the center.
	 */
	float centerY = 0;//center of the circle
	/**
	 * Distance in pixels from the center to the start of each word's baseline.
	 */
	float numeralRadius = 100;
	String[] numeralLabels;
	/**
	 * Twelve paths built once in initPaints at a fixed 20dp size; index i is hour i, with 0
	 * holding the word for twelve.
	 */
	ArrayList<Path> numeralPaths;

	AttributeSet attributes;
	SharedPreferences preferences;
	public ClockViewAnalogWords(Context context, AttributeSet attributes) {
		this(context, attributes, 0);
	}

	public ClockViewAnalogWords(Context context, AttributeSet attributes, int defStyle) {
		super(context, attributes, defStyle);
		this.context = context;
		this.attributes = attributes;
		// Must be set before initNumerals, because initPaints reads the stored clock_color from
		// it.
		preferences = context.getSharedPreferences("my_pref", Context.MODE_PRIVATE);
		initNumerals(context, attributes);
	}


	private void drawMinuteText(Canvas canvas) {
		int centerX = bounds.width() / 2;
		float fontHeight = textPaint.getFontMetrics().ascent;
		// Baseline 28 px below the center; with center alignment the number is horizontally
		// centered on the clock.
		float specificY = 28;
		// numberPaint is shared with drawNumerals, which leaves it grey or white, so the color is
		// set again on each call.
		numberPaint.setColor(Color.WHITE);
		numberPaint.setTextSize(dpToPx(30));
		numberPaint.setTextAlign(Paint.Align.CENTER);


		// Truncates, so a value of 37.6 during the intro shows "37".
		String minutesStr = String.valueOf((int) minuteValue);

		canvas.drawText(minutesStr, (float) 0, specificY, numberPaint);
	}

	private void drawNumerals(Canvas canvas) {
		canvas.save();
		// save/restore undoes all thirteen rotations, so drawMinuteText draws upright afterwards.
		canvas.rotate(startAngle, 0, centerY);
		numberPaint.setColor(Color.argb(255, 100, 100, 100));

		// hourValue comes from Calendar.HOUR (0 to 11), matching label indices. During the intro
		// it is fractional, so the highlight sweeps upward: 2.4 rounds to 2 and 2.5 to 3.
		int currentHour = Math.round(hourValue); // Current hour in 12-hr format


		for (int i = 0; i < 12; i++) {
			// The rotation accumulates, so word i sits at -120 + 30 * (i + 1) degrees: i = 0 at
			// -90 (top), i = 3 at 0 (right), i = 6 at 90 (bottom).
			canvas.rotate(30, 0, centerY);

			if (i == currentHour) {
				// Highlight the current hour
				numberPaint.setColor(Color.WHITE);
			} else {
				numberPaint.setColor(Color.argb(255, 100, 100, 100));
			}

			// Each path was built along the positive x axis, so after rotation its word reads
			// outward from the center.
			canvas.drawPath(numeralPaths.get(i), numberPaint);
		}
		canvas.restore();
	}
	private void initNumerals(Context context, AttributeSet attributes) {
		// Order matters: index 0 must be twelve so that Calendar.HOUR values 0 to 11 pick the
		// matching word.
		numeralLabels = new String[] {

				getResources().getString(R.string.twelve),
				getResources().getString(R.string.one),
				getResources().getString(R.string.two),
				getResources().getString(R.string.three),
				getResources().getString(R.string.four),
				getResources().getString(R.string.five),
				getResources().getString(R.string.six),
				getResources().getString(R.string.seven),
				getResources().getString(R.string.eight),
				getResources().getString(R.string.nine),
				getResources().getString(R.string.ten),
				getResources().getString(R.string.eleven),
		};

		// Must run before startAnimation, which uses the time zone, and before the animateOnStart
		// check below.
		readAttributes(context, attributes);

		// Needs numeralLabels, so it follows the label setup.
		initPaints();

		if (animateOnStart) startAnimation();
	}

	private void startAnimation() {
		calendar = Calendar.getInstance(timeZone);
		// Calendar.HOUR is 0 to 11, so noon and midnight give 0.
		float hours = calendar.get(Calendar.HOUR);
		float minutes = calendar.get(Calendar.MINUTE);
		// 1.7 equals the 500 ms start delay plus the 1200 ms duration, in seconds.
		float seconds = calendar.get(Calendar.SECOND)+1.7f;
		// Milliseconds into the minute: at 42 s and 300 ms this is 300 + 1000 * 43.7 = 44000.
		int millis = (int) (calendar.get(Calendar.MILLISECOND) + (1000.0f * seconds));

		ValueAnimator hourAnimator = ValueAnimator.ofFloat(0, hours);
		ValueAnimator minuteAnimator = ValueAnimator.ofFloat(0, minutes);
		ValueAnimator secondAnimator = ValueAnimator.ofFloat(0, seconds);
		ValueAnimator millisAnimator = ValueAnimator.ofInt(0, millis);

		hourAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				// The listeners only store values; redraws during the intro come from the
				// postInvalidate loop in onDraw.
				hourValue = (float) animation.getAnimatedValue();

			}
		});
		minuteAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				minuteValue = (float) animation.getAnimatedValue();

			}
		});
		secondAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				secondValue = (float) animation.getAnimatedValue();

			}
		});
		millisAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				millisValue = (int) animation.getAnimatedValue();

			}
		});

		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.playTogether(hourAnimator, minuteAnimator, secondAnimator, millisAnimator);
		// Applies to all four child animators, so they all finish together.
		animatorSet.setDuration(1200);
		animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());

		animatorSet.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {

				// Switches onDraw to the animated values and to redrawing on every frame;
				// invalidate starts that loop.
				animating = false;
				invalidate();
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				// From here on, onDraw reads the live time and redraws once a minute.
				animating = true;

			}

			@Override
			public void onAnimationCancel(Animator animation) {
				animating = true;

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}
		});
		animatorSet.setStartDelay(500);


		animatorSet.start();
	}
	/**
	 * Read the XML attributes and style definitions to set up the view
	 *
	 * @param context    context used to obtain the styled attributes
	 * @param attributes XML attribute set used to inflate the view
	 */
	private void readAttributes(Context context, AttributeSet attributes) {
		// The TypedArray must be recycled once all reads are done, which happens at the end of the
		// method.
		TypedArray ta = context.obtainStyledAttributes(attributes, R.styleable.ClockViewAnalog1);
		fillColor = ta.getColor(R.styleable.ClockViewAnalog1_faceColor, defaultColor);
		borderColor = ta.getColor(R.styleable.ClockViewAnalog1_rimColor, Color.BLACK);
		ringColor = ta.getColor(R.styleable.ClockViewAnalog1_innerRingColor, Color.BLACK);
		bandColor = ta.getColor(R.styleable.ClockViewAnalog1_hourTickColor, Color.BLACK);
		tickColor = ta.getColor(R.styleable.ClockViewAnalog1_minuteTickColor, Color.BLACK);
		textColor = ta.getColor(R.styleable.ClockViewAnalog1_numeralColor, Color.BLACK);
		hourHandColor = ta.getColor(R.styleable.ClockViewAnalog1_hourHandColor, Color.BLACK);
		minuteHandColor = ta.getColor(R.styleable.ClockViewAnalog1_minuteHandColor, Color.BLACK);
		secondHandColor = ta.getColor(R.styleable.ClockViewAnalog1_secondHandColor, Color.BLACK);
		centerColor = ta.getColor(R.styleable.ClockViewAnalog1_centerColor, Color.BLACK);
		borderWidth = ta.getDimension(R.styleable.ClockViewAnalog1_rimWidth, defaultBorderWidth);
		ringWidth = ta.getDimension(R.styleable.ClockViewAnalog1_innerRingWidth, defaultRingWidth);
		// Fixed at 100 px; no attribute controls it.
		bandWidth = 100;
		tickWidth = ta.getDimension(R.styleable.ClockViewAnalog1_minuteTickWidth, defaultTickWidth);
		textSize = ta.getDimension(R.styleable.ClockViewAnalog1_numeralTextSize, defaultTextSize);
		hourHandWidth = ta.getDimension(R.styleable.ClockViewAnalog1_hourHandWidth, defaultHourHandWidth);
		minuteHandWidth = ta.getDimension(R.styleable.ClockViewAnalog1_minuteHandWidth, defaultMinuteWidth);
		secondHandWidth = ta.getDimension(R.styleable.ClockViewAnalog1_secondHandWidth, defaultSecondHandWidth);
		centerRadius = ta.getDimension(R.styleable.ClockViewAnalog1_centerRadius, defaultCenterRadius);
		showHourMarks = ta.getBoolean(R.styleable.ClockViewAnalog1_showHourTicks, showHourMarks);
		showMinuteMarks = ta.getBoolean(R.styleable.ClockViewAnalog1_showMinuteTicks, showMinuteMarks);
		showSecondHand = ta.getBoolean(R.styleable.ClockViewAnalog1_showNumerals, showSecondHand);
		showCenterCap = ta.getBoolean(R.styleable.ClockViewAnalog1_showSecondHand, showCenterCap);
		animateOnStart = ta.getBoolean(R.styleable.ClockViewAnalog1_animateOnStart, animateOnStart);
		timeZoneId = ta.getString(R.styleable.ClockViewAnalog1_timeZone);
		// numeralType must be 0 (ARABIC) or 1 (ROMAN); any other value throws
		// ArrayIndexOutOfBoundsException.
		numeralStyle = NumeralStyle.values()[ta.getInt(R.styleable.ClockViewAnalog1_numeralType, 0)];
		// A missing or empty id uses the device zone; Java maps an unknown id to GMT.
		if (!TextUtils.isEmpty(timeZoneId)) timeZone = TimeZone.getTimeZone(timeZoneId);
		else timeZone = TimeZone.getDefault();
		ta.recycle();
	}

	/**
	 * Initialize the paint fields
	 */
	private void initPaints() {

		// The stored color, white if none is stored, goes to the seven band, tick, text, hand and
		// center paints; fill, border and ring keep their attribute colors.
		int inte=preferences.getInt("clock_color",  Color.WHITE);
		fillPaint.setAntiAlias(true);
		fillPaint.setColor(fillColor);
		fillPaint.setStyle(Paint.Style.FILL);

		borderPaint.setAntiAlias(true);
		borderPaint.setColor(borderColor);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(borderWidth);

		ringPaint.setAntiAlias(true);
		ringPaint.setColor(ringColor);
		ringPaint.setStyle(Paint.Style.STROKE);
		ringPaint.setStrokeWidth(ringWidth);

		bandPaint.setAntiAlias(true);
		bandPaint.setColor(inte);
		bandPaint.setStyle(Paint.Style.STROKE);
		bandPaint.setStrokeWidth(bandWidth);

		tickPaint.setAntiAlias(true);
		tickPaint.setColor(inte);
		tickPaint.setStyle(Paint.Style.STROKE);
		tickPaint.setStrokeWidth(tickWidth);

		textPaint.setAntiAlias(true);
		textPaint.setColor(inte);
		textPaint.setTextSize(textSize);
		textPaint.setTextAlign(Paint.Align.CENTER);

		hourHandPaint.setAntiAlias(true);
		hourHandPaint.setColor(inte);
		hourHandPaint.setStyle(Paint.Style.STROKE);
		hourHandPaint.setStrokeWidth(hourHandWidth);

		minuteHandPaint.setAntiAlias(true);
		minuteHandPaint.setColor(inte);
		minuteHandPaint.setStyle(Paint.Style.STROKE);
		minuteHandPaint.setStrokeWidth(minuteHandWidth);

		secondHandPaint.setAntiAlias(true);
		secondHandPaint.setColor(inte);
		secondHandPaint.setStyle(Paint.Style.STROKE);
		secondHandPaint.setStrokeWidth(secondHandWidth);

		centerPaint.setAntiAlias(true);
		centerPaint.setColor(inte);
		centerPaint.setStyle(Paint.Style.FILL);

		// Build one text path per hour word
		Paint mTextorPaint = new Paint();
		mTextorPaint.setTextSize(dpToPx(20));
		// numberPaint is the same object as the path-building paint, so later size changes in
		// drawMinuteText do not affect paths that are already built.
		numberPaint=mTextorPaint;
		numeralPaths = new ArrayList<Path>(12);
		for (int i=0; i<12; i++) {
			Path path = new Path();
			String label = numeralLabels[i];
			// Baseline starts at (numeralRadius, centerY), 100 px right of the pivot used by
			// drawNumerals.
			mTextorPaint.getTextPath(label, 0, label.length(), numeralRadius, centerY, path);
			path.close();
			numeralPaths.add(path);
		}

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Logs at error level on every draw.
		Log.e("classic clock","time movement");
		// From here on, (0, 0) is the clock center.
		canvas.translate(bounds.centerX(), bounds.centerY());



		// The live time is read when no intro is running, or when the intro is disabled
		// altogether.
		if (animating || !animateOnStart) {
			calendar = Calendar.getInstance(timeZone);
			hourValue = calendar.get(Calendar.HOUR);
			minuteValue = calendar.get(Calendar.MINUTE);
			secondValue = calendar.get(Calendar.SECOND);
			// Milliseconds into the minute: at 42.300 s this is 42300, which gives a 17700 ms
			// delay to the next full minute below.
			millisValue = (int) (calendar.get(Calendar.MILLISECOND) + (1000.0f * secondValue));
		}
		// drawNumerals restores the canvas, so the minute text is not rotated.
		drawNumerals(canvas);
		drawMinuteText(canvas);
		//for animation
		if (animateOnStart && !animating) {
			// Redraw right away during the intro, because the animators update the fields without
			// invalidating.
			postInvalidate();


		} else {

			// millisValue is the live time into the minute, so the next redraw falls on the
			// minute boundary
			postInvalidateDelayed(60000 - millisValue);

			// Keep running when not
			// animating
			// Reset all frame flags if
			// not animating
			hourFrame = 0;
			minuteFrame = 0;
			secondFrame = 0;
			millisFrame = 0;
		}
		//animation end
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);

		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);

		// AT_MOST and UNSPECIFIED both fall back to the 50dp default rather than the offered size.
		if (widthMode != MeasureSpec.EXACTLY) width = defaultWidth;
		if (heightMode != MeasureSpec.EXACTLY) height = defaultHeight;

		int widthCenter = width / 2;
		int heightCenter = height / 2;

		int finalSize = Math.min(width, height);

		// Centered square with side min(width, height); for 300 x 200 this gives (50, 0, 250,
		// 200). Odd sides lose a pixel to integer division, so 201 gives a 200 px square.
		bounds.set(widthCenter - finalSize / 2, heightCenter - finalSize / 2, widthCenter + finalSize / 2, heightCenter + finalSize / 2);

		// The view takes the full size; only bounds is square.
		setMeasuredDimension(width, height);
	}

	/** Padding is ignored. */
	@Override
	public void setPadding(int left, int top, int right, int bottom) {
	}

	/** Sets the color of the band, tick, text, hand and center paints. */
	public void setColor(int i) {
		// numberPaint, which draws the words and the minute, is not changed here, and the color is
		// not written to the preferences.
		centerPaint.setColor(i);
		secondHandPaint.setColor(i);
		minuteHandPaint.setColor(i);
		hourHandPaint.setColor(i);
		textPaint.setColor(i);
		tickPaint.setColor(i);
		bandPaint.setColor(i);

		postInvalidate();
	}
}
