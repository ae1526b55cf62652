package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' LoadAdError. The stand-in ads never fill: every load ends with
 * {@link #noFill()}.
 */
public class LoadAdError extends AdError {
    public static final int ERROR_CODE_NO_FILL = 3;

    public LoadAdError(int code, String message) {
        super(code, message);
    }

    public static LoadAdError noFill() {
        return new LoadAdError(ERROR_CODE_NO_FILL, "No fill: ads are not served on this device");
    }
}
