package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for QuadFlask colorpicker's ColorPickerView: a flower of colour dots (hue round the
 * wheel, saturation out from the white centre, `density` rings); a touch selects the dot under it.
 */
public class ColorPickerView extends View {

    public enum WHEEL_TYPE { FLOWER }

    private int density = 10;
    private int selectedColor = Color.WHITE;
    private float selectedX = -1, selectedY = -1;
    private OnColorSelectedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Only the Context constructor exists here, so unlike the library's view this one cannot be
     * inflated from a layout with attributes.
     */
    public ColorPickerView(Context context) {
        super(context);
    }

    public void setDensity(int density) {
        this.density = Math.max(2, density);
        invalidate();
    }

    public void setWheelType(WHEEL_TYPE wheelType) {
        // The type is ignored and the flower is always drawn, and FLOWER is the only type; the
        // library also offers CIRCLE and switches its renderer on this call.
        invalidate();
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(widthMeasureSpec);
        if (size == 0) {
            size = (int) (280 * getResources().getDisplayMetrics().density);
        }
        setMeasuredDimension(size, size);
    }

    private float radius() {
        return Math.min(getWidth(), getHeight()) / 2f * 0.9f;
    }

    private int dotsOnRing(int ring) {
        return ring == 0 ? 1 : (int) Math.round(2 * Math.PI * ring);
    }

    private int colorAt(int ring, int dot) {
        float hue = 360f * dot / dotsOnRing(ring);
        return Color.HSVToColor(new float[]{hue, (float) ring / (density - 1), 1f});
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, step = radius() / (density - 1);
        paint.setStyle(Paint.Style.FILL);
        for (int ring = 0; ring < density; ring++) {
            int dots = dotsOnRing(ring);
            float dotRadius = step / 2f * (0.5f + 0.5f * ring / (density - 1));
            for (int dot = 0; dot < dots; dot++) {
                double angle = 2 * Math.PI * dot / dots;
                paint.setColor(colorAt(ring, dot));
                canvas.drawCircle(cx + (float) (Math.cos(angle) * step * ring), cy - (float) (Math.sin(angle) * step * ring), dotRadius, paint);
            }
        }
        if (selectedX >= 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(step / 6f);
            paint.setColor(Color.BLACK);
            canvas.drawCircle(selectedX, selectedY, step / 2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float step = radius() / (density - 1);
        if (step <= 0) {
            return false;
        }
        float dx = event.getX() - getWidth() / 2f, dy = getHeight() / 2f - event.getY();
        int ring = Math.min(density - 1, Math.round((float) Math.hypot(dx, dy) / step));
        double angle = Math.atan2(dy, dx);
        if (angle < 0) {
            angle += 2 * Math.PI;
        }
        int dots = dotsOnRing(ring);
        int dot = (int) Math.round(angle / (2 * Math.PI) * dots) % dots;
        selectedColor = colorAt(ring, dot);
        angle = 2 * Math.PI * dot / dots;
        selectedX = getWidth() / 2f + (float) (Math.cos(angle) * step * ring);
        selectedY = getHeight() / 2f - (float) (Math.sin(angle) * step * ring);
        invalidate();
        if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
            listener.onColorSelected(selectedColor);
        }
        return true;
    }
}
