/*
 * Supplies the order flow updater as the orders service module's AWS realtime repository, built
 * from the PubNub data source, the AWS realtime service, the MQTT feature and the dispatcher set.
 */
package app.di.orders;

import app.orders.api.OrderFlowUpdater;
import app.pubnub.datasource.PubNubDataSource;
import app.coroutine.DispatcherSet;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import com.renvalio.experiment.fullstack.MqttMessagingCompositeFeature;
import com.renvalio.ordersapi.data.aws.facade.AwsRealtimeService;

public final class OrderCacheProvider {

    public static OrderFlowUpdater provideOrderFlowUpdater(PubNubDataSource pubNubDataSource, AwsRealtimeService awsRealtimeService, MqttMessagingCompositeFeature mqttFeature, DispatcherSet dispatcherSet) {
        // Nothing is stored here, so each call goes back to the module, and a null result throws
        // NullPointerException.
        return Preconditions.checkNotNull(OrdersServiceModule.INSTANCE.createAwsRealtimeRepository(pubNubDataSource, awsRealtimeService, mqttFeature, dispatcherSet));
    }
}
