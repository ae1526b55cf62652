/*
 * Combines the app-version key with the current night-mode bits so cached entries differ between
 * light and dark themes. create fetches the shared key from AppVersionSignature and masks the
 * configuration's uiMode. equals, hashCode and updateDiskCacheKey all use both parts, keeping
 * memory-cache and disk-cache identity consistent.
 */
package app.cache.key;

import android.content.Context;
import android.content.res.Configuration;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Util;

public final class UiModeSignature implements Key {
    private final int uiMode;
    private final Key wrappedKey;

    private UiModeSignature(int uiMode, Key wrappedKey) {
        this.uiMode = uiMode;
        this.wrappedKey = wrappedKey;
    }

    public static Key create(Context context) {
        Key versionKey = AppVersionSignature.obtainSignature(context);
        // keep only the night-mode bits of the configuration
        int nightMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return new UiModeSignature(nightMode, versionKey);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        this.wrappedKey.updateDiskCacheKey(messageDigest);
        // The wrapped key is digested first, then the mode as four big-endian bytes; changing this
        // order changes every disk key.
        messageDigest.update(ByteBuffer.allocate(4).putInt(this.uiMode).array());
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof UiModeSignature)) {
            return false;
        }
        UiModeSignature uiModeSignature = (UiModeSignature) obj;
        // Both fields must match, and wrappedKey is compared with its own equals.
        if (this.uiMode != uiModeSignature.uiMode || !this.wrappedKey.equals(uiModeSignature.wrappedKey)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, as the equals/hashCode contract
        // requires.
        return Util.hashCode(this.wrappedKey, this.uiMode);
    }
}
