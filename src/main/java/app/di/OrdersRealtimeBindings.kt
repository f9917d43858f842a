package app.di

import android.app.Application
import app.datetime2.TimeProvider2
import app.di.core.FeatureFlagProvider
import app.di.orders.GsonProvider
import app.di.orders.OrderCacheProvider
import app.di.orders.OrdersRepositoryProvider
import app.orders.api.OrderFlowSource
import app.driverlocation.AwsDriverLocationDataSource
import app.driverlocation.PubNubDriverLocationDataSource
import app.orders.api.OrderFlowUpdater
import app.orders.data.OrderTrackingRepository
import app.pubnub.PubNubUuidStore
import app.pubnub.datasource.PubNubDataSource
import app.realtime2.AwsMqttLogger
import app.realtime2.PubNubLogger
import com.google.gson.Gson
import com.renvalio.experiment.fullstack.AwsRealtimeInitializerFeatureImpl
import com.renvalio.experiment.fullstack.MqttMessagingCompositeFeature
import com.renvalio.ordersapi.data.aws.facade.AwsRealtimeService
import com.renvalio.ordersapi.data.aws.facade.AwsRealtimeServiceInitializer
import initializers.Initializer
import mapper.DriverLocationMapper
import mqtt.pubsub.MqttConnectionFactory
import order.tracking.DorleNiaMessageMapper
import order.tracking.OrderMessageMapper
import realtime.mqtt.RealtimeConnectionManager

/**
 * the live order updates, one of each for the app (AppBindings holds this
 * once): the PubNub channels (app/pubnub, on the SDK's stand-in), the AWS IoT MQTT topics
 * (AwsRealtimeService over its connection manager) and the order notification repository that
 * chooses between them by the aws_mqtt_messaging flags (app/di/orders' OrderCacheProvider).
 */
internal class OrdersRealtimeBindings(private val application: Application, private val b: AppBindings) {

    private val orderGson by lazy { Gson() }

    /** The courier chat's messages are read with the order module's Gson (its chat deserializer). */
    private val dorleNiaGson by lazy { GsonProvider.provideGson() }

    private val uuidStore by lazy { PubNubUuidStore(b.countryCode(), application) }

    val pubNubDataSource: PubNubDataSource by lazy {
        PubNubDataSource(
            gson = orderGson,
            dorleNiaGson = dorleNiaGson,
            crashLogger = b.crashLogger,
            orderMessageMapper = OrderMessageMapper(),
            scope = b.applicationScope,
            dorleNiaMapper = DorleNiaMessageMapper(),
            pubNubFacade = app.di.orders.OrderTrackingApiProvider.providePubNubFacade(
                uuidStore,
                b.appConfiguration(),
                b.crashLogger,
                b.appComponentConfig,
                b.jetBuildConfig,
            ),
            pubNubLogger = PubNubLogger(b.kirk),
        )
    }

    val realtimeConnectionManager: RealtimeConnectionManager by lazy {
        RealtimeConnectionManager(MqttConnectionFactory(), b.dispatchers, AwsMqttLogger(b.kirk))
    }

    val awsRealtimeService: AwsRealtimeService by lazy {
        AwsRealtimeService(
            realtimeConnectionManager,
            orderGson,
            dorleNiaGson,
            OrderMessageMapper(),
            DorleNiaMessageMapper(),
            b.crashLogger,
        )
    }

    /** At start: topics are subscribed whenever the connection comes up; a change of customer drops it. */
    fun awsRealtimeServiceInitializer(): Initializer =
        AwsRealtimeServiceInitializer(
            awsRealtimeService,
            realtimeConnectionManager,
            b.applicationScope,
            AwsRealtimeInitializerFeatureImpl(
                b.featureFactory(),
                AwsRealtimeInitializerFeatureImpl.CountryFeatureOverrides(b.countryCode()),
            ),
            b.sessionProvider,
        )

    private val mqttMessagingCompositeFeature by lazy { MqttMessagingCompositeFeature(b.featureFactory()) }

    /** The live status of active orders (the order history and details, the live notification). */
    val orderFlowUpdater: OrderFlowUpdater by lazy {
        OrderCacheProvider.provideOrderFlowUpdater(
            pubNubDataSource,
            awsRealtimeService,
            mqttMessagingCompositeFeature,
            b.dispatchers,
        )
    }

    /** The courier's location on the live map of an order on its way (for the order details). */
    val driverLocationRepository: OrderTrackingRepository by lazy {
        FeatureFlagProvider.provideOrderTrackingRepository(
            b.appComponentConfig,
            PubNubDriverLocationDataSource(
                orderGson,
                TimeProvider2(),
                DriverLocationMapper(),
                b.dispatchers,
                b.crashLogger,
                b.jetBuildConfig,
                uuidStore,
                b.appConfiguration(),
            ),
            AwsDriverLocationDataSource(awsRealtimeService, TimeProvider2(), DriverLocationMapper(), b.applicationScope, b.crashLogger),
            mqttMessagingCompositeFeature,
        )
    }

    /** The courier chat's events of an active order (for the order details). */
    val orderFlowSource: OrderFlowSource by lazy {
        OrdersRepositoryProvider.provideOrderFlowSource(
            pubNubDataSource,
            awsRealtimeService,
            mqttMessagingCompositeFeature,
            b.dispatchers,
        )
    }
}
