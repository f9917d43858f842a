package app.di.providers;

import app.inject.Preconditions;
import app.inject.Provider;
import app.provision.ProviderSource;

import java.io.File;

import okhttp3.OkHttpClient;

/**
 * Each get() asks the module for a client built from the current Settings2 and cache directory.
 * Repeated calls can give separate clients unless the module or an outer scope reuses one.
 */
public final class HttpClientProvider implements Provider<OkHttpClient> {
    private final ApiModule module;
    private final ProviderSource<Settings2> settingsProvider;
    private final ProviderSource<File> cacheDirectoryProvider;

    public HttpClientProvider(ApiModule module,
            ProviderSource<Settings2> settingsProvider,
            ProviderSource<File> cacheDirectoryProvider) {
        this.module = module;
        this.settingsProvider = settingsProvider;
        this.cacheDirectoryProvider = cacheDirectoryProvider;
    }

    public static HttpClientProvider create(ApiModule module,
            ProviderSource<Settings2> settingsProvider,
            ProviderSource<File> cacheDirectoryProvider) {
        return new HttpClientProvider(module, settingsProvider, cacheDirectoryProvider);
    }

    public static OkHttpClient provideOkHttpClient(ApiModule module, Settings2 settings, File cacheDirectory) {
        return Preconditions.checkNotNull(module.provideOkHttpClient(settings, cacheDirectory));
    }

    @Override
    public OkHttpClient get() {
        // Settings are resolved before the cache directory. If either source throws, the module is
        // never called.
        return provideOkHttpClient(this.module, this.settingsProvider.get(), this.cacheDirectoryProvider.get());
    }
}
