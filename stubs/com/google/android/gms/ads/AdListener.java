package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdListener: a banner's load events.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
