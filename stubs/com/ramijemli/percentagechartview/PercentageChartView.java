package com.ramijemli.percentagechartview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.ramijemli.percentagechartview.callback.ProgressTextFormatter;

/** Stand-in for the PercentageChartView library (not served): a ring filled to the progress, with the formatted text in its middle. */
public class PercentageChartView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float progress;
    private ProgressTextFormatter textFormatter;

    /**
     * The attrs reach only View: the library's own chart attributes (mode, colours, starting
     * progress) are not read, so the ring always draws dark grey and white.
     */
    public PercentageChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Progress from 0 to 100; the ring is redrawn at once (there is no animation to run). */
    public void setProgress(float progress, boolean animate) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setTextFormatter(ProgressTextFormatter formatter) {
        this.textFormatter = formatter;
        invalidate();
    }

    private String getText() {
        return textFormatter != null ? textFormatter.provideFormattedText(progress) : (int) progress + "%";
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 12f;
        oval.set((getWidth() - size) / 2 + stroke, (getHeight() - size) / 2 + stroke,
                (getWidth() + size) / 2 - stroke, (getHeight() + size) / 2 - stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.DKGRAY);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(Color.WHITE);
        canvas.drawArc(oval, -90, progress * 3.6f, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(size / 3f);
        canvas.drawText(getText(), getWidth() / 2f, getHeight() / 2f + size / 9f, paint);
    }
}
