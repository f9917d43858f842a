/*
 * Builds the OkHttp client from the API module given a Settings2 and a cache directory File, each
 * pulled from its own provider when get() runs. SettingsFactory and CacheDirectoryProvider
 * implement providers of those two types. The static method lets callers pass values directly and
 * rejects a null client with NullPointerException.
 */
package app.di.providers;

import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Provider;

import java.io.File;

import okhttp3.OkHttpClient;

public final class HttpClientProvider implements Provider<OkHttpClient> {
    private final ApiModule module;
    private final Provider<Settings2> settingsProvider;
    private final Provider<File> cacheDirectoryProvider;

    public HttpClientProvider(ApiModule module,
            Provider<Settings2> settingsProvider,
            Provider<File> cacheDirectoryProvider) {
        this.module = module;
        this.settingsProvider = settingsProvider;
        this.cacheDirectoryProvider = cacheDirectoryProvider;
    }

    public static HttpClientProvider create(ApiModule module,
            Provider<Settings2> settingsProvider,
            Provider<File> cacheDirectoryProvider) {
        return new HttpClientProvider(module, settingsProvider, cacheDirectoryProvider);
    }

    public static OkHttpClient provideOkHttpClient(ApiModule module, Settings2 settings, File cacheDirectory) {
        return Preconditions.checkNotNull(module.provideOkHttpClient(settings, cacheDirectory));
    }

    @Override
    public OkHttpClient get() {
        // Settings are fetched before the cache directory, and both are read again on every call.
        return provideOkHttpClient(this.module, this.settingsProvider.get(), this.cacheDirectoryProvider.get());
    }
}
