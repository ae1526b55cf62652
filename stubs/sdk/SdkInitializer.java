package sdk;

import android.content.Context;

import initialization.InitializationListener;
import initialization.InitializationResult;

/**
 * Stand-in for the ads SDK's initialisation (MobileAds.initialize; the SDK is not served): it
 * reports at once that the SDK is ready, with no ad networks behind it.
 */
public final class SdkInitializer {

    public static void initialize(Context context, InitializationListener listener) {
        listener.onInitialized(new InitializationResult());
    }
}
