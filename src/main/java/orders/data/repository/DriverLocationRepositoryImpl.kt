/*
 * Routes driver-location tracking for an order to one of two sources, chosen by a feature flag on
 * every call. observeOrder subscribes only when the order is active and in a driver stage;
 * otherwise it returns null. stopTracking, updateStatus and startTracking forward to whichever
 * source the flag picks at that moment. Under the flag, startTracking emits a disconnected state
 * on one source and retries the other.
 */
package orders.data.repository

import app.basket5.Order
import app.basket5.OrderStatusInfo
import app.basket5.SubscriptionEvent
import app.driverlocation.AwsDriverLocationDataSource
import app.driverlocation.PubNubDriverLocationDataSource
import app.order.codes.OrderStatus
import app.orders.data.OrderTrackingRepository
import com.renvalio.experiment.fullstack.MqttMessagingCompositeFeature
import kotlinx.coroutines.flow.Flow

class DriverLocationRepositoryImpl(
    private val pubNubDriverLocationDataSource: PubNubDriverLocationDataSource,
    private val awsDriverLocationDataSource: AwsDriverLocationDataSource,
    private val mqttMessagingCompositeFeature: MqttMessagingCompositeFeature
) : OrderTrackingRepository {

    /**
     * Only these four statuses count as a driver in progress; any other status, even on an active
     * order, yields no subscription.
     */
    private fun OrderStatus.isDriverActive() =
        this == OrderStatus.DRIVER_ASSIGNED ||
            this == OrderStatus.DRIVER_AT_RESTAURANT ||
            this == OrderStatus.ON_ITS_WAY ||
            this == OrderStatus.DRIVER_AT_CUSTOMER

    override suspend fun observeOrder(order: Order): Flow<SubscriptionEvent>? =
        order.statusInfo
            .takeIf { it.isActive && it.status.isDriverActive() }
            ?.let {
                // The same flag picks the data source in observeOrder, stopTracking, updateStatus
                // and startTracking. The flag should read the same across these calls so they reach
                // the source that was subscribed.
                if (mqttMessagingCompositeFeature.isOrderLocationChanged()) {
                    // This source takes the whole order, so no channel details are checked.
                    awsDriverLocationDataSource.subscribe(order)
                } else {
                    // Without tracking info, or with a blank channel name or key, the result is
                    // null rather than a subscription.
                    it.tracking
                        ?.takeIf { it.channelName.isNotBlank() && it.channelKey.isNotBlank() }
                        ?.let { pubNubDriverLocationDataSource.subscribe(it.channelName, it.channelKey) }
                }
            }

    override suspend fun stopTracking() {
        if (mqttMessagingCompositeFeature.isOrderLocationChanged()) {
            awsDriverLocationDataSource.cancel()
        } else {
            pubNubDriverLocationDataSource.shutdown()
        }
    }

    override suspend fun updateStatus(statusInfo: OrderStatusInfo) {
        if (mqttMessagingCompositeFeature.isOrderLocationChanged()) {
            awsDriverLocationDataSource.onOrderStatusChanged(statusInfo)
        } else {
            pubNubDriverLocationDataSource.onOrderStatusChanged(statusInfo)
        }
    }

    override suspend fun startTracking() {
        if (mqttMessagingCompositeFeature.isOrderLocationChanged()) {
            awsDriverLocationDataSource.emitDisconnected()
        } else {
            pubNubDriverLocationDataSource.retry()
        }
    }
}
