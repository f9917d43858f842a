/*
 * Supplies the order flow source as the orders service module's PubNub realtime repository, from
 * the same four inputs OrderCacheProvider uses: PubNub data source, AWS realtime service, MQTT
 * feature and dispatchers.
 */
package app.di.orders;

import app.orders.api.OrderFlowSource;
import app.pubnub.datasource.PubNubDataSource;
import app.coroutine.DispatcherSet;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import com.renvalio.experiment.fullstack.MqttMessagingCompositeFeature;
import com.renvalio.ordersapi.data.aws.facade.AwsRealtimeService;

public final class OrdersRepositoryProvider {

    public static OrderFlowSource provideOrderFlowSource(PubNubDataSource pubNubDataSource, AwsRealtimeService awsRealtimeService, MqttMessagingCompositeFeature mqttCompositeFeature, DispatcherSet dispatcherSet) {
        // Each call asks the module again, and a null result throws NullPointerException.
        return Preconditions.checkNotNull(OrdersServiceModule.INSTANCE.createPubNubRealtimeRepository(pubNubDataSource, awsRealtimeService, mqttCompositeFeature, dispatcherSet));
    }
}
