/*
 * Exposes the country defaults' default config as the order store, taking no input and rejecting a
 * null result.
 */
package app.di.core;

import dagger.internal.Preconditions;
import dagger.internal.Provider;
import app.orders2.OrderStore;

public final class PromotionsProvider {

    public static OrderStore provideOrderStore() {
        return Preconditions.checkNotNull(CountryDefaults.Companion.getDefaultConfig());
    }
}
