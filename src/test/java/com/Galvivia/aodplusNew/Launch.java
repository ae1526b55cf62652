/*
 * Starts one screen of the app under Robolectric and keeps building the next started activity
 * while the current one is finishing, so the run ends on the screen that stays open. It then
 * prints that screen's visible texts and renders its decor view into a fixed-size bitmap that it
 * writes out as a PNG.
 */
package com.Galvivia.aodplusNew;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app in Robolectric the way Android starts it: the manifest's launcher, through the
 * Application class; follows the screens it hands over to; prints the first screen's texts and
 * saves it as target/screens/NAME.png. -Dstart.consent=true stores the consent first;
 * -Dstart.screen=CLASS opens that screen of the app instead of the launcher.
 * Run: mvn -q test -Dtest=Launch -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        if (Boolean.getBoolean("start.consent")) {
            // Mode 0 is MODE_PRIVATE. commit() writes synchronously, so the consent is stored
            // before the first activity is created.
            app.getSharedPreferences("my_pref", 0).edit().putBoolean("privacy", true).commit();
        }
        String screen = System.getProperty("start.screen", "");
        // An empty property means the manifest's launcher. Otherwise the name is resolved inside
        // the app package: for example, -Dstart.screen=MainActivity builds an explicit intent for
        // com.Galvivia.aodplusNew.MainActivity.
        Intent intent = screen.isEmpty()
                ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent(app, Class.forName("com.Galvivia.aodplusNew." + screen));
        Activity activity = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
        Intent next;
        // isFinishing() is checked first, so a screen that stays open never takes a queued intent.
        // getNextStartedActivity() removes each intent it returns, so every hand-over is followed
        // exactly once, and the loop stops when nothing more was started.
        while (activity.isFinishing() && (next = shadowOf(app).getNextStartedActivity()) != null) {
            activity = Robolectric.buildActivity(activityClass(next), next).setup().get();
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        printTexts(root);
        File dir = new File("target/screens");
        dir.mkdirs();
        // Gives the view tree an exact 1080x1920 size and layout before drawing, so the picture
        // matches the 1080x1920 bitmap it is drawn into.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(dir, activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png.getAbsolutePath());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        // Both kinds of start intent name an explicit component: the launch intent from the
        // package manager, and Intent(context, class). The class is loaded from that name.
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    private static void printTexts(View view) {
        // A view that is not VISIBLE hides its whole subtree. The rest is walked depth-first in
        // child order, and TextViews with empty text are skipped.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
