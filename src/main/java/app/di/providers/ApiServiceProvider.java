package app.di.providers;

import app.http.ApiConverter.ApiAdapter;
import app.http.AppComponent;
import app.inject.Preconditions;
import app.inject.Provider;
import app.provision.ProviderSource;
import app.support.component.ZendeskComponentConfig;
import okhttp3.OkHttpClient;

/**
 * An AppComponent needs the config, an OkHttpClient and an ApiAdapter. Each is pulled from its own
 * source on every get(), and nothing is kept between calls.
 */
public final class ApiServiceProvider implements Provider<AppComponent> {
    private final ApiModule module;
    private final ProviderSource<ZendeskComponentConfig> settingsProvider;
    private final ProviderSource<OkHttpClient> httpClientProvider;
    private final ProviderSource<ApiAdapter> adapterProvider;

    public ApiServiceProvider(ApiModule module,
            ProviderSource<ZendeskComponentConfig> settingsProvider,
            ProviderSource<OkHttpClient> httpClientProvider,
            ProviderSource<ApiAdapter> adapterProvider) {
        this.module = module;
        this.settingsProvider = settingsProvider;
        this.httpClientProvider = httpClientProvider;
        this.adapterProvider = adapterProvider;
    }

    public static ApiServiceProvider create(ApiModule module,
            ProviderSource<ZendeskComponentConfig> settingsProvider,
            ProviderSource<OkHttpClient> httpClientProvider,
            ProviderSource<ApiAdapter> adapterProvider) {
        return new ApiServiceProvider(module, settingsProvider, httpClientProvider, adapterProvider);
    }

    public static AppComponent provideAppComponent(ApiModule module, ZendeskComponentConfig settings,
            OkHttpClient httpClient, ApiAdapter adapter) {
        return Preconditions.checkNotNull(module.provideAppComponent(settings, httpClient, adapter));
    }

    @Override
    public AppComponent get() {
        // Sources are resolved in the order config, client, adapter. A throw from any of them
        // stops the ones after it and the module call. Reordering the arguments changes which
        // dependency is built first.
        return provideAppComponent(this.module, this.settingsProvider.get(), this.httpClientProvider.get(), this.adapterProvider.get());
    }
}
