package helper;

import android.app.Activity;

/**
 * Helper that the AOD screen creates for itself; it holds the screen it belongs to.
 */
public class ActivityHelper {
    private final Activity activity;

    public ActivityHelper(Activity activity) {
        this.activity = activity;
    }
}
