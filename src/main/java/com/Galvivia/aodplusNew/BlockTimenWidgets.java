/*
 * Settings screen for clock options (24-hour display and second hand). Each option is stored in
 * the "my_pref" preferences when tapped and read back in onResume to set its box. The screen also
 * opens the widget list and loads a banner ad on each resume, both depending on
 * MainActivity.shouldShowAds. Menu handling matches BlockNotifications.
 */
package com.Galvivia.aodplusNew;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class BlockTimenWidgets extends AppCompatActivity {

    FrameLayout adContainer;
    private AdView adView;

    public static int resetFlag =0;
    AppCompatCheckBox show24HourCheck,secondHandCheck;
    SharedPreferences prefs;
    private String logTag = "BlockServiceActivity";
    /**
     * Adds adView to adContainer only when it has no parent, so the repeated requests from
     * onResume never add it twice.
     */
    private void loadAd() { //Google Ad Helper method
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            // Code to be executed when an ad finishes loading.
            @Override
            public void onAdLoaded() {
                if (adView.getParent() == null) {
                    adContainer.addView(adView);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_block_timen_widgets);

        prefs = getSharedPreferences("my_pref", MODE_PRIVATE);

        adContainer = findViewById(R.id.adView_container);
        adView = new AdView(this);
        // MainActivity.flavor "play" picks the first ad unit id; any other value picks the second.
        adView.setAdUnitId( MainActivity.flavor.equals("play") ? "ca-app-pub-0000000000000000/1111111111" : "ca-app-pub-0000000000000000/2222222222");
        adView.setAdSize(MainActivity.adSize);
        show24HourCheck = findViewById(R.id.show24hour);
        secondHandCheck = findViewById(R.id.showSecondHand);

        // The 24-hour box gets no listener here; its key is written by show24Hour(View).
        secondHandCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (secondHandCheck.isChecked()) {
                    prefs.edit().putBoolean("showSecondHand", true).commit();
                } else {
                    prefs.edit().putBoolean("showSecondHand", false).commit();

                }
            }
        });


    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        menu.removeItem(R.id.in_app_purchase);
        menu.removeItem(R.id.remove_ads_free);
        menu.removeItem(R.id.service_enable);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId()==R.id.preview){

            // Sets "preview1.xml" before opening AODActivity, the same step BlockNotifications
            // takes for this menu item.
            prefs.edit().putBoolean("preview1.xml", true).commit();

            Intent intent1 = new Intent(this, AODActivity.class);
            startActivity(intent1);
        }
        if (item.getItemId() == R.id.about) {
            Intent intent1 = new Intent(getApplicationContext(), Main3Activity.class);
            startActivity(intent1);
        }
        if (item.getItemId() == R.id.menu_image_gallay) {

            Intent intent = new Intent(getApplicationContext(), ImageGallary.class);
            startActivity(intent);

        }

        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (MainActivity.shouldShowAds(getApplicationContext())){loadAd();}
        // resetFlag is cleared on every resume. Both boxes default to unchecked and are set only
        // when their key reads true.
        resetFlag=0;
        if(prefs.getBoolean("show24Hour",false)) {
            show24HourCheck.setChecked(true);
        }
        if(prefs.getBoolean("showSecondHand",false)) {
            secondHandCheck.setChecked(true);
        }


    }

    /**
     * When ads are shown, the widget list opens through AodUtils.showRewardedAd with WidgetsList
     * as the target. Otherwise it opens directly.
     */
    public void openWidgetList1(View view) {
        if (MainActivity.shouldShowAds(view.getContext())) {
            AodUtils.showRewardedAd(this,getApplicationContext(), WidgetsList.class );
        } else {
            startActivity(new Intent(getApplicationContext(), WidgetsList.class));
        }

    }

    /**
     * Reads the field show24HourCheck, not the tapped view, and commits its state under
     * "show24Hour", the key onResume reads.
     */
    public void show24Hour(View view) {

        if (show24HourCheck.isChecked()) {
            prefs.edit().putBoolean("show24Hour", true).commit();
        } else {
            prefs.edit().putBoolean("show24Hour", false).commit();
        }




    }
}
