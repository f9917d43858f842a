/*
 * Assembles the app component from the API module using three upstream providers for settings, the
 * HTTP client and the API adapter. The constructor and create() only store those providers, so
 * nothing is resolved until get(). The static provideAppComponent takes ready values instead and
 * throws NullPointerException when the module returns null.
 */
package app.di.providers;

import app.http.ApiConverter.ApiAdapter;
import app.http.AppComponent;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Provider;
import app.support.component.ZendeskComponentConfig;
import okhttp3.OkHttpClient;

public final class ApiServiceProvider implements Provider<AppComponent> {
    private final ApiModule module;
    private final Provider<ZendeskComponentConfig> settingsProvider;
    private final Provider<OkHttpClient> httpClientProvider;
    private final Provider<ApiAdapter> adapterProvider;

    public ApiServiceProvider(ApiModule module,
            Provider<ZendeskComponentConfig> settingsProvider,
            Provider<OkHttpClient> httpClientProvider,
            Provider<ApiAdapter> adapterProvider) {
        this.module = module;
        this.settingsProvider = settingsProvider;
        this.httpClientProvider = httpClientProvider;
        this.adapterProvider = adapterProvider;
    }

    public static ApiServiceProvider create(ApiModule module,
            Provider<ZendeskComponentConfig> settingsProvider,
            Provider<OkHttpClient> httpClientProvider,
            Provider<ApiAdapter> adapterProvider) {
        return new ApiServiceProvider(module, settingsProvider, httpClientProvider, adapterProvider);
    }

    public static AppComponent provideAppComponent(ApiModule module, ZendeskComponentConfig settings,
            OkHttpClient httpClient, ApiAdapter adapter) {
        return Preconditions.checkNotNull(module.provideAppComponent(settings, httpClient, adapter));
    }

    @Override
    public AppComponent get() {
        // Each call reads all three providers again, in the order settings, client, adapter, so
        // whether the values are shared depends on how those providers are scoped.
        return provideAppComponent(this.module, this.settingsProvider.get(), this.httpClientProvider.get(), this.adapterProvider.get());
    }
}
