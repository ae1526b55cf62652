package com.Galvivia.aodplusNew;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.BatteryManager;
import android.os.PowerManager;
import android.util.TypedValue;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Helpers shared by the AOD screens, the settings screens and the services: fonts and sample
 * texts of the clock and date styles, the rewarded ad before a screen, battery and
 * do-not-disturb state.
 */
public final class AodUtils {

    /** Set by a "consider_buy" push message; the AOD then offers the purchase once. */
    public static boolean adsAllowed = false;

    private static final String[] FONT_FAMILIES = {
            "sans-serif", "sans-serif-light", "sans-serif-thin", "sans-serif-medium",
            "sans-serif-black", "sans-serif-condensed", "sans-serif-condensed-light",
            "sans-serif-condensed-medium", "serif", "monospace", "serif-monospace", "casual",
            "cursive", "sans-serif-smallcaps", "sans-serif", "serif", "sans-serif-condensed",
            "sans-serif-light", "monospace"};
    private static final int[] FONT_STYLES = {
            Typeface.NORMAL, Typeface.NORMAL, Typeface.NORMAL, Typeface.NORMAL, Typeface.NORMAL,
            Typeface.NORMAL, Typeface.NORMAL, Typeface.NORMAL, Typeface.NORMAL, Typeface.NORMAL,
            Typeface.NORMAL, Typeface.NORMAL, Typeface.NORMAL, Typeface.NORMAL, Typeface.BOLD,
            Typeface.BOLD, Typeface.BOLD_ITALIC, Typeface.ITALIC, Typeface.BOLD};

    private static final String[] DATE_PATTERNS = {
            "EEE, d MMM", "EEEE, d MMMM", "d MMM yyyy", "dd/MM/yyyy", "MM/dd/yyyy", "yyyy-MM-dd",
            "EEE, MMM d", "EEEE", "d MMMM", "MMMM d, yyyy", "EEE d", "dd.MM.yy", "EEE, dd/MM",
            "EEEE d MMMM yyyy", "MMM d", "d/M", "EEE, d MMM yyyy"};

    private AodUtils() {
    }

    /**
     * Opens the target screen after a rewarded ad; when no ad can be had, it opens at once.
     */
    public static void showRewardedAd(final Activity activity, final Context context, final Class<?> target) {
        RewardedAd.load(context, "YOUR_REWARDED_AD_UNIT_ID", new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd rewardedAd) {
                rewardedAd.show(activity, rewardItem -> activity.startActivity(new Intent(context, target)));
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                activity.startActivity(new Intent(context, target));
            }
        });
    }

    /** A Samsung purchase date, "yyyy-MM-dd HH:mm:ss", in milliseconds. */
    public static long parseTimestamp(String date) {
        try {
            Date parsed = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(date);
            return parsed.getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException(date, e);
        }
    }

    /** A map of the key, value, key, value ... pairs given. */
    @SuppressWarnings("unchecked")
    public static <K, V> Map<K, V> mapOf(Object... keysAndValues) {
        Map<K, V> map = new HashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            map.put((K) keysAndValues[i], (V) keysAndValues[i + 1]);
        }
        return map;
    }

    public static int dpToPx(float dp, Context context) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    /** The font of a font choice (0 to 18), as the settings screens list them. */
    public static Typeface getFontTypeface(int index, Context context) {
        int i = Math.max(0, Math.min(index, FONT_FAMILIES.length - 1));
        return Typeface.create(FONT_FAMILIES[i], FONT_STYLES[i]);
    }

    /** The current time in time style 1 to 5, in 24-hour form when "show24Hour" is set. */
    public static String getTimeContent(int style, Context context) {
        boolean show24 = context.getSharedPreferences("my_pref", Context.MODE_PRIVATE).getBoolean("show24Hour", false);
        String h = show24 ? "HH" : "hh";
        String[] patterns = {h + ":mm", h + ".mm", h + " mm", h + ":mm:ss", show24 ? "HH:mm" : "hh:mm a"};
        int i = Math.max(1, Math.min(style, patterns.length)) - 1;
        return new SimpleDateFormat(patterns[i], Locale.getDefault()).format(new Date());
    }

    /** Today in date style 1 to 17; 18 is the week of the month, 19 the week of the year. */
    public static String getDailyContent(int style, Context context) {
        Calendar calendar = Calendar.getInstance();
        if (style == 18) {
            return context.getString(R.string.week_of_month, calendar.get(Calendar.WEEK_OF_MONTH));
        }
        if (style == 19) {
            return context.getString(R.string.week_of_year, calendar.get(Calendar.WEEK_OF_YEAR));
        }
        int i = Math.max(1, Math.min(style, DATE_PATTERNS.length)) - 1;
        return new SimpleDateFormat(DATE_PATTERNS[i], Locale.getDefault()).format(calendar.getTime());
    }

    /** The battery level in percent. */
    public static int getBatteryLevel(Context context) {
        BatteryManager batteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        return batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }

    public static boolean isDeviceIdle(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return powerManager.isDeviceIdleMode();
    }

    /** True while do-not-disturb filters any interruption. */
    public static boolean isDoNotDisturbOn(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        int filter = notificationManager.getCurrentInterruptionFilter();
        return filter != NotificationManager.INTERRUPTION_FILTER_ALL && filter != NotificationManager.INTERRUPTION_FILTER_UNKNOWN;
    }
}
