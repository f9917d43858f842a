/*
 * Supplies the directions service by passing the given Retrofit instance and app configuration to
 * the orders data module's companion object, throwing NullPointerException if that returns null.
 */
package app.di.core;

import app.config2.AppConfiguration;
import retrofit2.Retrofit;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import com.renvalio.orders.data.remote.obvarix.service.GoogleDirectionsService;

public final class DirectionsServiceProvider {

    public static GoogleDirectionsService provideGoogleDirectionsService(Retrofit appComponent, AppConfiguration appConfiguration) {
        return Preconditions.checkNotNull(OrdersDataModule.Companion.provideGoogleDirectionsService(appComponent, appConfiguration));
    }
}
