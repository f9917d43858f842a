/*
 * Produces the API adapter on demand. The instance form stores the module and a Json provider, and
 * each get() pulls a Json from that provider and passes it to the module through the static
 * method. Callers that already hold a Json can use that static method directly, and it throws
 * NullPointerException if the module returns null.
 */
package app.di.providers;

import app.http.ApiConverter.ApiAdapter;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Provider;
import app.serialization.Json;

public final class AdapterProvider implements Provider<ApiAdapter> {
    private final ApiModule module;
    private final Provider<Json> endpointProvider;

    public AdapterProvider(ApiModule module,
            Provider<Json> endpointProvider) {
        this.module = module;
        this.endpointProvider = endpointProvider;
    }

    public static AdapterProvider create(ApiModule module,
            Provider<Json> endpointProvider) {
        return new AdapterProvider(module, endpointProvider);
    }

    public static ApiAdapter provideApiAdapter(ApiModule module, Json endpoint) {
        return Preconditions.checkNotNull(module.provideApiAdapter(endpoint));
    }

    @Override
    public ApiAdapter get() {
        return provideApiAdapter(this.module, this.endpointProvider.get());
    }
}
