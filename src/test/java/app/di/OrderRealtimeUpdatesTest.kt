package app.di

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.lifecycle.Observer
import app.basket5.NotificationsInfo
import app.basket5.Order
import app.basket5.OrderMessage
import app.basket5.SubscriptionEvent
import app.order.codes.OrderStatus
import app.order.model.OrderDetailsBodySuccessUiModel
import app.order.model.StatusUiModel
import com.renvalio.orders.ui.orderdetails.OrderDetailsViewModel
import dagger.hilt.android.lifecycle.withCreationCallback
import com.pubnub.api.PNConfiguration
import com.pubnub.api.PubNub
import com.pubnub.api.UserId
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import result.Result

/**
 * The live order updates as the component holds them (AppBindings' OrdersRealtimeBindings): the
 * order notification repository on the PubNub channels (the SDK's in-process stand-in). An order in
 * progress at the backend names its notification channel; when the backend moves it on, its message
 * on that channel reaches the order's flow and the open order details show the new status. For the
 * channel's history, the order service's side is a second client publishing on a channel.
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

    /** The step of the order details' status that is current (the status the page shows). */
    private fun OrderDetailsBodySuccessUiModel?.currentStatus() =
        (this?.orderStatusUiModel?.content as? StatusUiModel.StatusInProgressUiModel)?.progressStatuses?.singleOrNull { it.isCurrentStatus }?.orderStatus

    @Test
    fun aStatusChangeAtTheBackendReachesTheOrdersFlowAndItsDetails() {
        validateNetwork()
        signIn("demo@example.com", "demo-pass-1")
        val orderId = backend!!.placeCopyNow("500001", "Accepted")
        val order = runBlocking { (component.appBindings.orderApi.getOrder(orderId) as Result.Success).value }
        val (events, job) = observe(order)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val extras = activity.defaultViewModelCreationExtras
            .withCreationCallback<OrderDetailsViewModel.Factory> { it.create(orderId, false) }
        val details = viewModelProvider(activity, extras)[OrderDetailsViewModel::class.java]
        var body: OrderDetailsBodySuccessUiModel? = null
        details.orderDetailsBodySuccessUiModel.observeForever(Observer { body = it })
        waitUntil("the order's details") { body.currentStatus() == OrderStatus.ACCEPTED }

        assertTrue(backend!!.moveOn(orderId))
        waitUntil("the status update") { events.any { it is SubscriptionEvent.OnMessageReceived<*> } }
        job.cancel()
        val message = events.filterIsInstance<SubscriptionEvent.OnMessageReceived<*>>().single().message as OrderMessage
        assertEquals(orderId, message.orderId)
        assertEquals(OrderMessage.OrderChangedType.STATUS, message.orderChangedType)
        // The details reload once the updates settle (their debounce, on the main looper's clock).
        waitUntil("the details' new status") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            body.currentStatus() == OrderStatus.ON_ITS_WAY
        }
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
