package app.di

import androidx.paging.AsyncPagingDataDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import app.basket5.Order
import app.basket5.OrderStatusInfo
import app.basket5.SubscriptionEvent
import app.orders.api.OrderFlowUpdater
import app.prileno.buttons.OrderItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The order history's view model, assembled as app/di's OrdersViewModels does, pages through the
 * signed-in user's orders at the backend (stubs/backend/data/orders.json) and makes each a list
 * item. The live status of active orders comes from the realtime repository, which is not in the
 * build: the test passes one that sends nothing.
 */
@RunWith(RobolectricTestRunner::class)
class OrderHistoryViewModelTest : BackendAppTest() {

    private val noLiveUpdates = object : OrderFlowUpdater {
        override suspend fun observeOrder(order: Order): Flow<SubscriptionEvent> = emptyFlow()
        override suspend fun updateStatus(statusInfo: OrderStatusInfo, onSuccess: (Boolean) -> Unit) = onSuccess(false)
    }

    @Test
    fun theSignedInUsersPastOrderIsListed() {
        validateNetwork()
        signIn("demo@example.com", "demo-pass-1")
        val viewModel = OrdersViewModels.orderHistoryViewModel(app, component.appBindings, noLiveUpdates)
        val list = AsyncPagingDataDiffer(
            diffCallback = object : DiffUtil.ItemCallback<OrderItem>() {
                override fun areItemsTheSame(oldItem: OrderItem, newItem: OrderItem) = oldItem.orderId == newItem.orderId
                override fun areContentsTheSame(oldItem: OrderItem, newItem: OrderItem) = oldItem == newItem
            },
            updateCallback = object : ListUpdateCallback {
                override fun onInserted(position: Int, count: Int) = Unit
                override fun onRemoved(position: Int, count: Int) = Unit
                override fun onMoved(fromPosition: Int, toPosition: Int) = Unit
                override fun onChanged(position: Int, count: Int, payload: Any?) = Unit
            },
        )
        val collecting = CoroutineScope(Dispatchers.Main).launch { viewModel.ordersFlow.collectLatest(list::submitData) }
        waitUntil("the history's first page") { list.itemCount > 0 }
        collecting.cancel()

        val order = list.snapshot().items.single()
        assertEquals("500001", order.orderId)
        assertEquals("Nonna Rosa", order.restaurantName)
    }
}
