/*
 * Builds one cache-signature key per package name from the app's version code, so cached entries
 * become distinct when the installed version changes. obtainSignature checks a process-wide
 * concurrent map first. On a miss it builds a key through getPackageInfo, getVersionCode and
 * createSignature. putIfAbsent keeps the first stored key when threads race, so every caller for a
 * package gets the same instance.
 */
package app.cache.key;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import com.bumptech.glide.load.Key;

public final class AppVersionSignature {
    /**
     * Keyed by package name; nothing removes entries, so a key lasts for the whole process.
     */
    private static final ConcurrentMap<String, Key> signatureCache = new ConcurrentHashMap();

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("AppVersionSignature", "Cannot resolve info for" + context.getPackageName(), e);
            // A null result makes getVersionCode fall back to a random UUID.
            return null;
        }
    }

    private static String getVersionCode(PackageInfo packageInfo) {
        // For example, versionCode 42 yields "42". Without package info the key is a random UUID,
        // which differs in every process, so entries from earlier runs will not match it.
        return packageInfo != null ? String.valueOf(packageInfo.versionCode) : UUID.randomUUID().toString();
    }

    public static Key obtainSignature(Context context) {
        String packageName = context.getPackageName();
        Key signature = signatureCache.get(packageName);
        if (signature != null) {
            return signature;
        }
        Key newSignature = createSignature(context);
        // If another thread stored a key between the get and this call, putIfAbsent returns that
        // key and the one just built is discarded.
        Key existingSignature = signatureCache.putIfAbsent(packageName, newSignature);
        return existingSignature == null ? newSignature : existingSignature;
    }

    private static Key createSignature(Context context) {
        return new ObjectKey(getVersionCode(getPackageInfo(context)));
    }
}
