/*
 * Edits the "iSilent" settings in "my_pref": an enable box, a vibrate box, three radio modes that
 * store iSilentMode 0, 1 or 2, and two minute fields that only mode 2 enables. Listeners set in
 * onCreate write each change at once, onResume loads the stored values into the views, and onPause
 * saves the minute fields. Because the listeners exist before onResume calls setChecked, loading
 * the values fires them again and rewrites the same values.
 */
package com.Galvivia.aodplusNew;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

public class SilentProfileActivity extends androidx.appcompat.app.AppCompatActivity {

    SharedPreferences preferences;
    private CheckBox iSilentCheck;
    private CheckBox silentVibrateCheck;
    RadioButton onlySilentRadio;
    RadioButton toggleSilentRadio;
    RadioButton toggleWithTimeRadio;
    TextView volumeUpLabel;
    TextView volumeDownLabel;
    EditText volumeUpEdit;
    EditText volumeDownEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_silent_profile);
        preferences = getSharedPreferences("my_pref", MODE_PRIVATE);
        onlySilentRadio = findViewById(R.id.onlySilent);
        toggleSilentRadio = findViewById(R.id.toggleSilent);
        toggleWithTimeRadio = findViewById(R.id.toggleWithTime);
        volumeUpLabel = findViewById(R.id.volumeUpText);
        volumeDownLabel = findViewById(R.id.volumeDownText);
        volumeUpEdit = findViewById(R.id.volumeUpEdit1);
        volumeDownEdit = findViewById(R.id.volumeDownEdit1);
        silentVibrateCheck = findViewById(R.id.silentVibrate);
        // Stores the box state as "silentVibrate" synchronously on every change.
        silentVibrateCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    preferences.edit().putBoolean("silentVibrate", true).commit();
                } else {
                    preferences.edit().putBoolean("silentVibrate", false).commit();
                }
            }
        });
        iSilentCheck = findViewById(R.id.chkiSilent);
        // Turning the box on re-enables the three radios but enables the minute fields only if the
        // timed radio is checked. Turning it off disables all of them.
        iSilentCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    preferences.edit().putBoolean("iSilent", true).commit();
                    onlySilentRadio.setEnabled(true);
                    toggleSilentRadio.setEnabled(true);
                    toggleWithTimeRadio.setEnabled(true);
                    if (toggleWithTimeRadio.isChecked()) {
                        volumeUpLabel.setEnabled(true);
                        volumeUpEdit.setEnabled(true);
                        volumeDownLabel.setEnabled(true);
                        volumeDownEdit.setEnabled(true);
                    }

                } else {
                    preferences.edit().putBoolean("iSilent", false).commit();
                    onlySilentRadio.setEnabled(false);
                    toggleSilentRadio.setEnabled(false);
                    toggleWithTimeRadio.setEnabled(false);
                    volumeUpLabel.setEnabled(false);
                    volumeUpEdit.setEnabled(false);
                    volumeDownLabel.setEnabled(false);
                    volumeDownEdit.setEnabled(false);
                }
            }
        });

        // Each radio listener writes only when its own radio becomes checked, so the event for a
        // radio being unchecked writes nothing.
        onlySilentRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (onlySilentRadio.isChecked()) {
                    preferences.edit().putInt("iSilentMode", 0).commit();
                    volumeUpLabel.setEnabled(false);
                    volumeUpEdit.setEnabled(false);
                    volumeDownLabel.setEnabled(false);
                    volumeDownEdit.setEnabled(false);
                }
            }
        });

        toggleSilentRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (toggleSilentRadio.isChecked()) {
                    preferences.edit().putInt("iSilentMode", 1).commit();
                    volumeUpLabel.setEnabled(false);
                    volumeUpEdit.setEnabled(false);
                    volumeDownLabel.setEnabled(false);
                    volumeDownEdit.setEnabled(false);
                }
            }
        });

        toggleWithTimeRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (toggleWithTimeRadio.isChecked()) {
                    preferences.edit().putInt("iSilentMode", 2).commit();
                    volumeUpLabel.setEnabled(true);
                    volumeUpEdit.setEnabled(true);
                    volumeDownLabel.setEnabled(true);
                    volumeDownEdit.setEnabled(true);
                }
            }
        });

        // On any editor action, an empty field falls back to 25 before being saved. The text must
        // parse as an int, or Integer.parseInt throws. Returning false leaves the action to its
        // default handling.
        volumeUpEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if(volumeUpEdit.getText().toString().equals("")){
                    volumeUpEdit.setText("25");
                }
                int upMins = Integer.parseInt(String.valueOf(volumeUpEdit.getText()));
                preferences.edit().putInt("iSilentVolumeUpMinutes", upMins).commit();
                return false;
            }
        });
        // Same as the up field, with a fallback of 15 saved as "iSilentVolumeDownMinutes".
        volumeDownEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if(volumeDownEdit.getText().toString().equals("")){
                    volumeDownEdit.setText("15");
                }
                int downMins = Integer.parseInt(String.valueOf(volumeDownEdit.getText()));
                preferences.edit().putInt("iSilentVolumeDownMinutes", downMins).commit();
                return false;
            }
        });

    }

    @Override
    public void onPause() {
        super.onPause();
        // Empty fields fall back to the same defaults as the editor actions
        if(volumeUpEdit.getText().toString().equals("")){
            volumeUpEdit.setText("25");
        }
        if(volumeDownEdit.getText().toString().equals("")){
            volumeDownEdit.setText("15");
        }
        // Saving both fields here keeps values typed without pressing the editor action key.
        int upMins = Integer.parseInt(String.valueOf(volumeUpEdit.getText()));
        preferences.edit().putInt("iSilentVolumeUpMinutes", upMins).commit();
        int downMins = Integer.parseInt(String.valueOf(volumeDownEdit.getText()));
        preferences.edit().putInt("iSilentVolumeDownMinutes", downMins).commit();
    }

    /**
     * The two boxes are only ever set to checked here, so a stored false leaves whatever state the
     * view already has.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (preferences.getBoolean("iSilent", false)) {
            iSilentCheck.setChecked(true);
        }
        if (preferences.getBoolean("silentVibrate", false)) {
            silentVibrateCheck.setChecked(true);
        }
        // The defaults 25 and 15 match the fallbacks used for empty fields.
        volumeUpEdit.setText(String.valueOf(preferences.getInt("iSilentVolumeUpMinutes", 25)));
        volumeDownEdit.setText(String.valueOf(preferences.getInt("iSilentVolumeDownMinutes", 15)));
        // Each mode branch checks its own radio, explicitly unchecks the other two and sets
        // whether the minute fields are enabled. For example, mode 2 enables them. A stored mode
        // outside 0 to 2 matches no branch and leaves the radios as they are.
        if (preferences.getInt("iSilentMode", 0) == 0) {
            onlySilentRadio.setChecked(true);
            toggleSilentRadio.setChecked(false);
            toggleWithTimeRadio.setChecked(false);
            volumeUpLabel.setEnabled(false);
            volumeUpEdit.setEnabled(false);
            volumeDownLabel.setEnabled(false);
            volumeDownEdit.setEnabled(false);
        }
        if (preferences.getInt("iSilentMode", 0) == 1) {
            toggleSilentRadio.setChecked(true);
            onlySilentRadio.setChecked(false);
            toggleWithTimeRadio.setChecked(false);
            volumeUpLabel.setEnabled(false);
            volumeUpEdit.setEnabled(false);
            volumeDownLabel.setEnabled(false);
            volumeDownEdit.setEnabled(false);
        }

        if (preferences.getInt("iSilentMode", 0) == 2) {
            toggleWithTimeRadio.setChecked(true);
            onlySilentRadio.setChecked(false);
            toggleSilentRadio.setChecked(false);
            volumeUpLabel.setEnabled(true);
            volumeUpEdit.setEnabled(true);
            volumeDownLabel.setEnabled(true);
            volumeDownEdit.setEnabled(true);
        }
    }
}
