/*
 * Lets the user pick a picture, through the pick-image dialog (camera or gallery) or a direct
 * gallery intent, then shows it in a preview whose size a seek bar controls. Dialog picks save
 * their path under "wallpaper_pic_path" in "my_pref", while gallery picks save it through
 * WallpaperPrefs, which is the path reloadPreview reads. onResume sets the seek bar's range to the
 * screen width and restores the saved size. Each size change resizes the preview to a square and
 * saves "aod_pic_height". onCreate must run first, because every other callback uses the views and
 * preferences it binds.
 */
package com.Galvivia.aodplusNew;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.vansuita.pickimage.bean.PickResult;
import com.vansuita.pickimage.bundle.PickSetup;
import com.vansuita.pickimage.dialog.PickImageDialog;
import com.vansuita.pickimage.listeners.IPickResult;

import java.io.File;

public class PhotoCaptureActivity extends AppCompatActivity implements IPickResult {

    /**
     * Its progress is the preview's side length in pixels, and it is also saved as
     * "aod_pic_height".
     */
    public  SeekBar sizeSeekBar;
    SharedPreferences prefs;
    LinearLayout previewContainer;
    private WallpaperPrefs wallpaperPrefs;
    ImageView previewView;

    /**
     * Reads the path from WallpaperPrefs each time, so it shows whatever was saved last. Any
     * exception, such as from a null path, is printed and the preview keeps its old image.
     */
    private void reloadPreview(){
        try {
            Glide.with(getApplicationContext()).load(new File(wallpaperPrefs.getWallpaperPath())).into(previewView);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            // For request code 111 only the preview is refreshed and data is not read. Code 222 is
            // the gallery pick started by startGalleryPick.
            if (111 == requestCode) {
                reloadPreview();
            } else if (null != data && 222 == requestCode) {
                Uri uri = data.getData();
                // Turns the returned content Uri into a file path through the MediaStore DATA
                // column, reading only the first row.
                String[] fileColumn = {MediaStore.Images.Media.DATA};
                Cursor imageCursor = getContentResolver().query(uri, fileColumn, null, null, null);
                imageCursor.moveToFirst();
                int fileColumnIndex = imageCursor.getColumnIndex(fileColumn[0]);
                String photoPath = imageCursor.getString(fileColumnIndex);
                imageCursor.close();
                // Saved before reloadPreview, so the preview reads the new path.
                wallpaperPrefs.setWallpaperPath(photoPath);
                reloadPreview();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_captrure);
        // Mode 0 is MODE_PRIVATE. This file holds the toggle, size, path and landscape flags used
        // below.
        prefs = getSharedPreferences("my_pref", 0);
        previewContainer = findViewById(R.id.image_ll);
        wallpaperPrefs = new WallpaperPrefs(this);
        ((Button) findViewById(R.id.photoBtn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PickImageDialog.build(new PickSetup()).show(PhotoCaptureActivity.this);
            }
        });
        ((Button) findViewById(R.id.galleryBtn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openGallery(PhotoCaptureActivity.this);
            }
        });
        previewView = findViewById(R.id.photoPreview);
        sizeSeekBar = findViewById(R.id.pic_view_size_settings_seekbar);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        menu.removeItem(R.id.in_app_purchase);
        menu.removeItem(R.id.remove_ads_free);
        menu.removeItem(R.id.service_enable);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.service_enable) {
            // Flips the checked state, icon and "enableAOD" flag. In both cases commit writes the
            // flag synchronously before RegisterService is started.
            if (item.isChecked()) {
                item.setChecked(false);
                item.setIcon(R.drawable.red);
                prefs.edit().putBoolean("enableAOD", false).commit();
                Intent intent = new Intent(getApplicationContext(), RegisterService.class);
                startService(intent);

            } else {
                item.setChecked(true);
                item.setIcon(R.drawable.green);
                prefs.edit().putBoolean("enableAOD", true).commit();
                Intent intent = new Intent(getApplicationContext(), RegisterService.class);
                startService(intent);
            }
        }
        if (item.getItemId() == R.id.preview) {
            // The flag is committed before AODActivity starts.
            prefs.edit().putBoolean("preview1.xml", true).commit();
            startActivity(new Intent(this, AODActivity.class));
        }

        if (item.getItemId() == R.id.about) {

            startActivity(new Intent(getApplicationContext(), Main3Activity.class));
        }

        if (item.getItemId() == R.id.menu_image_gallay) {

            startActivity(new Intent(getApplicationContext(), ImageGallary.class));

        }

        // Returns true for every item, whether or not it was matched.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        final int deviceWidth = outMetrics.widthPixels;

        // On a screen 1080 pixels wide, for example, the preview can be sized from 0 to 1080.
        sizeSeekBar.setMax(deviceWidth);

        reloadPreview();

        // Set before the setProgress call below, so the restored size reaches the preview through
        // onProgressChanged.
        sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                LinearLayout.LayoutParams requestedImageParams;
                // Both branches build a square; for example, progress 150 gives a centred 150×150
                // preview.
                if (prefs.getBoolean("wallpaper_is_landscape", false)) {
                    requestedImageParams = new LinearLayout.LayoutParams(progress, progress);
                } else {
                    requestedImageParams = new LinearLayout.LayoutParams(progress, progress);
                }
                requestedImageParams.gravity = Gravity.CENTER;
                previewView.setLayoutParams(requestedImageParams);

                // Committed on every change, including changes made in code, so the last size
                // always persists.
                prefs.edit().putInt("aod_pic_height", progress).commit();

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Falls back to 150 pixels when no size has been saved yet.
        sizeSeekBar.setProgress(prefs.getInt("aod_pic_height", 150));
    }

    @Override
    public void onPickResult(PickResult result) {
        try {
            String selectedPicPath = result.getPath();
            // Written straight to prefs, not through WallpaperPrefs, so reloadPreview does not see
            // this path.
            prefs.edit().putString("wallpaper_pic_path", selectedPicPath).apply();
            Glide.with(getApplicationContext()).load(new File(selectedPicPath)).into(previewView);

            // The whole file is decoded just to compare its sides. If decoding fails, bmp is null
            // and the exception is caught below. A 1920×1080 image counts as landscape, while a
            // square image does not.
            Bitmap bmp = BitmapFactory.decodeFile(selectedPicPath);
            // get bitmap height and width
            int imageHeight = bmp.getHeight();
            int imageWidth = bmp.getWidth();
            if (imageWidth > imageHeight) {
                prefs.edit().putBoolean("wallpaper_is_landscape", true).apply();
            } else {
                prefs.edit().putBoolean("wallpaper_is_landscape", false).apply();
            }
            // Only the width is set directly. setProgress then replaces the layout params through
            // the listener whenever the value changes.
            previewView.getLayoutParams().width = prefs.getInt("aod_pic_height", 150);
            sizeSeekBar.setProgress(prefs.getInt("aod_pic_height", 150));
            previewView.requestLayout();
        } catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * A static entry point that forwards to the private method, so the click listener can start
     * the pick.
     */
    static void openGallery(PhotoCaptureActivity activity) {
        activity.startGalleryPick();
    }

    private void startGalleryPick() {
        // 222 is the request code that onActivityResult matches to read the picked file's path.
        startActivityForResult(PickImageDialog.galleryIntent(), 222);
    }


    /**
     * Shows the same dialog as the photo button; the result arrives in onPickResult.
     */
    public void openCamera(View view){
        PickImageDialog.build(new PickSetup()).show(this);
    }
}
