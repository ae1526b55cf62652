/*
 * Shows a cached app-open ad whenever a non-AOD screen of the app starts, and keeps one ad loaded
 * for the next time. The constructor registers the manager for every activity's lifecycle, but
 * only onActivityStarted acts. It either shows the cached ad or calls loadAd. The load callback
 * and the dismiss callback share the loading, showing and appOpenAd fields with it. Dismissing an
 * ad clears it and starts the next load.
 */
package com.Galvivia.aodplusNew;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Shows an app-open ad when one of the app's screens comes to the front, while ads are shown
 * (MainActivity.shouldShowAds). The AOD screens are left out. Created once by TodoApplication.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {
    private final Context context;
    private AppOpenAd appOpenAd;
    private boolean loading;
    private boolean showing;

    public AppOpenManager(Application application, Context context) {
        this.context = context;
        application.registerActivityLifecycleCallbacks(this);
    }

    private void loadAd() {
        // At most one load runs and at most one ad is cached. Nothing is requested while a
        // purchase keeps ads off.
        if (loading || appOpenAd != null || !MainActivity.shouldShowAds(context)) return;
        loading = true;
        String adUnitId = "play".equals(MainActivity.flavor) ? "YOUR_PLAY_APP_OPEN_AD_UNIT_ID" : "YOUR_APP_OPEN_AD_UNIT_ID";
        AppOpenAd.load(context, adUnitId, new AdRequest.Builder().build(), new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                loading = false;
                appOpenAd = ad;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                loading = false;
            }
        });
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The AOD screens return before even starting a load.
        if (activity instanceof AODBasicActivity || activity instanceof AODActivity) return;
        // When there is no ad, one is already on screen, or ads are off, this start only tries to
        // load. So the first start after launch shows nothing, and a later start can show what
        // that load fetched.
        if (appOpenAd == null || showing || !MainActivity.shouldShowAds(context)) {
            loadAd();
            return;
        }
        // Set before show, so a start that happens while the ad is on screen does not try to show
        // it again.
        showing = true;
        // The callback is attached before show. On dismissal it drops the used ad and requests a
        // fresh one.
        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                appOpenAd = null;
                showing = false;
                loadAd();
            }
        });
        appOpenAd.show(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
