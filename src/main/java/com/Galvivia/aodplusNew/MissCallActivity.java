/*
 * Settings screen for missed-call reminders: onResume loads saved values into a switch, three
 * check boxes and a radio group, and each change is written straight back to the "my_pref"
 * SharedPreferences file. The switch and check boxes save through public handlers that take a
 * View, while the radio group saves through a listener set in onCreate. onCreate must run before
 * any handler, because every handler uses the prefs and view fields it fills.
 */
package com.Galvivia.aodplusNew;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.Switch;

public class MissCallActivity extends androidx.appcompat.app.AppCompatActivity {

    Switch missCallSwitch;
    RadioGroup radioGroup;
    CheckBox animateCheckBox, soundCheckBox, silentCheckBox;
    SharedPreferences prefs;

    /**
     * Stores the animate box's current state as missCallReminderBlink; commit writes
     * synchronously, so the value is saved before the handler returns.
     */
    public void animateDisplay(View view){
        if (animateCheckBox.isChecked()) {
            prefs.edit().putBoolean("missCallReminderBlink", true).commit();
        } else {
            prefs.edit().putBoolean("missCallReminderBlink", false).commit();
        }
    }

    public void misscallEnable(View view){
        if (missCallSwitch.isChecked()) {
            prefs.edit().putBoolean("missCallReminder", true).commit();
        } else {
            prefs.edit().putBoolean("missCallReminder", false).commit();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_miss_call);

        prefs = getSharedPreferences("my_pref", MODE_PRIVATE);

        radioGroup = findViewById(R.id.radioGroupMisscall);
        missCallSwitch = findViewById(R.id.missCallEnable);
        animateCheckBox = findViewById(R.id.chkDisplayAnimate);
        soundCheckBox = findViewById(R.id.chkPlaySound);
        silentCheckBox = findViewById(R.id.chkPlaySoundSilent);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Stores the checked button's view id, which onResume later passes to check(), so
                // the saved value only stays meaningful while the layout ids stay the same.
                prefs.edit().putInt("misscallRadioID", radioGroup.getCheckedRadioButtonId()).commit();

                // The button's position, not its id, picks the repeat interval in milliseconds:
                // index 0 gives 60000 (one minute), 1 gives 180000, 2 gives 300000 and 3 gives
                // 600000 (ten minutes); any other index keeps the old interval.
                if (radioGroup.indexOfChild(radioGroup.findViewById(checkedId)) == 0) {
                    prefs.edit().putLong("missCallRepeatTime", 60000).commit();
                }

                if (radioGroup.indexOfChild(radioGroup.findViewById(checkedId)) == 1) {
                    prefs.edit().putLong("missCallRepeatTime", 180000).commit();
                }

                if (radioGroup.indexOfChild(radioGroup.findViewById(checkedId)) == 2) {
                    prefs.edit().putLong("missCallRepeatTime", 300000).commit();
                }

                if (radioGroup.indexOfChild(radioGroup.findViewById(checkedId)) == 3) {
                    prefs.edit().putLong("missCallRepeatTime", 600000).commit();
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Without a saved id the second button is the default; check() fires the listener set in
        // onCreate when the selection changes, so a first resume also stores 180000 as the repeat
        // time.
        int radioId = prefs.getInt("misscallRadioID", radioGroup.getChildAt(1).getId());

        radioGroup.check(radioId);

        // Each stored flag can only turn a widget on; a false flag leaves the widget in whatever
        // state it already had.
        if (prefs.getBoolean("missCallReminder", false)) {
            missCallSwitch.setChecked(true);
        }

        if (prefs.getBoolean("missCallReminderBlink", false)) {
            animateCheckBox.setChecked(true);
        }

        if (prefs.getBoolean("missCallReminderSound", false)) {
            soundCheckBox.setChecked(true);
        }

        if (prefs.getBoolean("missCallReminderSoundSilent", false)) {
            silentCheckBox.setChecked(true);
        }

    }

    public void playSound(View view){
        if (soundCheckBox.isChecked()) {
            prefs.edit().putBoolean("missCallReminderSound", true).commit();
        } else {
            prefs.edit().putBoolean("missCallReminderSound", false).commit();
        }
    }

    public void playSoundSilent(View view){
        if (silentCheckBox.isChecked()) {
            prefs.edit().putBoolean("missCallReminderSoundSilent", true).commit();
        } else {
            prefs.edit().putBoolean("missCallReminderSoundSilent", false).commit();
        }
    }
}
