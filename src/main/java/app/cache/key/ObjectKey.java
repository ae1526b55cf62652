package app.cache.key;

import java.security.MessageDigest;

import u3.k_2;

import z2.e_2;

public final class ObjectKey implements e_2 {
    private final Object object;

    public ObjectKey(Object obj) {
        this.object = k_2.d(obj);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ObjectKey) {
            return this.object.equals(((ObjectKey) obj).object);
        }
        return false;
    }

    @Override
    public void a(MessageDigest messageDigest) {
        // The digest uses toString while equals uses equals, so wrapped objects need a toString
        // that agrees with equality.
        messageDigest.update(this.object.toString().getBytes(e_2.a));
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
