/*
 * Lets the user set a message's text, size and font, saving each change at once to the "my_pref"
 * shared preferences. onCreate finds the views and attaches listeners; onResume then loads the
 * stored values into the seek bar, preview and edit field. Loading those values re-fires both
 * listeners, which write the same values back. The preview TextView tv is updated by all three
 * controls, and setMessageFonts opens a dialog of font previews.
 */
package com.Galvivia.aodplusNew;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

public class MessageSettings extends androidx.appcompat.app.AppCompatActivity {

    TextView tv;
    AppCompatSeekBar seekBar;
    SharedPreferences prefs;
    EditText editText;
    boolean msgChanged = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_settings);

        tv = findViewById(R.id.messageViewSizeSettingsTV);
        prefs = getSharedPreferences("my_pref", MODE_PRIVATE);
        seekBar = findViewById(R.id.act_message_settings_seekbar);
        editText = findViewById(R.id.msgEDT);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs on every progress change, including the setProgress call in onResume, so
                // each drag step is committed immediately; progress 20 becomes a 20sp preview
                // size.
                prefs.edit().putInt("messageview_size", seekBar.getProgress()).commit();

                tv.setTextSize(seekBar.getProgress());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                // Each keystroke both updates the preview and commits the whole text, so the
                // stored message never lags behind the field.
                tv.setText(editText.getText().toString());
                prefs.edit().putString("show_message_text", editText.getText().toString()).commit();

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Setting the progress here fires onProgressChanged, which stores the value again and
        // resizes tv; 20 is the size used when nothing is stored.
        seekBar.setProgress(prefs.getInt("messageview_size", 20));
        // Font index 4 is the default until a font row is tapped in setMessageFonts.
        tv.setTypeface(AodUtils.getFontTypeface(prefs.getInt("message_font_checked_item", 4), getApplicationContext()));

        tv.setTextSize(prefs.getInt("messageview_size", 20));
        tv.setText(prefs.getString("show_message_text", getResources().getString(R.string.a_message_to_the_world)));
        // This setText fires onTextChanged, which writes the same string back to the preferences.
        editText.setText(prefs.getString("show_message_text", getResources().getString(R.string.a_message_to_the_world)));
    }

    public void setMessageFonts(View view){
        // Inflated without a parent because the dialog itself hosts the view; rows are added to
        // its inner LinearLayout.
        ScrollView dialogView = (ScrollView) LayoutInflater.from(this).inflate(R.layout.date_view_settings, null);
        LinearLayout linearLayout = dialogView.findViewById(R.id.ll_dateview_size1);
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();

        alertDialog.setTitle(R.string.set_message_fonts);
        alertDialog.setView(dialogView);
        // one preview row per font; tapping a row stores that font and closes the dialog
        for(int i = 0 ; i < 16; i ++){
            LinearLayout fontLayoutTV = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.tv_for_dateview_font_style, null);
            // This local tv shadows the activity's preview field, which is why the click handler
            // uses MessageSettings.this.tv.
            TextView tv = fontLayoutTV.findViewById(R.id.dateView_font_style_tv);
            final Typeface typeface = AodUtils.getFontTypeface(i, getApplicationContext());
            tv.setTypeface(typeface);
            tv.setText(prefs.getString("show_message_text",getResources().getString(R.string.a_message_to_the_world)));
            // Copied into a final local so the anonymous listener can capture this row's index.
            final int fontIndex = i;
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    prefs.edit().putInt("message_font_checked_item", fontIndex).commit();

                    MessageSettings.this.tv.setTypeface(typeface);
                    alertDialog.dismiss();
                }
            });
            linearLayout.addView(fontLayoutTV);
        }

        // The OK button saves nothing, so the font changes only when a row is tapped.
        alertDialog.setButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        alertDialog.show();
    }
}
