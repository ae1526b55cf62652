/*
 * Gesture listener for the AOD screen that acts on flings alone. A fling of at least 3000 pixels
 * per second on either axis is sorted by its faster axis into left, right, up or down. Left and
 * right both ask the activity to send its delete broadcast, while up and down are only logged.
 * Every other gesture callback returns false or does nothing.
 */
package com.Galvivia.aodplusNew;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class SwipeGestureListener implements GestureDetector.OnGestureListener {

    final AODActivity activity;

    /** activity is the running screen the swipes delete from. */
    SwipeGestureListener(AODActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

        // only fast flings count as swipes
        if (Math.abs(velocityX) < 3000 && Math.abs(velocityY) < 3000) {
            return false;
        }

        // A tie goes to the vertical branch. For example, velocities of -4000 and 1000 give a left
        // swipe, and 2000 and 3500 give a down swipe.
        if (Math.abs(velocityX) > Math.abs(velocityY)) {
            if (velocityX >= 0) {
                onSwipeRight();
                Log.e("TAG", "swipe right");
            } else {
                onSwipeLeft();
                Log.e("TAG", "swipe left");
            }
        } else {
            if (velocityY >= 0) {
                onSwipeDown();
                Log.e("TAG", "swipe down");
            } else {
                onSwipeUp();
                Log.e("TAG", "swipe up");
            }
        }
        // Returning true marks every fling that passed the speed check as handled, the vertical
        // ones included.
        return true;
    }

    /**
     * A left swipe and a right swipe both end in the activity's sendDeleteBroadcast.
     */
    public void onSwipeLeft() {
        activity.sendDeleteBroadcast();
    }

    public void onSwipeRight() {
        activity.sendDeleteBroadcast();
    }

    /**
     * Upward and downward swipes do nothing.
     */
    public void onSwipeUp() {
    }

    public void onSwipeDown() {
    }
}
