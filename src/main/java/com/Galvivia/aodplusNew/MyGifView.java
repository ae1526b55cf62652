/*
 * Draws a looping Movie stretched to fill the view on a white background and requests a redraw
 * after every frame; movie must be assigned before the first draw.
 */
package com.Galvivia.aodplusNew;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Movie;
import android.util.AttributeSet;
import android.view.View;

public class MyGifView extends View {
    Movie movie;
    long startTime;

    public MyGifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.WHITE);
        super.onDraw(canvas);
        long current = System.currentTimeMillis();
        if(startTime == 0)
            startTime = current;

        // Elapsed time wraps around the movie's length: a 1000 ms movie with 2500 ms elapsed shows
        // time 500, and max(..., 1) stops a zero duration from dividing by zero.
        int duration = (int)((current - startTime) % Math.max(movie.duration(), 1));

        movie.setTime(duration);
        float scaleWidth = ((float) getWidth()) / movie.width();
        float scaleHeight = ((float) getHeight()) / movie.height();
        canvas.scale(scaleWidth, scaleHeight);
        movie.draw(canvas, 0, 0);
        invalidate();
    }
}
