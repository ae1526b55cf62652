package com.Galvivia.aodplusNew;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * Settings screen for the battery view of the AOD, opened from BlockBattery: its normal size and
 * the larger red look at or below a critical level. The keys are the "battery_view_*" ones that
 * AODBasicActivity reads, with its defaults; the preview shows the text at the size the AOD uses.
 */
public class BatteryViewSettings extends AppCompatActivity {
    SharedPreferences prefs;
    TextView previewText, normalSizeText, criticalPercentageText, criticalSizeText;
    AppCompatSeekBar normalSizeSeekBar, criticalPercentageSeekBar, criticalSizeSeekBar;
    CheckBox criticalEnableCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battery_view_settings);
        prefs = getSharedPreferences("my_pref", MODE_PRIVATE);

        previewText = findViewById(R.id.battery_view_preview);
        normalSizeText = findViewById(R.id.battery_view_normal_size_tv);
        criticalPercentageText = findViewById(R.id.battery_view_critical_percentage_tv);
        criticalSizeText = findViewById(R.id.battery_view_critical_size_tv);
        normalSizeSeekBar = findViewById(R.id.battery_view_normal_size_seekbar);
        criticalPercentageSeekBar = findViewById(R.id.battery_view_critical_percentage_seekbar);
        criticalSizeSeekBar = findViewById(R.id.battery_view_critical_size_seekbar);
        criticalEnableCheck = findViewById(R.id.battery_view_critical_chk);

        normalSizeSeekBar.setOnSeekBarChangeListener(new SizeListener("battery_view_normal_size", normalSizeText, R.string.battery_view_normal_size, Color.WHITE));
        criticalSizeSeekBar.setOnSeekBarChangeListener(new SizeListener("battery_view_critical_size", criticalSizeText, R.string.battery_view_critical_size, Color.RED));
        criticalPercentageSeekBar.setOnSeekBarChangeListener(new SizeListener("battery_view_critical_percentage", criticalPercentageText, R.string.battery_view_critical_percentage, 0));
        criticalEnableCheck.setOnClickListener(v -> prefs.edit().putBoolean("battery_view_critical_enable", criticalEnableCheck.isChecked()).commit());
    }

    @Override
    protected void onResume() {
        super.onResume();
        criticalEnableCheck.setChecked(prefs.getBoolean("battery_view_critical_enable", false));
        criticalPercentageSeekBar.setProgress(prefs.getInt("battery_view_critical_percentage", 15));
        criticalSizeSeekBar.setProgress(prefs.getInt("battery_view_critical_size", 100));
        normalSizeSeekBar.setProgress(prefs.getInt("battery_view_normal_size", 20));
        showPreview(prefs.getInt("battery_view_normal_size", 20), Color.WHITE);
    }

    /** The battery text as the AOD sizes it: the size divided by 1.5, in sp. */
    private void showPreview(int size, int color) {
        previewText.setText(AodUtils.getBatteryLevel(getApplicationContext()) + "%");
        previewText.setTextColor(color);
        previewText.setTextSize(size / 1.5f);
    }

    /** Stores a seek bar's value under its key, labels it and, for a size, previews it. */
    private class SizeListener implements SeekBar.OnSeekBarChangeListener {
        private final String key;
        private final TextView label;
        private final int labelId, previewColor;

        SizeListener(String key, TextView label, int labelId, int previewColor) {
            this.key = key;
            this.label = label;
            this.labelId = labelId;
            this.previewColor = previewColor;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            prefs.edit().putInt(key, progress).commit();
            label.setText(getString(labelId, progress));
            if (previewColor != 0) {
                showPreview(progress, previewColor);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }
}
