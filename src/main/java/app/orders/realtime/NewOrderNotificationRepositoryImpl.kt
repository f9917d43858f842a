/*
 * Serves order-status notifications in two ways. observeOrder subscribes an active order to a live
 * event stream, using either the AWS OrderMessage topic or a PubNub OrderMessageSource channel.
 * updateStatus reports through a callback whether the order's PubNub notification channel already
 * holds messages. Each method chooses its path from its own MqttMessagingCompositeFeature flag.
 */
package app.orders.realtime

import app.basket5.Order
import app.basket5.OrderStatusInfo
import app.basket5.SubscriptionEvent
import app.coroutine.DispatcherSet
import app.orders.api.OrderFlowUpdater
import app.pubnub.datasource.PubNubDataSource
import com.renvalio.experiment.fullstack.MqttMessagingCompositeFeature
import com.renvalio.ordersapi.data.aws.facade.AwsRealtimeService
import com.renvalio.ordersapi.data.aws.facade.TopicType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

class NewOrderNotificationRepositoryImpl(
    private val newPubNubServiceDataSource: PubNubDataSource,
    private val awsRealtimeService: AwsRealtimeService,
    private val mqttMessagingCompositeFeature: MqttMessagingCompositeFeature,
    private val coroutineDispatchers: DispatcherSet,
) : OrderFlowUpdater {

    override suspend fun observeOrder(order: Order): Flow<SubscriptionEvent>? =
        withContext(coroutineDispatchers.defaultDispatcher) {
            val statusInfo = order.statusInfo
            // Inactive orders yield null before any flag or channel data is checked.
            if (statusInfo.isActive.not()) {
                return@withContext null
            }

            // Uses isMqttOrderEnabled, a different flag from the isOrderRouteUpdate check in
            // updateStatus, so the two methods can be on different paths at the same time.
            if (mqttMessagingCompositeFeature.isMqttOrderEnabled()) {
                awsRealtimeService.subscribe(
                    topicType = TopicType.OrderMessage,
                    orderId = order.id,
                    userId = order.consumerInfo.consumerId
                )
            } else {
                statusInfo
                    .notifications
                    ?.takeIf {
                        // If either the name or the key is blank or null, takeIf drops the info
                        // and observeOrder returns null instead of subscribing.
                        !it.channelName.isNullOrBlank() && !it.channelKey.isNullOrBlank()
                    }
                    ?.let {
                        newPubNubServiceDataSource.subscribe(
                            channelName = it.channelName,
                            channelKey = it.channelKey,
                            dataSource = PubNubDataSource.DataSourceType.OrderMessageSource
                        )
                    }
            }
        }

    /**
     * Answers through onSuccess rather than a return value and does not switch dispatcher. On the
     * fetch path the callback fires only when fetchOrderMessages calls back, and it receives true
     * only for a non-empty message list.
     */
    override suspend fun updateStatus(statusInfo: OrderStatusInfo, onSuccess: (Boolean) -> Unit) {
        // When this flag is on, the caller gets false at once and no message history is fetched.
        if (mqttMessagingCompositeFeature.isOrderRouteUpdate()) {
            onSuccess.invoke(false)
        } else {
            // Missing notifications info, or a blank name or key, reaches the elvis branch and
            // reports false without fetching.
            statusInfo
                .notifications
                ?.takeIf {
                    !it.channelName.isNullOrBlank() && !it.channelKey.isNullOrBlank()
                }
                ?.let { notificationsInfo ->
                    newPubNubServiceDataSource.fetchOrderMessages(
                        channelName = notificationsInfo.channelName,
                        channelKey = notificationsInfo.channelKey,
                        onSuccess = { messages ->
                            val status = messages.isEmpty().not()
                            onSuccess.invoke(status)
                        }
                    )
                } ?: onSuccess.invoke(false)
        }
    }
}
