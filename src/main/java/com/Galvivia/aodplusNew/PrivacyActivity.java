/*
 * Consent screen that gates analytics and crash reporting behind a checkbox. Pressing the button
 * with the box ticked stores the "privacy" and "user_consent_agreed" flags in the "my_pref"
 * preferences and switches Firebase Analytics and Crashlytics collection on. It then closes this
 * task and opens PermissionsActivity the first time, or MainActivity afterwards. Without the tick,
 * only "user_consent_agreed" is set to false. Back leaves the app in either case, killing the
 * process when consent was never stored.
 */
package com.Galvivia.aodplusNew;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class PrivacyActivity extends AppCompatActivity {

    /**
     * Opened in onCreate, so onBackPressed and onResume rely on onCreate having run first.
     */
    SharedPreferences prefs;
    AppCompatCheckBox privacyCheckBox;
    FloatingActionButton privacyButton;
    TextView warningText;
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Without stored consent the whole process is ended rather than just this activity.
        if(!prefs.getBoolean("privacy",false)){
            moveTaskToBack( true );
            android.os.Process.killProcess( android.os.Process.myPid() );
            System.exit( 0 );
        }
        else {
            // With consent stored, the activity and its task are closed but the process is left
            // running.
            finishAndRemoveTask();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.activity_privacy );
        privacyCheckBox = findViewById( R.id.privacy_chk );
        privacyButton = findViewById( R.id.privacy_fab );
        warningText = findViewById( R.id.warning_text );

        prefs = getSharedPreferences("my_pref", MODE_PRIVATE);

        privacyCheckBox.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(privacyCheckBox.isChecked()){

                }
            }
        } );
        privacyButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(privacyCheckBox.isChecked()){

                    // "privacy" drives the checkbox state in onResume and the choice made on back.
                    prefs.edit().putBoolean( "privacy", true ).apply();
                    prefs.edit().putBoolean("user_consent_agreed", true).apply();
                    FirebaseAnalytics.getInstance( getApplicationContext()).setAnalyticsCollectionEnabled( true );
                    FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled( true);

                    finishAndRemoveTask();

                    // The flag is set before PermissionsActivity starts, so only the first consent
                    // routes there and every later one goes to MainActivity.
                    if (!prefs.getBoolean( "one_time_permission", false )) {
                        prefs.edit().putBoolean( "one_time_permission", true ).apply();
                        startActivity( new Intent( getApplicationContext(), PermissionsActivity.class ) );

                    } else {
                        startActivity( new Intent( getApplicationContext(), MainActivity.class ) );
                    }


                }
                else{
                    // Tapping the button unticked records refusal and stays on this screen.
                    prefs.edit().putBoolean("user_consent_agreed", false).apply();
                }
            }
        } );
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only ever ticks the box; an unticked box is left as the user set it.
        if(prefs.getBoolean("privacy",false)){
            privacyCheckBox.setChecked( true);
        }
    }
}
