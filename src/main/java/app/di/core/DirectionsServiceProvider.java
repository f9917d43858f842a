package app.di.core;

import app.config2.AppConfiguration;
import app.http.AppComponent;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import com.renvalio.orders.data.remote.obvarix.service.GoogleDirectionsService;

public final class DirectionsServiceProvider implements Provider<GoogleDirectionsService> {

    /**
     * Both inputs come from the caller and nothing is resolved or cached here; OrdersDataModule
     * builds the service.
     */
    public static GoogleDirectionsService provideGoogleDirectionsService(AppComponent appComponent, AppConfiguration appConfiguration) {
        return Preconditions.checkNotNull(OrdersDataModule.Companion.provideGoogleDirectionsService(appComponent, appConfiguration));
    }
}
