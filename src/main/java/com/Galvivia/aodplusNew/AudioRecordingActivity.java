/*
 * Switch screen for the "audio_recording_enable" flag. onCreate wires the switch: a click either
 * asks for the microphone (request code 22) or stores the switch state. onRequestPermissionsResult
 * stores true and ticks the switch once access is granted. onResume re-reads the flag, so the
 * switch always shows what is stored.
 */
package com.Galvivia.aodplusNew;

import android.Manifest;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * The recording settings: "audio_recording_enable" lets a long press on volume up start and stop
 * CallRecorderService on the AOD. Turning it on needs the microphone permission.
 */
public class AudioRecordingActivity extends AppCompatActivity {

    SwitchMaterial recordingSwitch;
    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_recording);
        prefs = getSharedPreferences("my_pref", MODE_PRIVATE);
        recordingSwitch = findViewById(R.id.audio_recording_switch);
        recordingSwitch.setOnClickListener(view -> {
            if (recordingSwitch.isChecked()
                    && ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                // switched on in onRequestPermissionsResult once access is granted
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 22);
                // Unticked right away, so the switch never reads on while the flag is false and
                // access is missing. A denial leaves both off.
                recordingSwitch.setChecked(false);
            } else {
                // Turning the switch off, or on with access already granted, lands here. Turning
                // it off leaves the permission as it is.
                prefs.edit().putBoolean("audio_recording_enable", recordingSwitch.isChecked()).commit();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults is empty when the request is interrupted, and then nothing is stored.
        if (requestCode == 22 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            prefs.edit().putBoolean("audio_recording_enable", true).commit();
            recordingSwitch.setChecked(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The switch follows the stored flag each time the screen returns, not any earlier click
        // that was not stored.
        recordingSwitch.setChecked(prefs.getBoolean("audio_recording_enable", false));
    }
}
