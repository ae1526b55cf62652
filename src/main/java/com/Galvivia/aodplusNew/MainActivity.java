/*
 * Entry screen that sends the user to PrivacyActivity until consent is stored, then shows the
 * settings entries. The options menu mirrors and toggles "enableAOD" through
 * BlockServiceActivity.setAodEnabled, and opens the preview, about, gallery and purchase screens.
 * Each open* method starts one settings block. The static shouldShowAds and getRelativeTime are
 * helpers called from other classes.
 */
package com.Galvivia.aodplusNew;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdSize;

/**
 * The launcher. Until the consent is stored ("privacy") it hands over to PrivacyActivity; after
 * that it shows one entry per settings screen and the shared menu_main.
 */
public class MainActivity extends AppCompatActivity {

    /** Set by TodoApplication from the installer: "play", "sam" or "unknown". */
    public static String flavor;
    public static AdSize adSize = AdSize.BANNER;
    SharedPreferences prefs;

    /**
     * Ads show unless a purchase is in force: the permanent one, or the two-months one until its
     * date: the same check as the AOD's trial check, on the values PlayInAppActivity and RemoveAds
     * write through AppSettings.
     */
    public static boolean shouldShowAds(Context context) {
        return AODBasicActivity.isTrialExpired(context);
    }

    public static String getRelativeTime(long time) {
        // Measured against the current time, with whole minutes as the finest unit, so a time
        // seconds away is not given in seconds.
        return DateUtils.getRelativeTimeSpanString(time, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = getSharedPreferences("my_pref", MODE_PRIVATE);
        // finish comes before the hand-over, and the return skips setContentView, so without
        // consent this screen never shows.
        if (!prefs.getBoolean("privacy", false)) {
            finish();
            startActivity(new Intent(getApplicationContext(), PrivacyActivity.class));
            return;
        }
        setContentView(R.layout.activity_main);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // The check mark and the green or red icon both mirror the stored flag, which is off by
        // default.
        boolean enabled = prefs.getBoolean("enableAOD", false);
        menu.findItem(R.id.service_enable).setChecked(enabled).setIcon(enabled ? R.drawable.green : R.drawable.red);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.preview) {
            // Written with commit, so the flag is on disk before AODActivity starts.
            prefs.edit().putBoolean("preview1.xml", true).commit();
            startActivity(new Intent(this, AODActivity.class));
        }
        if (item.getItemId() == R.id.about) {
            startActivity(new Intent(getApplicationContext(), Main3Activity.class));
        }
        if (item.getItemId() == R.id.menu_image_gallay) {
            startActivity(new Intent(getApplicationContext(), ImageGallary.class));
        }
        if (item.getItemId() == R.id.in_app_purchase) {
            if (flavor.equals("play")) {
                startActivity(new Intent(getApplicationContext(), PlayInAppActivity.class));
            } else if (flavor.equals("sam")) {
                startActivity(new Intent(getApplicationContext(), RemoveAds.class));
            }
        }
        if (item.getItemId() == R.id.service_enable) {
            // The new state is the opposite of the stored flag, not of the item's check. The item
            // is updated in place, so the menu needs no rebuild.
            boolean enable = !prefs.getBoolean("enableAOD", false);
            BlockServiceActivity.setAodEnabled(getApplicationContext(), enable);
            item.setChecked(enable).setIcon(enable ? R.drawable.green : R.drawable.red);
        }
        if (item.getItemId() == R.id.remove_ads_free) {
            // setClass makes the intent explicit. The "OPEN_ACTIVITY" action only travels along
            // for OpenURL to read.
            startActivity(new Intent("OPEN_ACTIVITY").setClass(getApplicationContext(), OpenURL.class));
        }
        // True for every item, unknown ones included, so no selection falls through to default
        // handling.
        return true;
    }

    /**
     * Public, void and taking a View: the shape a layout's onClick attribute needs. The same holds
     * for the open* methods below.
     */
    public void openService(View view) {
        startActivity(new Intent(getApplicationContext(), BlockServiceActivity.class));
    }

    public void openNotifications(View view) {
        startActivity(new Intent(getApplicationContext(), BlockNotifications.class));
    }

    public void openBrightness(View view) {
        startActivity(new Intent(getApplicationContext(), BlockBrightness.class));
    }

    public void openBattery(View view) {
        startActivity(new Intent(getApplicationContext(), BlockBattery.class));
    }

    public void openCalendar(View view) {
        startActivity(new Intent(getApplicationContext(), BlockCalendar.class));
    }

    public void openMisc(View view) {
        startActivity(new Intent(getApplicationContext(), BlockMisc.class));
    }

    public void openTimenWidgets(View view) {
        startActivity(new Intent(getApplicationContext(), BlockTimenWidgets.class));
    }
}
