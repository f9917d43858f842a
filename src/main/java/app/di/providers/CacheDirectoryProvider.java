/*
 * Gives the HTTP cache directory as a File by asking the API module, using a Context taken from
 * the stored provider only when get() runs. HttpClientProvider takes a Provider<File> of this kind
 * for its cache directory.
 */
package app.di.providers;

import android.content.Context;

import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Provider;

import java.io.File;

public final class CacheDirectoryProvider implements Provider<File> {
    private final ApiModule module;
    private final Provider<Context> contextProvider;

    public CacheDirectoryProvider(ApiModule module,
            Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static File provideCacheDirectory(ApiModule module, Context context) {
        return Preconditions.checkNotNull(module.provideCacheDirectory(context));
    }

    public static CacheDirectoryProvider create(ApiModule module,
            Provider<Context> contextProvider) {
        return new CacheDirectoryProvider(module, contextProvider);
    }

    @Override
    public File get() {
        // The Context is fetched again on every call, and a null File from the module throws
        // NullPointerException.
        return provideCacheDirectory(this.module, this.contextProvider.get());
    }
}
