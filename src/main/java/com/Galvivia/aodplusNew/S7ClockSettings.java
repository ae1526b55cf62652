/*
 * Settings screen for a two-part hour and minute clock preview, storing its choices in the
 * "my_pref" preferences under "s7_" keys. onResume reads the size, style, font and colours and
 * rebuilds the preview with the current time. The seek bar, the colour pickers and the font and
 * style dialogs each write one key and update the preview at once. The vertical style (item 0)
 * stacks the parts and pulls them together with negative padding scaled by the size, while the
 * horizontal style uses none. The colour dialogs report back through onColorSelected by dialog id.
 */
package com.Galvivia.aodplusNew;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.content.ContextCompat;

import java.util.Calendar;

import com.jaredrummler.android.colorpicker.ColorPickerDialog;
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener;

public class S7ClockSettings extends AppCompatActivity implements ColorPickerDialogListener {

    /**
     * Preview views, bound in onCreate and updated by every handler below.
     */
    TextView hourText,minuteText;
    SharedPreferences prefs;
    LinearLayout previewLayout;
    AppCompatSeekBar sizeSeekBar;

    @Override
    public void onDialogDismissed(int dialogId) {
    }

    @Override
    public void onColorSelected(int dialogId, int color) {
        // Id 1 updates the hour and id 2 the minute. Keep these in step with the setDialogId(1)
        // and setDialogId(2) calls in setHourColor and setMinuteColor.
        if (dialogId == 1) {
            hourText.setTextColor(color);
            prefs.edit().putInt( "s7_clock_color_hour", color ).apply();
        }
        if (dialogId == 2) {
            minuteText.setTextColor(color);
            prefs.edit().putInt( "s7_clock_color_minute", color ).apply();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.activity_s7_clock_settings );

        hourText = findViewById( R.id.clock_s7_hour_widgets );
        minuteText = findViewById( R.id.clock_s7_min_widgets );

        previewLayout = findViewById( R.id.s7_ll_preview );
        prefs = getSharedPreferences( "my_pref", MODE_PRIVATE );
        sizeSeekBar = findViewById( R.id.act_time_settings_seekbar );

        // Attached before onResume calls setProgress, so restoring the stored size can run this
        // listener too, which only rewrites the same size.
        sizeSeekBar.setOnSeekBarChangeListener( new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The size is saved on every step, so the reads below return progress.
                prefs.edit().putInt( "s7_timeview_size", progress ).commit();
                hourText.setTextSize( progress );
                minuteText.setTextSize( progress );

                // Only the vertical style gets the overlap; the horizontal style clears the
                // padding so a size change leaves no old offsets behind.
                if (prefs.getInt( "s7_time_style_checked_item", 0 ) == 0) {
                    // Worked example: size 30 gives the hour a bottom padding of -30/4 = -7
                    // (integer division truncates) and the minute a top padding of -30/6 = -5,
                    // drawing the two lines closer.
                    hourText.setPadding( 0, 0, 0, -prefs.getInt( "s7_timeview_size", 30 ) / 4 );
                    minuteText.setPadding( 0, -prefs.getInt( "s7_timeview_size", 30 ) / 6, 0, 0 );
                } else {
                    hourText.setPadding( 0, 0, 0, 0 );
                    minuteText.setPadding( 0, 0, 0, 0 );
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        } );
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate( R.menu.menu_main, menu );
        // The shared main menu is reused here without these three entries.
        menu.removeItem( R.id.in_app_purchase );
        menu.removeItem( R.id.remove_ads_free );
        menu.removeItem( R.id.service_enable );
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.preview) {
            // The flag is committed synchronously before AODActivity starts, so it is already
            // stored when that activity launches.
            prefs.edit().putBoolean( "preview1.xml", true ).commit();
            Intent intent = new Intent( S7ClockSettings.this, AODActivity.class );
            startActivity( intent );
        }
        if (item.getItemId() == R.id.about) {
            MainActivity.shouldShowAds( getApplicationContext() );
            startActivity( new Intent( getApplicationContext(), Main3Activity.class ) );
        }
        if (item.getItemId() == R.id.menu_image_gallay) {
            MainActivity.shouldShowAds( getApplicationContext() );
            startActivity( new Intent( getApplicationContext(), ImageGallary.class ) );
        }

        // Returns true for any item, including ones not handled above.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Orientation is set only here and in setTimeStyle; the seek bar changes padding alone.
        if (prefs.getInt( "s7_time_style_checked_item", 0 ) == 0) {
            previewLayout.setOrientation( LinearLayout.VERTICAL );
            hourText.setPadding( 0, 0, 0, -prefs.getInt( "s7_timeview_size", 30 ) / 4 );
            minuteText.setPadding( 0, -prefs.getInt( "s7_timeview_size", 30 ) / 6, 0, 0 );
        } else {
            previewLayout.setOrientation( LinearLayout.HORIZONTAL );
            hourText.setPadding( 0, 0, 0, 0 );
            minuteText.setPadding( 0, 0, 0, 0 );
        }

        // Size 30 is used until the seek bar stores one; every read of this key uses the same
        // default.
        sizeSeekBar.setProgress( prefs.getInt( "s7_timeview_size", 30 ) );
        // Font index defaults to 2 and indexes AodUtils.getFontTypeface, the same 0 to 18 range
        // that setTimeFonts offers.
        hourText.setTypeface( AodUtils.getFontTypeface( prefs.getInt( "s7_time_font_checked_item", 2 ), getApplicationContext() ) );
        minuteText.setTypeface( AodUtils.getFontTypeface( prefs.getInt( "s7_time_font_checked_item", 2 ), getApplicationContext() ) );
        hourText.setTextSize( prefs.getInt( "s7_timeview_size", 30 ) );
        minuteText.setTextSize( prefs.getInt( "s7_timeview_size", 30 ) );

        int hour;
        Calendar calendar = Calendar.getInstance();

        // Minutes below 10 get a leading zero, so 7 becomes "07".
        if (calendar.get( Calendar.MINUTE ) < 10) {
            minuteText.setText( String.valueOf( "0" + calendar.get( Calendar.MINUTE ) ) );
        } else {
            minuteText.setText( String.valueOf( calendar.get( Calendar.MINUTE ) ) );
        }

        // show24Hour picks HOUR_OF_DAY (0 to 23) over HOUR (0 to 11).
        if (prefs.getBoolean( "show24Hour", false )) {
            hour = calendar.get( Calendar.HOUR_OF_DAY );
        } else {
            hour = calendar.get( Calendar.HOUR );
        }
        if (hour < 10) {
            hourText.setText( "0" + calendar.get( Calendar.HOUR ) );
        } else {
            hourText.setText( String.valueOf( hour ) );
        }
        // Stored colours override the defaults of holo blue for the hour and the app's white for
        // the minute; the same defaults seed the pickers below.
        hourText.setTextColor( prefs.getInt( "s7_clock_color_hour", ContextCompat.getColor( getApplicationContext(), android.R.color.holo_blue_bright ) ) );
        minuteText.setTextColor( prefs.getInt( "s7_clock_color_minute", ContextCompat.getColor( getApplicationContext(), R.color.white ) ) );
    }

    public void setHourColor(View view) {
        // Id 1 routes the chosen colour to the hour branch of onColorSelected; the picker opens on
        // the stored hour colour and has an alpha slider, so translucent colours can be saved.
        ColorPickerDialog.newBuilder().setDialogType( ColorPickerDialog.TYPE_CUSTOM ).setShowAlphaSlider( true ).setShowColorShades( true ).setDialogId( 1 )
                .setColor( prefs.getInt( "s7_clock_color_hour", ContextCompat.getColor( getApplicationContext(), android.R.color.holo_blue_bright ) ) )
                .show( this );
    }

    public void setMinuteColor(View view) {
        // Id 2 routes the result to the minute branch of onColorSelected, starting from the stored
        // minute colour.
        ColorPickerDialog.newBuilder().setDialogType( ColorPickerDialog.TYPE_CUSTOM ).setShowAlphaSlider( true ).setShowColorShades( true ).setDialogId( 2 )
                .setColor( prefs.getInt( "s7_clock_color_minute", ContextCompat.getColor( getApplicationContext(), R.color.white ) ) )
                .show( this );
    }

    public void setTimeFonts(View view) {
        // Font rows are added to the container inside the inflated scroll view, which becomes the
        // dialog's content.
        ScrollView scrollView = (ScrollView) LayoutInflater.from( this ).inflate( R.layout.date_view_settings, null );
        LinearLayout fontContainer = scrollView.findViewById( R.id.ll_dateview_size1 );
        AlertDialog dialog = new AlertDialog.Builder( this ).create();
        dialog.setTitle( R.string.set_time_fonts );
        dialog.setView( scrollView );
        // 19 rows cover font indices 0 to 18.
        for (int i = 0; i < 19; i++) {
            LinearLayout fontRow = (LinearLayout) LayoutInflater.from( this ).inflate( R.layout.tv_for_dateview_font_style, null );
            TextView fontText = fontRow.findViewById( R.id.dateView_font_style_tv );
            final Typeface typeface = AodUtils.getFontTypeface( i, getApplicationContext() );
            fontText.setTypeface( typeface );
            // Each row shows sample text from AodUtils.getTimeContent for the stored style index
            // plus one, drawn in that row's typeface.
            fontText.setText( AodUtils.getTimeContent( prefs.getInt( "s7_time_style_checked_item", 4 ) + 1, getApplicationContext() ) );
            // The anonymous listener can only capture a final local, so i is copied and each row
            // then stores its own index.
            final int fontIndex = i;
            fontText.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Saving, applying and dismissing happen in one tap, so the chosen font takes
                    // effect without pressing OK.
                    prefs.edit().putInt( "s7_time_font_checked_item", fontIndex ).commit();
                    hourText.setTypeface( typeface );
                    minuteText.setTypeface( typeface );
                    dialog.dismiss();
                }
            } );
            fontContainer.addView( fontRow );
        }
        // The OK button has an empty handler; pressing it only closes the dialog and leaves the
        // stored font unchanged.
        dialog.setButton( DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        } );
        dialog.show();
    }

    public void setTimeStyle(View view) {
        String[] styles = {"Vertical", "Horizontal"};
        AlertDialog.Builder builder = new AlertDialog.Builder( this );
        // The dialog opens on the stored style, default 0; the array order fixes the stored
        // values, Vertical 0 and Horizontal 1.
        builder.setSingleChoiceItems( styles, prefs.getInt( "s7_time_style_checked_item", 0 ), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The choice is committed before it is read back, so the branch below always acts
                // on i.
                prefs.edit().putInt( "s7_time_style_checked_item", i ).commit();
                if (prefs.getInt( "s7_time_style_checked_item", 0 ) == 0) {
                    previewLayout.setOrientation( LinearLayout.VERTICAL );
                    // The same /4 and /6 of the size as onResume and the seek bar use.
                    hourText.setPadding( 0, 0, 0, -prefs.getInt( "s7_timeview_size", 30 ) / 4 );
                    minuteText.setPadding( 0, -prefs.getInt( "s7_timeview_size", 30 ) / 6, 0, 0 );
                } else {
                    previewLayout.setOrientation( LinearLayout.HORIZONTAL );
                    hourText.setPadding( 0, 0, 0, 0 );
                    minuteText.setPadding( 0, 0, 0, 0 );
                }
            }
        } );
        // Choosing an item applies it at once; OK only closes the dialog.
        builder.setPositiveButton( "OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        } );
        builder.create().show();
    }
}
