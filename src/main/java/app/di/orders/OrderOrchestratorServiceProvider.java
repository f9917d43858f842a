package app.di.orders;

import com.renvalio.ordersapi.data.remote.service.OrderOrchestratorService;

import app.config2.AppConfiguration;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import retrofit2.Retrofit;

public final class OrderOrchestratorServiceProvider {

    /**
     * Built through OrdersServiceModule.INSTANCE from the caller's shared Retrofit and configuration.
     * Nothing is cached, so each call asks the module again.
     */
    public static OrderOrchestratorService provideOrderOrchestratorService(Retrofit retrofit, AppConfiguration appConfiguration) {
        return Preconditions.checkNotNull(OrdersServiceModule.INSTANCE.createOrderOrchestratorService(retrofit, appConfiguration));
    }
}
