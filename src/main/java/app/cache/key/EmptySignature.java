package app.cache.key;

import java.security.MessageDigest;

import z2.e_2;

public final class EmptySignature implements e_2 {
    private static final EmptySignature INSTANCE = new EmptySignature();

    /**
     * A private constructor keeps a single instance, so default identity equality covers every
     * use.
     */
    private EmptySignature() {
    }

    public static EmptySignature getInstance() {
        return INSTANCE;
    }

    @Override
    public void a(MessageDigest messageDigest) {
    }

    @Override
    public String toString() {
        return "EmptySignature";
    }
}
