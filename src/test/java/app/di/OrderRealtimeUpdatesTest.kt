package app.di

import app.basket5.NotificationsInfo
import app.basket5.Order
import app.basket5.OrderMessage
import app.basket5.SubscriptionEvent
import com.pubnub.api.PNConfiguration
import com.pubnub.api.PubNub
import com.pubnub.api.UserId
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import result.Result

/**
 * The live order updates as the component holds them (AppBindings' OrdersRealtimeBindings): the
 * order notification repository on the PubNub channels (the SDK's in-process stand-in). The order
 * is the signed-in user's order at the backend, made active with a notification channel; the order
 * service's side is a second client publishing on that channel.
 */
@RunWith(RobolectricTestRunner::class)
class OrderRealtimeUpdatesTest : BackendAppTest() {

    private val updater get() = component.appBindings.ordersRealtime.orderFlowUpdater

    private val orderService by lazy {
        PubNub.create(PNConfiguration(UserId("order-service")).apply { subscribeKey = component.appConfiguration().pubNubSubscriberKey })
    }

    private fun usersOrder(): Order {
        validateNetwork()
        signIn("demo@example.com", "demo-pass-1")
        return runBlocking { (component.appBindings.orderApi.getOrders() as Result.Success).value.orders.first() }
    }

    private fun Order.activeOn(channelName: String, channelKey: String) =
        copy(statusInfo = statusInfo.copy(isActive = true, notifications = NotificationsInfo("pubnub", channelName, channelKey)))

    private fun publish(channel: String, order: Order, messageType: String) {
        orderService.publish(channel, mapOf("tenant" to order.tenant, "orderId" to order.id, "messageType" to messageType)).sync()
    }

    /** Collects the order's flow in the background until subscribed; returns the events and the job. */
    private fun observe(order: Order): Pair<List<SubscriptionEvent>, Job> {
        val events = CopyOnWriteArrayList<SubscriptionEvent>()
        val job = CoroutineScope(Dispatchers.Default).launch { updater.observeOrder(order)!!.collect { events += it } }
        waitUntil("the channel's subscription") { SubscriptionEvent.OnSubscribed in events }
        return events to job
    }

    @Test
    fun aStatusUpdatePublishedOnTheOrdersChannelReachesItsFlow() {
        val order = usersOrder().activeOn("order-status-1", "key-1")
        val (events, job) = observe(order)

        publish("order-status-1", order, "OrderStatusChanged")
        waitUntil("the status update") { events.any { it is SubscriptionEvent.OnMessageReceived<*> } }
        job.cancel()

        val message = events.filterIsInstance<SubscriptionEvent.OnMessageReceived<*>>().single().message as OrderMessage
        assertEquals(order.id, message.orderId)
        assertEquals(OrderMessage.OrderChangedType.STATUS, message.orderChangedType)
    }

    @Test
    fun anInactiveOrderHasNoFlowAndOnlyARouteUpdateInTheChannelsHistoryCounts() {
        val order = usersOrder()
        assertNull(runBlocking { updater.observeOrder(order.activeOn("order-route-1", "key-2").let { it.copy(statusInfo = it.statusInfo.copy(isActive = false)) }) })

        val active = order.activeOn("order-route-1", "key-2")
        val (_, job) = observe(active)
        val answers = CopyOnWriteArrayList<Boolean>()
        publish("order-route-1", order, "OrderStatusChanged")
        runBlocking { updater.updateStatus(active.statusInfo) { answers += it } }
        publish("order-route-1", order, "OrderRouteUpdated")
        runBlocking { updater.updateStatus(active.statusInfo) { answers += it } }
        runBlocking { updater.updateStatus(order.activeOn("order-route-1", " ").statusInfo) { answers += it } }
        job.cancel()

        assertEquals(listOf(false, true, false), answers)
    }
}
