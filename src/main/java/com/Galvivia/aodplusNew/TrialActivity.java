/*
 * Shows the activity_trial layout and has no other behaviour.
 */
package com.Galvivia.aodplusNew;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class TrialActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trial);
    }
}
