/*
 * Builds the order API as the orders service module's order repository over the data source,
 * connectivity checker, session provider and crash logger, rejecting a null result with
 * NullPointerException.
 */
package app.di.orders;

import app.network.ConnectivityChecker;
import app.auth6.SessionProvider;
import app.logging3.CrashLogger;
import app.orders.api.OrderApi;
import orders.datasource.OrderDataSource;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class OrderStatusProvider {

    public static OrderApi provideOrderApi(OrderDataSource orderDataSource, ConnectivityChecker connectivityChecker, SessionProvider sessionProvider, CrashLogger crashLogger) {
        return Preconditions.checkNotNull(OrdersServiceModule.INSTANCE.createOrderRepository(orderDataSource, connectivityChecker, sessionProvider, crashLogger));
    }
}
