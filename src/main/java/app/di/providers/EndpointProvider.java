/*
 * Supplies the Json serializer from the API module with no other inputs. get() defers to the
 * static method, which throws NullPointerException if the module returns null.
 */
package app.di.providers;

import dagger.internal.Preconditions;
import dagger.internal.Provider;
import app.serialization.Json;

public final class EndpointProvider implements Provider<Json> {
    private final ApiModule module;

    public EndpointProvider(ApiModule module) {
        this.module = module;
    }

    public static EndpointProvider create(ApiModule module) {
        return new EndpointProvider(module);
    }

    public static Json provideJson(ApiModule module) {
        return Preconditions.checkNotNull(module.provideJson());
    }

    @Override
    public Json get() {
        return provideJson(this.module);
    }
}
