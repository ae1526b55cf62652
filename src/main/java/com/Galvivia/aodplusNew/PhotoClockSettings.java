/*
 * Lets the user configure a PhotoClock preview and saves each choice in the private "my_pref"
 * SharedPreferences file under fixed keys. onCreate wires the check boxes and the size seek bar
 * and applies the stored hand and text colors; onResume restores check box states, background and
 * size from the same keys each time the screen returns. Each color button stores a target name in
 * the static colorTarget and opens one shared color picker, whose OK handler branches on that
 * name. The background dialog opens either a color picker or an image picker; the image result
 * arrives in onPickResult and is saved as a file path plus a flag that makes onResume load the
 * image instead of a background color.
 */
package com.Galvivia.aodplusNew;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSeekBar;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.vansuita.pickimage.bean.PickResult;
import com.vansuita.pickimage.bundle.PickSetup;
import com.vansuita.pickimage.dialog.PickImageDialog;
import com.vansuita.pickimage.listeners.IPickResult;

/**
 * Implements IPickResult so that the image picker opened from the background dialog can deliver
 * its result to onPickResult on this activity.
 */
public class PhotoClockSettings extends AppCompatActivity implements IPickResult {

    SharedPreferences prefs;
    PhotoClock photoClock;
    Drawable backgroundDrawable;
    /**
     * Index chosen in the background dialog, where 0 means color and 1 means image.
     * photoClock_set_image resets it to 1 each time so that it matches the dialog's preselected
     * item.
     */
    int backgroundMode = 1;
    /**
     * Static, so it is shared by every instance of this activity; showColorPicker sets it to the
     * color last confirmed with OK.
     */
    static int lastPickedColor;
    /**
     * Static key that a color button handler sets just before calling showColorPicker; the
     * picker's OK handler compares it against "hour", "minute", "second", "text" and "dots", so it
     * must be set before the picker opens.
     */
    static String colorTarget;
    MaterialCheckBox showSecondsCheckBox, showDotsCheckBox,showNumbersCheckBox,showOuterRingCheckBox;
    AppCompatSeekBar sizeSeekBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_clock_settings);
        // Every preference this screen reads or writes lives in this one private file.
        prefs = getSharedPreferences("my_pref",MODE_PRIVATE);

        photoClock = findViewById(R.id.photo_clock_widget_settings);
        showSecondsCheckBox = findViewById(R.id.photoClockShowSeconds);
        showDotsCheckBox = findViewById(R.id.photoClockShowDots);
        showNumbersCheckBox = findViewById(R.id.photoClockShowNumbers);
        showOuterRingCheckBox = findViewById(R.id.photoClockShowOuterRing);

        sizeSeekBar = findViewById(R.id.photo_clock_sise_seekbar);
        sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The clock is kept square at twice the progress value, so progress 75 gives 150
                // by 150. The doubled value is what gets stored, so onResume applies it directly,
                // and its default of 150 matches progress 75.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(progress*2,progress*2);
                photoClock.setLayoutParams(params);
                // commit writes synchronously on every progress step, so dragging the bar writes
                // the preference once per change.
                prefs.edit().putInt("photo_clock_height",progress*2).commit();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) { }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) { }
        });

        // Each check box listener saves its flag and updates the preview right away, so the
        // preview changes without a reload.
        showNumbersCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                if(isChecked){
                    prefs.edit().putBoolean("photo_clock_show_numbers",true).commit();
                    photoClock.setShowNumbers(true);
                }else{
                    prefs.edit().putBoolean("photo_clock_show_numbers",false).commit();
                    photoClock.setShowNumbers(false);
                }
            }
        });
        showDotsCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                if(isChecked){
                    prefs.edit().putBoolean("photo_clock_show_dots",true).commit();
                    photoClock.setShowDots(true);
                }else{
                    prefs.edit().putBoolean("photo_clock_show_dots",false).commit();
                    photoClock.setShowDots(false);
                }
            }
        });
        showOuterRingCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                if(isChecked){
                    prefs.edit().putBoolean("photo_clock_show_ring",true).commit();
                    photoClock.setShowRing(true);
                }else{
                    prefs.edit().putBoolean("photo_clock_show_ring",false).commit();
                    photoClock.setShowRing(false);
                }
            }
        });



        // Starts from the stored colors or from built-in ARGB defaults (opaque grey for hour,
        // minute and text, opaque red for the second hand) before the user picks anything.
        photoClock.setHourcolor(prefs.getInt("photo_clock_hour_color",0xff444444));
        photoClock.setMincolor(prefs.getInt("photo_clock_minute_color",0xff444444));
        photoClock.setSeccolor(prefs.getInt("photo_clock_second_color",0xffff0000));
        // The text color is read from "photo_clock_hour_dots", the same key that both the "text"
        // and "dots" picker targets write.
        photoClock.setTextcolor(prefs.getInt("photo_clock_hour_dots",0xff444444));
        // The second hand is applied to the clock here; onResume later ticks the check box, which
        // triggers the listener below and saves the same value again.
        photoClock.setShowSeconds(prefs.getBoolean("showSecondHand",false));


        showSecondsCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                if(isChecked){
                    prefs.edit().putBoolean("showSecondHand",true).commit();
                    photoClock.setShowSeconds(true);
                }else{
                    prefs.edit().putBoolean("showSecondHand",false).commit();
                    photoClock.setShowSeconds(false);
                }
            }
        });
    }
    /**
     * Reuses the main menu but removes the purchase, ads-free and service items, leaving only the
     * entries handled below.
     */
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
        int id = item.getItemId();

        // Stores the "preview1.xml" flag as true and then opens AODActivity.
        if (id == R.id.preview) {
            prefs.edit().putBoolean("preview1.xml", true).commit();
            Intent preview = new Intent(PhotoClockSettings.this, AODActivity.class);
            startActivity(preview);
        }
        if (id == R.id.about) {
            // shouldShowAds is called with the application context before both the about screen
            // and the gallery are opened.
            MainActivity.shouldShowAds(this.getApplicationContext());
            Intent about = new Intent(this.getApplicationContext(), Main3Activity.class);
            startActivity(about);
        }
        if (id == R.id.menu_image_gallay) {
            MainActivity.shouldShowAds(this.getApplicationContext());
            Intent gallery = new Intent(this.getApplicationContext(), ImageGallary.class);
            startActivity(gallery);
        }
        // Returns true for every item, including ids that none of the branches above match.
        return true;
    }

    /**
     * Runs after onCreate and each time the screen comes back, so preferences changed elsewhere
     * are applied again. Check boxes are only ever set to true here and never cleared; setChecked
     * fires a listener only when the state actually changes, and that listener rewrites the same
     * stored value and updates the preview.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(prefs.getBoolean("showSecondHand",false))
            showSecondsCheckBox.setChecked(true);
        // If the image flag is set but no path is stored, neither an image nor a color is applied,
        // and the clock keeps whatever it already had.
        if(prefs.getBoolean("photo_clock_bg_image",false)){
            if(prefs.contains("photo_clock_pic_path") ){
                // Builds the background by decoding the image file at the stored path, not from
                // the bitmap that onPickResult received.
                backgroundDrawable = new BitmapDrawable(prefs.getString("photo_clock_pic_path",null));
                photoClock.setbackImageResource(backgroundDrawable);
            }
        }else{
            photoClock.setBackcolor(prefs.getInt("photo_clock_bg_color",Color.BLACK));
        }
        // Falls back to 150 when the seek bar has never saved a size.
        int size= prefs.getInt("photo_clock_height",150);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size,size);
        photoClock.setLayoutParams(params);

        if(prefs.getBoolean("photo_clock_show_numbers",false))
            showNumbersCheckBox.setChecked(true);
        if(prefs.getBoolean("photo_clock_show_dots",false))
            showDotsCheckBox.setChecked(true);
        if(prefs.getBoolean("photo_clock_show_ring",false))
            showOuterRingCheckBox.setChecked(true);

    }

    /**
     * The View argument fits the click-handler signature and is not read; this handler and its
     * siblings differ only in the colorTarget name they set.
     */
    public void photoClock_set_Hour_color(View view) {
        colorTarget = "hour";
        showColorPicker();
    }
    public void photoClock_set_Minute_color(View view) {
        colorTarget = "minute";
        showColorPicker();
    }
    public void photoClock_set_dots_color(View view) {
        colorTarget = "dots";
        showColorPicker();
    }

    /**
     * Offers "color" or "image" as the background and acts on the choice only when Go is pressed.
     */
    public void photoClock_set_image(View view) {
        CharSequence items[] = new CharSequence[]{getString(R.string.color),getString(R.string.image)};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.photoclock_select_background);
        // Resets the choice to image so that pressing Go without touching the list opens the image
        // picker, which is item 1 as preselected below.
        backgroundMode = 1;
        builder.setSingleChoiceItems(items, 1, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                backgroundMode = i;
            }
        });
        builder.setPositiveButton("Go", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // backgroundMode is read when Go is clicked, so the last list selection decides
                // the branch.
                switch (backgroundMode){
                    // The color branch saves the chosen color and clears the image flag, so that
                    // onResume then applies the color instead of the stored picture.
                    case 0: ColorPickerDialogBuilder colorDialogBuilder = ColorPickerDialogBuilder.with(PhotoClockSettings.this, R.style.Theme_AppCompat);
                        colorDialogBuilder.setTitle(PhotoClockSettings.this.getString(R.string.select_color));
                        colorDialogBuilder.wheelType(ColorPickerView.WHEEL_TYPE.FLOWER);
                        colorDialogBuilder.density(20);
                        // Live selection changes are ignored; nothing is applied until OK is
                        // pressed.
                        colorDialogBuilder.setOnColorSelectedListener(new OnColorSelectedListener() {
                            @Override
                            public void onColorSelected(int selectedColor){
                            }
                        });
                        colorDialogBuilder.setPositiveButton(R.string.ok, new ColorPickerClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                photoClock.setBackcolor(selectedColor);
                                prefs.edit().putInt("photo_clock_bg_color",selectedColor).commit();
                                prefs.edit().putBoolean("photo_clock_bg_image",false).commit();
                            }
                        });
                        colorDialogBuilder.setNegativeButton(R.string.main_act_dialog_bt_cancel, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                            }
                        });
                        colorDialogBuilder.build().show();
                        break;
                    case 1:

                        // The picker result is delivered later, asynchronously, to onPickResult.
                        PickImageDialog.build(new PickSetup())
                                .show(PhotoClockSettings.this);
                        break;
                }
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }
    public void photoClock_set_second_color(View view) {
        colorTarget = "second";
        showColorPicker();
    }
    public void photoClock_set_text_color(View view) {
        colorTarget = "text";
        showColorPicker();
    }


    /**
     * Opens a flower-style picker and, on OK, routes the color to the clock setter and preference
     * key named by colorTarget. "text" and "dots" both call setTextcolor and write
     * "photo_clock_hour_dots", so whichever was set last wins. A name matching none of the
     * branches only updates lastPickedColor.
     */
    public void showColorPicker() {
        ColorPickerDialogBuilder builder = ColorPickerDialogBuilder.with(PhotoClockSettings.this, R.style.Theme_AppCompat);
        builder.setTitle(getString(R.string.select_color));
        builder.wheelType(ColorPickerView.WHEEL_TYPE.FLOWER);
        builder.density(20);
        builder.setOnColorSelectedListener(new OnColorSelectedListener() {
            @Override
            public void onColorSelected(int selectedColor){
            }
        });
        builder.setPositiveButton(R.string.ok, new ColorPickerClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                lastPickedColor = selectedColor;
                if(colorTarget.equals("hour")){
                    photoClock.setHourcolor(selectedColor);
                    prefs.edit().putInt("photo_clock_hour_color",selectedColor).commit();
                }else if(colorTarget.equals("minute")){
                    photoClock.setMincolor(selectedColor);
                    prefs.edit().putInt("photo_clock_minute_color",selectedColor).commit();
                }else if(colorTarget.equals("second")){
                    photoClock.setSeccolor(selectedColor);
                    prefs.edit().putInt("photo_clock_second_color",selectedColor).commit();
                } else if(colorTarget.equals("text")){
                    photoClock.setTextcolor(selectedColor);
                    prefs.edit().putInt("photo_clock_hour_dots",selectedColor).commit();
                } else if(colorTarget.equals("dots")){
                    photoClock.setTextcolor(selectedColor);
                    prefs.edit().putInt("photo_clock_hour_dots",selectedColor).commit();
                }
            }
        });
        builder.setNegativeButton(R.string.main_act_dialog_bt_cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        builder.build().show();
    }

    /**
     * On success, shows the picked bitmap at once and stores its path with the image flag set, so
     * onResume can rebuild the background from the file later. On failure it only shows the error
     * message and leaves the stored background unchanged.
     */
    @Override
    public void onPickResult(PickResult pictureResult) {
        if(pictureResult.getError() == null){
            backgroundDrawable = new BitmapDrawable(getResources(), pictureResult.getBitmap());
            prefs.edit().putString("photo_clock_pic_path",pictureResult.getPath()).commit();
            prefs.edit().putBoolean("photo_clock_bg_image",true).commit();
            photoClock.setbackImageResource(backgroundDrawable);
        }else{
            Toast.makeText(this, pictureResult.getError().getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
