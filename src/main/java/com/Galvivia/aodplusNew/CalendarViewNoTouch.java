/*
 * A CalendarView that cannot be touched: dispatchTouchEvent consumes every event before the
 * calendar sees it and calls WidgetsList.resetSelection for each one.
 */
package com.Galvivia.aodplusNew;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.CalendarView;

public class CalendarViewNoTouch extends CalendarView {
        public CalendarViewNoTouch(Context context, AttributeSet attrs)
      {
        super(context, attrs);
      }

        // Swallows every touch and resets the widget list selection instead
    public boolean dispatchTouchEvent(MotionEvent event)
        {
            WidgetsList.resetSelection();
            return true;
        }
}
