package com.Galvivia.aodplusNew;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The purchase values, stored encrypted (AODActivity.encryptPref) in "my_pref". DatabaseHelper
 * reads the same keys for the trial check and MainActivity.shouldShowAds. Before any purchase they
 * read as nothing bought: "0" and "false".
 */
public class AppSettings {
    static final String AD_FREE_UNTIL = "time_bomb";
    static final String PERMANENT = "unlock_flag";
    static final String TWO_MONTHS = "trial_flag";
    private final SharedPreferences prefs;

    public AppSettings(Context context) {
        prefs = context.getSharedPreferences("my_pref", 0);
    }

    public String getAdFreeUntil() {
        return prefs.getString(AD_FREE_UNTIL, AODActivity.encryptPref("0"));
    }

    public void setAdFreeUntil(String value) {
        prefs.edit().putString(AD_FREE_UNTIL, value).commit();
    }

    public String getPermanentActive() {
        return prefs.getString(PERMANENT, AODActivity.encryptPref("false"));
    }

    public void setPermanentActive(String value) {
        prefs.edit().putString(PERMANENT, value).commit();
    }

    public String getTwoMonthsActive() {
        return prefs.getString(TWO_MONTHS, AODActivity.encryptPref("false"));
    }

    public void setTwoMonthsActive(String value) {
        prefs.edit().putString(TWO_MONTHS, value).commit();
    }
}
