package iam.thevoid.batteryview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** Stand-in for the BatteryView library (not served): a battery outline filled to the level, in the set colour. */
public class BatteryView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int level;
    private int color = Color.WHITE;

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBatteryLevel(int level) {
        this.level = Math.max(0, Math.min(100, level));
        invalidate();
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        float bodyW = w * 0.5f, left = (w - bodyW) / 2, top = h * 0.12f, stroke = Math.max(1f, w / 20f);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(left + bodyW * 0.3f, h * 0.04f, left + bodyW * 0.7f, top, paint);
        float fillTop = h - stroke - (h - top - 2 * stroke) * level / 100f;
        canvas.drawRect(left + stroke, fillTop, left + bodyW - stroke, h - stroke, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        canvas.drawRect(left + stroke / 2, top, left + bodyW - stroke / 2, h - stroke / 2, paint);
    }
}
