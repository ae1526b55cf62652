/*
 * Robolectric tests that drive the wallpaper picker (PhotoCaptureActivity) and the photo clock
 * background picker (PhotoClockSettings) through their dialogs and a faked system picker result.
 * Each test then checks what was written to the "my_pref" preferences. Before each test, setUp
 * resets the static MainActivity.flavor and writes a real 80x40 PNG into the cache directory.
 * pickFromGallery is the shared last step: it picks the second dialog entry, checks that a
 * GET_CONTENT request went out, and answers it with a file URI. MediaProvider answers media-store
 * queries with a one-row cursor, so a content URI resolves to the test file's path.
 */
package com.Galvivia.aodplusNew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.awt.image.BufferedImage;

import javax.imageio.ImageIO;

/** W: pictures picked for the AOD wallpaper (PhotoCaptureActivity) and the photo clock background. */
@RunWith(RobolectricTestRunner.class)
public class PickerTest {
    /**
     * The preference file the screens under test write to and the assertions read back.
     */
    private SharedPreferences prefs;
    /**
     * 80 pixels wide and 40 high, so it is wider than tall; that is why "wallpaper_is_landscape"
     * is expected to be true after picking it.
     */
    private File picture;

    /** The media store's answer for a picked picture: its file path. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Static so a test can set it before Robolectric creates the provider instance; it is read
         * again on every query.
         */
        static String path;
        @Override public boolean onCreate() { return true; }
        /**
         * Ignores the URI, projection, selection and sort order, and always returns one row, so
         * any picked content URI maps to the same path.
         */
        @Override public Cursor query(Uri uri, String[] columns, String s, String[] a, String o) {
            // The only column is MediaStore DATA, the file-path column the code under test reads.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() throws Exception {
        // The flavor is a static shared by every test in the JVM, and PurchasesTest changes it, so
        // it is reset here to keep these tests independent of run order.
        MainActivity.flavor = "unknown";
        Context app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("my_pref", Context.MODE_PRIVATE);
        picture = new File(app.getCacheDir(), "wide.png");
        // ImageIO writes an actual PNG so that whatever decodes the picked file finds a readable
        // image.
        ImageIO.write(new BufferedImage(80, 40, BufferedImage.TYPE_INT_RGB), "png", picture);
    }

    /** Chooses "Gallery" in the picker and answers the system picker with the test picture. */
    private static void pickFromGallery(Activity activity, File file) {
        // Relies on the picker dialog having been shown just before this call; getLatestDialog
        // returns the most recent one.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Position 1 is the second list item; the click goes straight to the list's item-click
        // handler.
        dialog.getListView().performItemClick(null, 1, 1);
        ShadowActivity shadow = shadowOf(activity);
        // peek leaves the request queued, and the request intent is needed again to match the
        // result to it.
        Intent request = shadow.peekNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        // Delivers RESULT_OK with the file URI as data, as the system picker would.
        shadow.receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Runs anything the result handler posted to the main looper, so the preferences are
        // written before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void photoButtonPicksTheWallpaper() {
        // setup() takes the activity through create, start and resume, so its click listeners are
        // wired.
        PhotoCaptureActivity activity = Robolectric.buildActivity(PhotoCaptureActivity.class).setup().get();
        activity.findViewById(R.id.photoBtn).performClick();
        pickFromGallery(activity, picture);

        // Only existence is checked, because the stored path need not be the path that was picked.
        String path = prefs.getString("wallpaper_pic_path", null);
        assertTrue(new File(path).exists());
        assertTrue(prefs.getBoolean("wallpaper_is_landscape", false));
        // The seek bar's progress is expected to be stored under "aod_pic_height" with no scaling:
        // 90 in, 90 out.
        activity.sizeSeekBar.setProgress(90);
        assertEquals(90, prefs.getInt("aod_pic_height", 0));
    }

    @Test
    public void galleryButtonSavesThePathOfThePickedPicture() {
        // Must be set before the result arrives, because the query runs while the picked URI is
        // being handled.
        MediaProvider.path = picture.getPath();
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        PhotoCaptureActivity activity = Robolectric.buildActivity(PhotoCaptureActivity.class).setup().get();
        activity.findViewById(R.id.galleryBtn).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // 222 is the request code the gallery button uses for its ACTION_PICK request.
        assertEquals(222, request.requestCode);
        assertEquals(Intent.ACTION_PICK, request.intent.getAction());

        // The media id 7 does not matter: MediaProvider returns the test file's path for any URI.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        // WallpaperPrefs reads back the stored path, which must equal the DATA value the provider
        // returned.
        assertEquals(picture.getPath(), new WallpaperPrefs(activity).getWallpaperPath());
    }

    @Test
    public void photoClockBackgroundImageComesFromThePicker() {
        PhotoClockSettings activity = Robolectric.buildActivity(PhotoClockSettings.class).setup().get();
        // The method accepts a null view, as the call from a click handler would not need it here.
        activity.photoClock_set_image(null);
        AlertDialog choice = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Confirming without touching the list accepts whichever choice is preselected; the
        // assertions show it is the image option.
        choice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        pickFromGallery(activity, picture);

        assertTrue(prefs.getBoolean("photo_clock_bg_image", false));
        assertTrue(new File(prefs.getString("photo_clock_pic_path", "")).exists());
    }

    @Test
    public void anUnreadablePickLeavesThePhotoClockBackground() {
        // gone.png is never written, so the picked file cannot be read.
        File gone = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.png");
        PhotoClockSettings activity = Robolectric.buildActivity(PhotoClockSettings.class).setup().get();
        activity.photoClock_set_image(null);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        pickFromGallery(activity, gone);

        // A failed read must leave the image flag unset and write no path; a toast is expected
        // instead.
        assertFalse(prefs.getBoolean("photo_clock_bg_image", false));
        assertFalse(prefs.contains("photo_clock_pic_path"));
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void imageIsPreselectedAgainAfterColourWasChosenOnce() {
        PhotoClockSettings activity = Robolectric.buildActivity(PhotoClockSettings.class).setup().get();
        activity.photoClock_set_image(null);
        AlertDialog choice = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The first dialog selects item 0 before confirming, which switches the background to the
        // other choice.
        choice.getListView().performItemClick(null, 0, 0);
        choice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        // The second dialog is confirmed without a selection; the final assert shows the image
        // option was preselected again, not the colour chosen last time.
        activity.photoClock_set_image(null);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        pickFromGallery(activity, picture);
        assertTrue(prefs.getBoolean("photo_clock_bg_image", false));
    }
}
