package app.di.orders;

import com.google.gson.Gson;

import app.inject.Preconditions;
import app.inject.Provider;

public final class GsonProvider implements Provider<Gson> {

    /**
     * Takes no inputs; each call asks createOrderGson for the instance.
     */
    public static Gson provideGson() {
        return Preconditions.checkNotNull(OrdersServiceModule.INSTANCE.createOrderGson());
    }
}
