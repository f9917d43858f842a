/*
 * Factory functions that build the orders layer's dependencies: two realtime event sources, a
 * Retrofit service for the order orchestrator, the order repository and a Gson instance for order
 * messages. Both realtime factories take the same four collaborators: the PubNub data source, the
 * AWS realtime service, the MQTT feature and the dispatchers. They differ only in the
 * implementation class and the interface it is exposed as. The object holds no fields and each
 * call constructs a new instance, so the caller decides any sharing or scoping. The functions do
 * not depend on each other and can be called in any order.
 */
package app.di.orders

import app.config2.AppConfiguration
import app.coroutine.DispatcherSet
import app.auth6.SessionProvider
import app.logging3.CrashLogger
import app.network.ConnectivityChecker
import app.orders.api.OrderApi
import app.orders.api.OrderFlowSource
import app.orders.api.OrderFlowUpdater
import app.orders.realtime.NewDorleNiaEventRepositoryImpl
import app.orders.realtime.NewOrderNotificationRepositoryImpl
import app.orders.realtime.OrdersRepositoryImpl
import app.pubnub.datasource.PubNubDataSource
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.renvalio.experiment.fullstack.MqttMessagingCompositeFeature
import com.renvalio.ordersapi.data.aws.facade.AwsRealtimeService
import com.renvalio.ordersapi.data.remote.serializers.DorleNiaMessageResponseDeserializer
import com.renvalio.ordersapi.data.remote.service.OrderOrchestratorService
import com.renvalio.ordersapi.domain.model.DorleNiaMessageResponse
import orders.datasource.OrderDataSource
import retrofit2.Retrofit

object OrdersServiceModule {

    fun createPubNubRealtimeRepository(
        newPubNubServiceDataSource: PubNubDataSource,
        awsRealtimeService: AwsRealtimeService,
        mqttMessagingCompositeFeature: MqttMessagingCompositeFeature,
        coroutineDispatchers: DispatcherSet
    ): OrderFlowSource {
        // Exposed only as OrderFlowSource, so callers see that interface and not the concrete
        // implementation.
        return NewDorleNiaEventRepositoryImpl(
            newPubNubServiceDataSource = newPubNubServiceDataSource,
            awsRealtimeService = awsRealtimeService,
            mqttMessagingCompositeFeature = mqttMessagingCompositeFeature,
            coroutineDispatchers = coroutineDispatchers
        )
    }

    fun createAwsRealtimeRepository(
        newPubNubServiceDataSource: PubNubDataSource,
        awsRealtimeService: AwsRealtimeService,
        mqttMessagingCompositeFeature: MqttMessagingCompositeFeature,
        coroutineDispatchers: DispatcherSet
    ): OrderFlowUpdater {
        // Takes the same inputs as createPubNubRealtimeRepository but builds
        // NewOrderNotificationRepositoryImpl, exposed as OrderFlowUpdater.
        return NewOrderNotificationRepositoryImpl(
            newPubNubServiceDataSource = newPubNubServiceDataSource,
            awsRealtimeService = awsRealtimeService,
            mqttMessagingCompositeFeature = mqttMessagingCompositeFeature,
            coroutineDispatchers = coroutineDispatchers
        )
    }

    fun createOrderOrchestratorService(
        retrofit: Retrofit,
        appConfiguration: AppConfiguration
    ): OrderOrchestratorService {
        // newBuilder starts from the given Retrofit's existing setup and only the base URL is
        // replaced, so the passed-in instance keeps its own URL. Retrofit rejects a base URL whose
        // path does not end in "/", so the configured orchestrator URL must end with one.
        return retrofit
            .newBuilder()
            .baseUrl(appConfiguration.networkUrls.orderOrchestratorBaseUrl)
            .build()
            .create(OrderOrchestratorService::class.java)
    }

    fun createOrderRepository(
        orderDataSource: OrderDataSource,
        connectivityChecker: ConnectivityChecker,
        authStateProvider: SessionProvider,
        crashLogger: CrashLogger
    ): OrderApi {
        // The connectivity checker, session provider and crash logger are passed through
        // unchanged; how they are used is decided inside OrdersRepositoryImpl.
        return OrdersRepositoryImpl(
            orderDataSource = orderDataSource,
            connectivityChecker = connectivityChecker,
            authStateProvider = authStateProvider,
            crashLogger = crashLogger
        )
    }

    fun createOrderGson(): Gson {
        // The custom deserializer is bound to the exact DorleNiaMessageResponse class;
        // subclasses and every other type fall back to Gson's default reflective mapping.
        return GsonBuilder()
            .registerTypeAdapter(
                DorleNiaMessageResponse::class.java,
                DorleNiaMessageResponseDeserializer()
            )
            .create()
    }
}
