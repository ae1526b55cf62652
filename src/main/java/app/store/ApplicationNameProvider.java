/*
 * Dagger-style factory that supplies a String read from a Context. get pulls a Context from the
 * injected provider on every call and passes it to provideName. provideName delegates to
 * EventStoreModule_PackageNameFactory.packageName and rejects a null result.
 */
package app.store;

import android.content.Context;

import com.google.android.datatransport.runtime.dagger.internal.Factory;
import com.google.android.datatransport.runtime.dagger.internal.Preconditions;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStoreModule_PackageNameFactory;

import javax.inject.Provider;

public final class ApplicationNameProvider implements Factory<String> {
    private final Provider<Context> contextProvider;

    public ApplicationNameProvider(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static ApplicationNameProvider create(Provider<Context> contextProvider) {
        return new ApplicationNameProvider(contextProvider);
    }

    public static String provideName(Context context) {
        // A null result throws NullPointerException with this message instead of being returned.
        return Preconditions.checkNotNull(EventStoreModule_PackageNameFactory.packageName(context), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public String get() {
        // Nothing is cached: each call asks the provider for a Context and recomputes the value.
        return provideName(this.contextProvider.get());
    }
}
