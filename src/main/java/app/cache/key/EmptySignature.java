/*
 * Supplies a single shared Key that adds nothing to a disk cache key, for callers that need a
 * signature but have no data to contribute.
 */
package app.cache.key;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;

public final class EmptySignature implements Key {
    private static final EmptySignature INSTANCE = new EmptySignature();

    /**
     * Private so the instance from getInstance is the only one; equals is inherited identity, so
     * every reference to it compares equal.
     */
    private EmptySignature() {
    }

    public static EmptySignature getInstance() {
        return INSTANCE;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
    }

    @Override
    public String toString() {
        return "EmptySignature";
    }
}
