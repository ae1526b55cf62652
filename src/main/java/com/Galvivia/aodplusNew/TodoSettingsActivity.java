package com.Galvivia.aodplusNew;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.switchmaterial.SwitchMaterial;

public class TodoSettingsActivity extends AppCompatActivity {

    SwitchMaterial todoEnableSwitch;
    SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_todo_settings);
        preferences=getSharedPreferences("my_pref", MODE_PRIVATE);
        todoEnableSwitch = findViewById(R.id.todo_enable_switch);
        todoEnableSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                // Stores the switch state exactly as it is, true when on and false when off.
                if(checked)
                    preferences.edit().putBoolean("todo_enabled",true).commit();
                else
                    preferences.edit().putBoolean("todo_enabled",false).commit();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only turns the switch on. When the saved value is false the switch keeps its current
        // state. Calling setChecked(true) fires the listener, which writes true again.
        if(preferences.getBoolean("todo_enabled",false))
        {
            todoEnableSwitch.setChecked(true);
        }
    }
}
