/*
 * Calendar settings screen with two options that both need the READ_CALENDAR permission: a
 * calendar on swipe-down and a list of upcoming events. When the user turns one on without the
 * permission, the click handler unchecks it and asks for the permission with request code 1 or 2.
 * onRequestPermissionsResult uses that code to check the right control and store true once the
 * permission is granted. When ads are allowed, onResume loads both a banner and an interstitial,
 * and the interstitial is shown on option clicks and from the about menu item. The interstitial
 * callbacks start new loads after a display, so another ad can be ready for the next click.
 */
package com.Galvivia.aodplusNew;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.switchmaterial.SwitchMaterial;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class BlockCalendar extends AppCompatActivity {
    private String logTag = "BlockServiceActivity";
    SwitchMaterial swipeDownSwitch;
    CheckBox upcomingCheckBox;
    SharedPreferences prefs;
    private AdView adView;
    FrameLayout adContainer;
    /**
     * Static and shared by all instances; onResume resets it to zero, and nothing in this class
     * reads it.
     */
    public static int resumeCounter = 0;

    /**
     * Loads the banner and attaches it to its container on its first successful load; the parent
     * check keeps later resumes from adding it twice.
     */
    private void loadAd() {

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Show the banner once it has been received
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (adView.getParent() == null) {
                    adContainer.addView(adView);
                }
            }
        });
    }


    //-------- Interstitial ads----//
    private InterstitialAd interstitialAd;

    /**
     * Starts an asynchronous interstitial load; the flavor "play" selects the first unit id. On
     * success the ad goes into interstitialAd with a callback attached, and on failure the field
     * is cleared. Callers do not wait for the result.
     */
    public void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this,
                MainActivity.flavor.equals("play") ? "YOUR_INTERSTITIAL_AD_UNIT_ID_PLAY" : "YOUR_INTERSTITIAL_AD_UNIT_ID_FULL",
                adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        // The field holds at most one ready ad, which showInterstitialAd reads;
                        // each successful load replaces the previous one.
                        interstitialAd = ad;
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                Log.d(logTag, "Ad dismissed fullscreen content.");
                                // Once the user closes the ad, the field is cleared so the shown
                                // ad is not used again, and the next load starts.
                                interstitialAd = null;
                                loadInterstitialAd();

                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                Log.e(logTag, "Ad failed to show fullscreen content.");
                                // A failure to show clears the field without starting a load; the
                                // next ad then comes from onResume or from a later callback.
                                interstitialAd = null;
                            }

                            @Override
                            public void onAdImpression() {
                                // Called when an impression is recorded.
                                Log.d(logTag, "Ad recorded an impression.");
                                // The impression and the shown callbacks also start loads, so one
                                // display can start more than one load; the last to finish leaves
                                // its ad in the field.
                                loadInterstitialAd();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                Log.d(logTag, "Ad showed fullscreen content.");
                                loadInterstitialAd();


                            }

                            @Override
                            public void onAdClicked() {
                                // Called when a click is recorded for an ad.
                                Log.d(logTag, "Ad was clicked.");
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error
                        interstitialAd = null;
                    }
                });
    }

    /**
     * Shows the ad only when one has finished loading; otherwise it just logs, and the caller goes
     * on at once.
     */
    public void showInterstitialAd() {
        if (interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_block_calendar);
        prefs = getSharedPreferences("my_pref", Context.MODE_PRIVATE);
        adContainer = findViewById(R.id.adView_container);

        adView = new AdView(this);
        adView.setAdUnitId(MainActivity.flavor.equals("play") ?
                "YOUR_BANNER_AD_UNIT_ID_PLAY" :
                "YOUR_BANNER_AD_UNIT_ID_FULL");
        adView.setAdSize(MainActivity.adSize);


        swipeDownSwitch = findViewById(R.id.showCalenderSwipeDown);
        swipeDownSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The interstitial is shown before the toggle is handled, but the setting logic
                // below runs straight away without waiting for the ad.
                if (MainActivity.shouldShowAds(getApplicationContext())) {
                    showInterstitialAd();
                }
                if (swipeDownSwitch.isChecked()) {
                    // Enabling needs READ_CALENDAR. Without it the switch is set back to off and
                    // nothing is stored until the permission result arrives.
                    if (ContextCompat.checkSelfPermission(BlockCalendar.this, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                        // No calendar permission yet: uncheck and ask for it
                        swipeDownSwitch.setChecked(false);
                        // Request code 1 identifies the swipe-down option in
                        // onRequestPermissionsResult.
                        ActivityCompat.requestPermissions(BlockCalendar.this, new String[]{Manifest.permission.READ_CALENDAR}, 1);
                    } else {
                        //---------Enable Swipe down-----------
                        prefs.edit().putBoolean("showCalendarSwipeDown", true).commit();
                    }
                } else {
                    // Turning the option off needs no permission and stores false at once.
                    prefs.edit().putBoolean("showCalendarSwipeDown", false).commit();
                }
            }
        });

        //upcoming events----------
        upcomingCheckBox = findViewById(R.id.chk_upcoming);
        // Same flow as the swipe-down switch, but with request code 2 and the key
        // "show_upcoming_events", written with apply instead of commit.
        upcomingCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MainActivity.shouldShowAds(getApplicationContext())) {
                    showInterstitialAd();
                }
                //---SHOW UPCOMING EVENTS
                if (upcomingCheckBox.isChecked()) {
                    if (ContextCompat.checkSelfPermission(BlockCalendar.this, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                        //---SHOW UPCOMING EVENTS IS DISABLED
                        upcomingCheckBox.setChecked(false);
                        //---REQUEST CALENDAR PERMISSION
                        ActivityCompat.requestPermissions(BlockCalendar.this, new String[]{Manifest.permission.READ_CALENDAR}, 2);
                    } else {
                        //---ENABLE UPCOMING EVENTS
                        prefs.edit().putBoolean("show_upcoming_events", true).apply();
                    }
                } else {
                    //---SHOW UPCOMING EVENTS IS DISABLED---//
                    prefs.edit().putBoolean("show_upcoming_events", false).apply();
                }

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        menu.removeItem(R.id.in_app_purchase);
        menu.removeItem(R.id.remove_ads_free);
        menu.removeItem(R.id.service_enable);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Sets the "preview1.xml" flag before AODActivity starts.
        if (item.getItemId() == R.id.preview) {
            prefs.edit().putBoolean("preview1.xml", true).commit();
            startActivity(new Intent(this, AODActivity.class));
        }
        if (item.getItemId() == R.id.about) {
            // Called without the shouldShowAds check; when no interstitial has been loaded, the
            // call only logs and the about screen still opens.
            showInterstitialAd();
            startActivity(new Intent(getApplicationContext(), Main3Activity.class));
        }
        if (item.getItemId() == R.id.menu_image_gallay) {
            // The gallery opens whatever shouldShowAds returns.
            MainActivity.shouldShowAds(getApplicationContext());
            startActivity(new Intent(getApplicationContext(), ImageGallary.class));
        }
        return true;
    }

    //----------Asking permission runtime----------//
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A grant for code 1 or code 2 checks the matching control and stores true. A denial or an
        // empty result does nothing, so the control stays unchecked as the click handler left it.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //---Enable Swipe down
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Calling setChecked in code does not fire the OnClickListener, so this neither shows
            // an interstitial nor asks for the permission again.
            swipeDownSwitch.setChecked(true);
            prefs.edit().putBoolean("showCalendarSwipeDown", true).apply();
        }
        //---Enable show upcoming events
        if (requestCode == 2 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            upcomingCheckBox.setChecked(true);
            prefs.edit().putBoolean("show_upcoming_events", true).apply();
        }

    }

    @Override
    protected void onResume() {
        // Each resume requests a new banner and a new interstitial when ads are allowed.
        super.onResume();
        if(MainActivity.shouldShowAds(getApplicationContext())) {
            loadAd();
            loadInterstitialAd();
        }
        resumeCounter=0;

        // Only a stored true changes the controls; a false value leaves them as they are.
        if (prefs.getBoolean("showCalendarSwipeDown", false)) {
            swipeDownSwitch.setChecked(true);
        }
        if (prefs.getBoolean("show_upcoming_events", false)) {
            upcomingCheckBox.setChecked(true);
        }
    }
    /**
     * When ads are shown, opening DateViewSettings1 goes through AodUtils.showRewardedAd.
     * Otherwise the screen starts directly.
     */
    public void showTimeSettings(View view) {
        // A public View handler: with ads allowed, DateViewSettings1 opens through
        // AodUtils.showRewardedAd, otherwise it starts directly.
        if(MainActivity.shouldShowAds(view.getContext())){
            AodUtils.showRewardedAd(this,getApplicationContext(),DateViewSettings1.class);
        }else{
            startActivity(new Intent(getApplicationContext(), DateViewSettings1.class));
        }
    }
}
