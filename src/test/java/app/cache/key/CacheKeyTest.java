/*
 * Tests the Glide cache keys of this package. ObjectKey equality and hash follow the wrapped
 * object. The app version signature is reused per context and wraps the version code. The UI mode
 * signature changes with night mode. Keys are compared both by equals and by the bytes each one
 * writes into a SHA-256 digest.
 */
package app.cache.key;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;

import com.bumptech.glide.load.Key;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

@RunWith(RobolectricTestRunner.class)
public class CacheKeyTest {

    /**
     * Runs the key's disk cache contribution through a fresh SHA-256, so two keys compare by the
     * bytes they write.
     */
    private static byte[] digest(Key key) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        key.updateDiskCacheKey(digest);
        return digest.digest();
    }

    @Test
    public void objectKeysFollowTheirObject() throws Exception {
        assertEquals(new ObjectKey("photo-1"), new ObjectKey("photo-1"));
        assertEquals(new ObjectKey("photo-1").hashCode(), new ObjectKey("photo-1").hashCode());
        assertNotEquals(new ObjectKey("photo-1"), new ObjectKey("photo-2"));
        // The object key writes exactly the UTF-8 bytes of its string, so its digest equals
        // hashing "photo-1" alone.
        assertArrayEquals(MessageDigest.getInstance("SHA-256")
                        .digest("photo-1".getBytes(StandardCharsets.UTF_8)),
                digest(new ObjectKey("photo-1")));
        // The empty signature writes nothing, so its digest equals that of empty input.
        assertArrayEquals(MessageDigest.getInstance("SHA-256").digest(),
                digest(EmptySignature.getInstance()));
    }

    @Test
    public void appVersionSignatureIsCachedPerPackage() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Key signature = AppVersionSignature.obtainSignature(context);
        // A second call for the same context returns the same instance, not an equal copy.
        assertSame(signature, AppVersionSignature.obtainSignature(context));
        int versionCode = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), 0).versionCode;
        assertEquals(new ObjectKey(String.valueOf(versionCode)), signature);
    }

    @Test
    public void uiModeSignatureFollowsNightMode() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Key day = UiModeSignature.create(context);
        assertEquals(day, UiModeSignature.create(context));

        // Adds the night qualifier to the running configuration, so the next create sees night
        // mode.
        RuntimeEnvironment.setQualifiers("+night");
        Key night = UiModeSignature.create(context);
        assertNotEquals(day, night);
        // The two modes must also differ in the bytes they add to the disk key, not only by
        // equals.
        assertFalse(java.util.Arrays.equals(digest(day), digest(night)));
    }
}
