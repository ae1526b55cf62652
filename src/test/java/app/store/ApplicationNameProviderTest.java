/*
 * Checks that the provider built from a context supplier yields that context's package name.
 */
package app.store;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApplicationNameProviderTest {

    @Test
    public void providesThePackageName() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(context.getPackageName(), ApplicationNameProvider.create(() -> context).get());
    }
}
