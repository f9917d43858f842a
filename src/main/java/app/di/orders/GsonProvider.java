/*
 * Returns the orders service module's order Gson, asking the module again on each call and
 * rejecting a null result.
 */
package app.di.orders;

import com.google.gson.Gson;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class GsonProvider {

    public static Gson provideGson() {
        return Preconditions.checkNotNull(OrdersServiceModule.INSTANCE.createOrderGson());
    }
}
