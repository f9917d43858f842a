/*
 * Opens a realtime event stream for an active order and picks the transport from a feature flag.
 * When MQTT chat is on, it subscribes to the AWS realtime DorleNia topic, keyed by order id and
 * consumer id. Otherwise it uses a PubNub channel whose name and key come from the order's
 * DorleNia info. The whole decision runs on the default dispatcher, and the result is null when no
 * stream applies.
 */
package app.orders.realtime

import app.basket5.Order
import app.basket5.SubscriptionEvent
import app.coroutine.DispatcherSet
import app.orders.api.OrderFlowSource
import app.pubnub.datasource.PubNubDataSource
import com.renvalio.experiment.fullstack.MqttMessagingCompositeFeature
import com.renvalio.ordersapi.data.aws.facade.AwsRealtimeService
import com.renvalio.ordersapi.data.aws.facade.TopicType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

/**
 * A repository class responsible for handling courier chat subscription for given order
 */
class NewDorleNiaEventRepositoryImpl(
    private val newPubNubServiceDataSource: PubNubDataSource,
    private val awsRealtimeService: AwsRealtimeService,
    private val mqttMessagingCompositeFeature: MqttMessagingCompositeFeature,
    private val coroutineDispatchers: DispatcherSet,
) : OrderFlowSource {

    override suspend fun observeOrder(order: Order): Flow<SubscriptionEvent>? =
        withContext(coroutineDispatchers.defaultDispatcher) {
            val statusInfo = order.statusInfo
            // Inactive orders get no subscription, so neither the flag nor the channel data is
            // consulted for them.
            if (!statusInfo.isActive) return@withContext null

            // The flag is read on each call, so flipping it only changes which transport later
            // subscriptions use.
            if (mqttMessagingCompositeFeature.isMqttChatEnabled()) {
                awsRealtimeService.subscribe(
                    topicType = TopicType.DorleNia,
                    orderId = order.id,
                    userId = order.consumerInfo.consumerId
                )
            } else {
                // Name and key must both be non-blank: missing info or a blank value makes the
                // whole expression null, so no PubNub subscription is attempted.
                statusInfo
                    .dorleNiaInfo
                    ?.takeIf { !it.channelName.isNullOrBlank() && !it.channelKey.isNullOrBlank() }
                    ?.let {
                        newPubNubServiceDataSource.subscribe(
                            channelName = it.channelName,
                            channelKey = it.channelKey,
                            dataSource = PubNubDataSource.DataSourceType.DorleNiaSource
                        )
                    }
            }
        }
}
