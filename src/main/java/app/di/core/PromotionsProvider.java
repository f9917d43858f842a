package app.di.core;

import app.inject.Preconditions;
import app.inject.Provider;
import app.orders2.OrderStore;

public final class PromotionsProvider implements Provider<OrderStore> {

    /**
     * Takes no inputs; the OrderStore comes entirely from CountryDefaults.
     */
    public static OrderStore provideOrderStore() {
        return Preconditions.checkNotNull(CountryDefaults.Companion.provideOrderStore());
    }
}
