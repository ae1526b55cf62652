/*
 * Settings screen for the time display's size, font and style, each kept in the "my_pref"
 * preferences. The seek bar saves "timeview_size" on every change and resizes sizePreview as it
 * moves. setTimeFonts saves "time_font_checked_item" and setTimeStyle saves
 * "time_style_checked_item", and both update the preview at once. onResume reloads all three
 * values into the seek bar and preview, so the screen always shows what is saved. Style choices
 * are stored 0-based, and every call to AodUtils.getTimeContent adds one to the stored index.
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

public class TimeViewSettings extends AppCompatActivity {

    TextView sizePreview;
    AppCompatSeekBar sizeSeekBar;
    SharedPreferences preferences;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_view_settings);
        sizePreview = findViewById(R.id.timeViewSizeSettingsTV);
        preferences = getSharedPreferences("my_pref",MODE_PRIVATE);
        sizeSeekBar = findViewById(R.id.act_time_settings_seekbar);
        sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The size is saved on every change, whether or not the user made it, so the
                // setProgress call in onResume also writes the loaded value back.
                preferences.edit().putInt("timeview_size",progress).commit();
                // The int progress is applied as a text size in scaled pixels, so a progress of 30
                // gives 30sp.
                sizePreview.setTextSize(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // menu_main is shared with other screens, so items that do not apply to this screen are
        // removed after inflation.
        menu.removeItem(R.id.in_app_purchase);
        menu.removeItem(R.id.remove_ads_free);
        menu.removeItem(R.id.service_enable);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.preview) {
            // Sets the "preview1.xml" flag before opening AODActivity.
            preferences.edit().putBoolean("preview1.xml",true).commit();
            startActivity(new Intent(this,AODActivity.class));
        }

        if(item.getItemId()==R.id.about)
        {
            MainActivity.shouldShowAds(getApplicationContext());
            startActivity(new Intent(getApplicationContext(), Main3Activity.class));
        }
        if(item.getItemId()==R.id.menu_image_gallay)
        {
            MainActivity.shouldShowAds(getApplicationContext());
            startActivity(new Intent(getApplicationContext(), ImageGallary.class));
        }
        // Returns true for every item, so any selection counts as handled, including ids that none
        // of the branches match.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With nothing saved, the size is 30 and the style index is 4. The style index becomes 5
        // through the +1 on the line below.
        sizeSeekBar.setProgress(preferences.getInt("timeview_size",30));
        sizePreview.setTypeface(AodUtils.getFontTypeface(preferences.getInt("time_font_checked_item",2),getApplicationContext()));
        sizePreview.setTextSize(preferences.getInt("timeview_size",30));
        sizePreview.setText(AodUtils.getTimeContent(preferences.getInt("time_style_checked_item",4)+1,getApplicationContext()));
    }

    public void setTimeFonts(View v)
    {
        // Reuses the date_view_settings layout as the container, and each font row is added to its
        // ll_dateview_size1 column.
        ScrollView scrollView = (ScrollView)LayoutInflater.from(this).inflate(R.layout.date_view_settings,null);
        LinearLayout ll = scrollView.findViewById(R.id.ll_dateview_size1);
        AlertDialog dialog = new AlertDialog.Builder(this).create();

        dialog.setTitle(R.string.set_time_fonts);
        dialog.setView(scrollView);
        // Sixteen fonts are offered, with indices 0 to 15 passed to getFontTypeface. Every row
        // shows the currently saved time style in its font.
        for (int j=0;j<16;j++)
        {
            LinearLayout linearLayout = (LinearLayout)(LayoutInflater.from(this)).inflate(R.layout.tv_for_dateview_font_style,null);
            TextView tv = linearLayout.findViewById(R.id.dateView_font_style_tv);

            // change font type to tv
            Typeface typeface = AodUtils.getFontTypeface(j,getApplicationContext());

            tv.setTypeface(typeface);
            tv.setText(AodUtils.getTimeContent(preferences.getInt("time_style_checked_item",4)+1,getApplicationContext()));
            // The loop variable changes on each pass, so it cannot be captured by the listener. A
            // per-pass copy is captured instead.
            int index =j;
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap saves the index, applies the same typeface object to the preview and
                    // closes the dialog, so no OK press is needed.
                    preferences.edit().putInt("time_font_checked_item",index).commit();
                    sizePreview.setTypeface(typeface);
                    dialog.dismiss();
                }
            });
            ll.addView(linearLayout);
        }

        // The handler is empty, and the dialog closes on its own when the button is pressed.
        dialog.setButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        dialog.show();
    }

    public void setTimeStyle (View v)
    {
        // Builds the five samples from styles 1 to 5, so list position counter maps to style
        // counter+1.
        String [] timeStyles=new String[5];
        for (int counter=0;counter<5;counter++)
        {
            timeStyles[counter] = AodUtils.getTimeContent(counter+1,v.getContext());
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The saved choice starts out checked. Each tap saves the position and updates the preview
        // immediately, so OK only closes the list.
        builder.setSingleChoiceItems(timeStyles, preferences.getInt("time_style_checked_item",4), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                preferences.edit().putInt("time_style_checked_item",which).commit();
                sizePreview.setText(AodUtils.getTimeContent(which+1,v.getContext()));
            }
        });
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
