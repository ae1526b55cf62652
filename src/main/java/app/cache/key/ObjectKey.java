/*
 * Wraps a non-null object as a cache Key whose equality, hash and disk digest all come from that
 * object.
 */
package app.cache.key;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Preconditions;

public final class ObjectKey implements Key {
    private final Object object;

    public ObjectKey(Object obj) {
        // checkNotNull throws on null, so the other methods can dereference object without checks.
        this.object = Preconditions.checkNotNull(obj);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ObjectKey) {
            return this.object.equals(((ObjectKey) obj).object);
        }
        return false;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The digest input is the object's toString encoded with Key.CHARSET. Two objects with
        // equal strings give the same disk key even when equals says they differ.
        messageDigest.update(this.object.toString().getBytes(CHARSET));
    }

    @Override
    public int hashCode() {
        return this.object.hashCode();
    }

    @Override
    public String toString() {
        return "ObjectKey{object=" + this.object + '}';
    }
}
