package com.Galvivia.aodplusNew;

import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.util.Base64;

import androidx.appcompat.app.AppCompatActivity;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The advanced AOD screen (aod_mode 1). Its statics are shared with the other screens and
 * services: the encryption of the stored purchase values, date formatting and the state that
 * the weather and notification parts hand to the running screen.
 */
public class AODActivity extends AppCompatActivity {

    public static boolean isForeground = false;
    public static Bitmap weatherIconBitmap;
    /** The notification icons of the advanced screen (AODNotifyListener1 fills them in aod_mode 1). */
    public static List<NotiInfo> shortcutItems = new ArrayList<>();
    public static NotiAdapter notificationStore;
    /** The details rows of the icon tapped last. */
    public static List<NotiInfo> notifications = new ArrayList<>();
    private static final byte[] PREF_KEY = "aodplus-pref-key".getBytes(StandardCharsets.UTF_8);

    /** AES of the value, Base64 encoded. */
    public static String encryptPref(String value) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(PREF_KEY, "AES"));
            return Base64.encodeToString(cipher.doFinal(value.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Reverses encryptPref: nothing stored gives ""; a value not written by it throws. */
    public static String decryptPref(String value) {
        if (value == null) {
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(PREF_KEY, "AES"));
            return new String(cipher.doFinal(Base64.decode(value, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String formatDate(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /** Shows the details rows of one app's notifications (notifications) on the advanced screen. */
    public void showNotificationDetails(String packageName, Icon icon) {
    }
}
