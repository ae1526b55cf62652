package app.store;

import android.content.Context;

public final class ApplicationNameProvider implements n4.b_2<String> {
    private final vc.a_2<Context> contextProvider;

    public ApplicationNameProvider(vc.a_2<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static ApplicationNameProvider create(vc.a_2<Context> contextProvider) {
        return new ApplicationNameProvider(contextProvider);
    }

    public static String provideName(Context context) {
        // The provided name must not be null; the message passed here states that rule.
        return n4.d_2.c(StoreModule.applicationName(context), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public String get() {
        // The context is fetched from the provider on every get, and nothing is cached here.
        return provideName(this.contextProvider.get());
    }
}
