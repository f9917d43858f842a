package app.di.orders;

import com.renvalio.ordersapi.data.remote.service.OrderOrchestratorService;

import app.config2.AppConfiguration;
import app.http.AppComponent;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class OrderOrchestratorServiceProvider implements Provider<OrderOrchestratorService> {

    /**
     * Built through OrdersServiceModule.INSTANCE from the caller's AppComponent and configuration.
     * Nothing is cached, so each call asks the module again.
     */
    public static OrderOrchestratorService provideOrderOrchestratorService(AppComponent coreComponent, AppConfiguration appConfiguration) {
        return Preconditions.checkNotNull(OrdersServiceModule.INSTANCE.createOrderOrchestratorService(coreComponent, appConfiguration));
    }
}
