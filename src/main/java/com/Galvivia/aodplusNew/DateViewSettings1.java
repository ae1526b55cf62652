/*
 * Settings screen for the date display, with a live preview text view. The size slider, the font
 * and style dialogs and the two week checkboxes each write to the my_pref preferences and update
 * the preview at once. onResume rebuilds the preview from the stored values. The preview text is
 * the chosen date style, optionally followed by a week-of-month line and then a week-of-year line,
 * each on its own line.
 */
package com.Galvivia.aodplusNew;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSeekBar;

public class DateViewSettings1 extends AppCompatActivity {
    TextView dateTextView;
    SharedPreferences prefs;
    AppCompatSeekBar sizeSeekBar;
    CheckBox weekOfMonthCheck, weekOfYearCheck;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_date_view_settings);
        dateTextView = findViewById(R.id.dateViewSizeSettingsTV);
        // Keys read and written here: dateview_size, date_font_checked_item,
        // date_style_checked_item, week_of_month_chk and week_of_year_chk.
        prefs = getSharedPreferences("my_pref", MODE_PRIVATE);
        sizeSeekBar = findViewById(R.id.act_date_settings_seekbar);

        sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Saved on every slider step with a synchronous commit; the preview size is in sp,
                // so progress 0 gives a size of 0.
                prefs.edit().putInt("dateview_size",progress).commit();

                dateTextView.setTextSize(progress);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        weekOfMonthCheck = findViewById(R.id.week_of_month_chk);
        // This listener reads weekOfYearCheck, which is assigned below; that assignment happens in
        // onCreate, before any click can reach the listener.
        weekOfMonthCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The stored style index is zero-based and getDailyContent takes it plus one, so
                // the default of 6 requests content 7; contents 18 and 19 supply the two week
                // lines.
                String msgDay = AodUtils.getDailyContent(prefs.getInt("date_style_checked_item",6)+1,getApplicationContext());
                String msgWk1 = "\n"+AodUtils.getDailyContent(18,getApplicationContext());
                String msgWk2 = "\n"+AodUtils.getDailyContent(19,getApplicationContext());

                // isChecked already reflects the click, so the branch follows the new state; the
                // other box decides whether the week-of-year line is added.
                if (weekOfMonthCheck.isChecked()) {

                    if(weekOfYearCheck.isChecked()){
                        dateTextView.setText(msgDay +msgWk1+ msgWk2);
                    }else {
                        dateTextView.setText(msgDay +msgWk1);
                    }

                    prefs.edit().putBoolean("week_of_month_chk", true).apply();

                }
                else
                {
                    prefs.edit().putBoolean("week_of_month_chk", false).apply();

                    if(weekOfYearCheck.isChecked()){
                        dateTextView.setText(msgDay + msgWk2);
                    }else {
                        dateTextView.setText(msgDay);
                    }

                }
            }
        });
        weekOfYearCheck = findViewById(R.id.week_of_year_chk);

        weekOfYearCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The same composition as the week-of-month listener, seen from this box's side,
                // keeping the order day, month-week, year-week.
                String msgDay = AodUtils.getDailyContent(prefs.getInt("date_style_checked_item",6)+1,getApplicationContext());
                String msgWk1 = "\n"+AodUtils.getDailyContent(18,getApplicationContext());
                String msgWk2 = "\n"+AodUtils.getDailyContent(19,getApplicationContext());

                if (weekOfYearCheck.isChecked()) {

                    if(weekOfMonthCheck.isChecked()){
                        dateTextView.setText(msgDay + msgWk1 + msgWk2);
                    }else {
                        dateTextView.setText(msgDay + msgWk2);
                    }

                    prefs.edit().putBoolean("week_of_year_chk", true).apply();

                }
                else
                {
                    prefs.edit().putBoolean("week_of_year_chk", false).apply();
                    if(weekOfMonthCheck.isChecked()){
                        dateTextView.setText(msgDay + msgWk1);
                    }else {
                        dateTextView.setText(msgDay);
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {

        super.onResume();

        // Restores the slider position and the preview size; 15 is the default when nothing has
        // been saved.
        sizeSeekBar.setProgress(prefs.getInt("dateview_size",15));

        dateTextView.setTypeface(AodUtils.getFontTypeface(prefs.getInt("date_font_checked_item", 4), getApplicationContext()));
        dateTextView.setTextSize(prefs.getInt("dateview_size",15));

        String msgDay = AodUtils.getDailyContent(prefs.getInt("date_style_checked_item",6)+1,getApplicationContext());
        String msgWk1 = "\n"+AodUtils.getDailyContent(18,getApplicationContext());
        String msgWk2 = "\n"+AodUtils.getDailyContent(19,getApplicationContext());

        // Builds the preview in steps: the day text first, then the month-week line if stored,
        // then the year-week line appended to that result.
        dateTextView.setText(msgDay);
        // A stored true flag ticks its box; a false flag leaves the box as it is.
        if(prefs.getBoolean("week_of_month_chk",false)) {
            weekOfMonthCheck.setChecked(true);
            msgDay = msgDay + msgWk1;
            dateTextView.setText(msgDay);
        }

        if(prefs.getBoolean("week_of_year_chk",false)){
            weekOfYearCheck.setChecked(true);
            dateTextView.setText(msgDay + msgWk2);
        }

    }

    public void setDateFonts(View v) {
        ScrollView scrollView = (ScrollView) LayoutInflater.from(this).inflate(R.layout.date_view_settings, null);
        final LinearLayout ll = scrollView.findViewById(R.id.ll_dateview_size1);

        final AlertDialog.Builder adb = new AlertDialog.Builder(this);

        final AlertDialog ad = adb.create();
        ad.setTitle(R.string.set_date_fonts);
        ad.setView(scrollView);

        // One row for each font index from 0 to 15, each showing the current date style in that
        // font.
        for (int i = 0; i < 16; i++) {
            LinearLayout li = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.tv_for_dateview_font_style, null);
            final TextView tv = li.findViewById(R.id.dateView_font_style_tv);

            final Typeface tf = AodUtils.getFontTypeface(i,getApplicationContext());
            tv.setTypeface(tf);
            tv.setText(AodUtils.getDailyContent(prefs.getInt("date_style_checked_item",6)+1,getApplicationContext()));

            // Copied to a final local so that each row's listener keeps its own index.
            final int fontIndex = i;

            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping a row saves its index, applies the font to the preview and closes
                    // the dialog.
                    prefs.edit().putInt("date_font_checked_item", fontIndex).commit();
                    dateTextView.setTypeface(tf);

                    ad.dismiss();
                }
            });

            ll.addView(li);
        }

        // The OK button has no action of its own; pressing it closes the dialog.
        ad.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        ad.show();
    }

    public void setDateStyle(View v) {
        // Lists styles 1 to 17 from getDailyContent; position i is stored as i and shown through i
        // + 1.
        final String[] dateStyles = new String[17];

        for (int i =0 ; i < 17;i++){
            dateStyles[i] = AodUtils.getDailyContent(i+1,v.getContext());
        }

        AlertDialog.Builder ad = new AlertDialog.Builder(this);
        // The stored index, defaulting to 6, starts as the checked item.
        ad.setSingleChoiceItems(dateStyles, prefs.getInt("date_style_checked_item",6), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int selected) {

                // Picking an item saves it and refreshes the preview at once, but the dialog stays
                // open until OK, as single-choice lists do.
                prefs.edit().putInt("date_style_checked_item",selected).commit();

                String msgDay = AodUtils.getDailyContent(selected+1,getApplicationContext());
                String msgWk1 = "\n"+AodUtils.getDailyContent(18,getApplicationContext());
                String msgWk2 = "\n"+AodUtils.getDailyContent(19,getApplicationContext());

                dateTextView.setText(msgDay);
                if(prefs.getBoolean("week_of_month_chk",false)) {
                    weekOfMonthCheck.setChecked(true);
                    msgDay = msgDay + msgWk1;
                    dateTextView.setText(msgDay);
                }

                if(prefs.getBoolean("week_of_year_chk",false)){
                    weekOfYearCheck.setChecked(true);
                    dateTextView.setText(msgDay + msgWk2);
                }
            }
        });

        ad.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        ad.create().show();
    }
}
