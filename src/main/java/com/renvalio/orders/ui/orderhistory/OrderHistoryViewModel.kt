/*
 * Backs an order history screen by exposing the pager's orders as item UI models, cached in the
 * view model scope, and recording each mapped order in a snapshot set. That snapshot feeds
 * enablePubNubOrderUpdates, which subscribes to an update stream per active order; an accepted
 * status message invalidates the pager, which reloads the list. Reorder requests from item models
 * are published through reorderData until closeReorder clears them. A feature flag is read once at
 * start into a StateFlow, and the tracking calls forward to two trackers.
 */
package com.renvalio.orders.ui.orderhistory

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.CombinedLoadStates
import androidx.paging.cachedIn
import androidx.paging.map
import app.order.ui.reset as triggerEvent
import com.renvalio.navigation.destinations.orders.OrderHistorySource
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import app.features3.OrdersOrderHistoryFoodRatingFlag
import orderhistory.tracking.OrderHistoryTracker
import app.prileno.buttons.LoadState
import orderevents.OrderHistoryEventTracker
import orderhistory.ui.OrderHistoryItemUiModelFactory
import orderhistory.ui.OrderHistoryStateMapper
import order.tracking.isNewUpdate
import app.orders.api.OrderFlowUpdater
import orderhistory2.OrderHistoryPager
import app.basket5.Order
import app.basket5.OrderMessage
import app.basket5.SubscriptionEvent
import app.reorder4.ReorderValidation

class OrderHistoryViewModel(
    private val orderHistoryPagingSource: OrderHistoryPager,
    private val orderNotificationRepository: OrderFlowUpdater,
    private val orderHistoryItemUiModelFactory: OrderHistoryItemUiModelFactory,
    private val orderHistoryUiModelFactory: OrderHistoryStateMapper,
    private val orderHistoryEventLogger: OrderHistoryTracker,
    private val orderHistoryEventTracker: OrderHistoryEventTracker,
    private val orderHistoryOnlyFoodRatingFeature: OrdersOrderHistoryFoodRatingFlag,
    private val orderNotificationDebounce: Long,
) : ViewModel() {

    private var orderStatusUpdateJob: Job? = null
    /**
     * Filled while pages are mapped; the clear in ordersFlow runs once when the flow is built, so
     * entries stay across pager invalidations, with duplicates merged by Order equality.
     */
    private val ordersSnapshot: MutableSet<Order> = mutableSetOf()

    /**
     * Passed to the state mapper as a callback through the imported triggerEvent.
     */
    private val _retryOrders = mutableStateOf<Unit?>(null)
    val retryOrders: State<Unit?> = _retryOrders

    private val _isOnlyFoodRatingEnabled = MutableStateFlow(false)
    val isOnlyFoodRatingEnabled: StateFlow<Boolean> = _isOnlyFoodRatingEnabled.asStateFlow()

    /**
     * Last accepted timeToken per change type, consulted by isNewUpdate; only STATUS is ever
     * written here.
     */
    private val lastValidMessageUpdates = mutableMapOf<OrderMessage.OrderChangedType, Long>()

    /**
     * Each item model gets ::startReorder as its callback, and cachedIn lets new collectors reuse
     * loaded pages instead of reloading.
     */
    val ordersFlow = orderHistoryPagingSource.pagingFlow.also { ordersSnapshot.clear() }.map { data ->
        data.map {
            ordersSnapshot.add(it)
            orderHistoryItemUiModelFactory.make(it, ::startReorder)
        }
    }.cachedIn(viewModelScope)

    private val _reorderData = MutableLiveData<ReorderValidation?>()
    val reorderData: LiveData<ReorderValidation?> = _reorderData

    init {
        // Reads the flag asynchronously, so isOnlyFoodRatingEnabled reports false until this
        // coroutine completes.
        viewModelScope.launch {
            _isOnlyFoodRatingEnabled.update {
                orderHistoryOnlyFoodRatingFeature.isFeatureEnabledSafe()
            }
        }
    }

    /**
     * Suspends until the order's stream completes or the job is cancelled; a null stream returns
     * at once. Debounce drops bursts, so with a 500 ms debounce, messages 200 ms apart deliver
     * only the second.
     */
    private suspend fun initPubNubUpdates(order: Order) {
        orderNotificationRepository.observeOrder(order)
            ?.debounce(orderNotificationDebounce)
            ?.collect { event: SubscriptionEvent ->
                if (event is SubscriptionEvent.OnMessageReceived<*>) {
                    val message = event.message as OrderMessage
                    if (message.orderChangedType == OrderMessage.OrderChangedType.STATUS
                        && message.isNewUpdate(lastValidMessageUpdates)) {
                        // A message without a timeToken still refreshes but leaves the stored
                        // token unchanged.
                        message.timeToken?.let { lastValidMessageUpdates[OrderMessage.OrderChangedType.STATUS] = it }
                        refresh()
                    }
                }
            }
    }

    fun closeReorder() {
        _reorderData.value = null
    }

    fun enablePubNubOrderUpdates(orders: List<Order>? = null) {
        // Only one subscription job runs at a time; a later call while it is active is ignored
        // even with a different order list.
        if (orderStatusUpdateJob?.isActive == true) {
            return
        }
        orderStatusUpdateJob = viewModelScope.launch {
            // With no argument, only orders already mapped by the pager are considered, so a call
            // before any page loads subscribes to none.
            val activeOrders = (orders ?: ordersSnapshot).filter { it.statusInfo.isActive }
            // Child coroutines let every order collect concurrently, and cancelling the parent job
            // stops them all.
            activeOrders.forEach { launch { initPubNubUpdates(it) } }
        }
    }

    fun getOrderHistoryUiModel(combinedLoadStates: CombinedLoadStates, ordersCount: Int, isInitialLoading: Boolean): LoadState {
        return orderHistoryUiModelFactory.toUiState(
            combinedLoadStates,
            ordersCount,
            isInitialLoading,
            _retryOrders::triggerEvent,
        )
    }

    fun logOnScreenViewed() {
        orderHistoryEventLogger.trackScreenView()
    }

    fun logReviewStarted(orderId: String) {
        orderHistoryEventLogger.trackReviewClick(orderId)
    }

    override fun onCleared() {
        // Cancelling the parent job also ends every per-order subscription it launched.
        orderStatusUpdateJob?.cancel()
        super.onCleared()
    }

    fun onPullToRefresh() {
        orderHistoryEventLogger.trackPullToRefresh()
    }

    fun refresh() {
        // Invalidation makes the pager reload, and the new pages reach the UI through ordersFlow.
        orderHistoryPagingSource.invalidate()
    }

    fun startReorder(order: Order) {
        _reorderData.value = ReorderValidation.create(
            restaurantName = order.restaurantInfo.name,
            restaurantId = order.restaurantInfo.id,
            orderNumber = order.friendlyId,
            orderId = order.id,
            restaurantSeoName = order.restaurantInfo.seoName,
            locationParams = null,
        )
    }

    fun trackOrderHistoryView(source: OrderHistorySource) {
        orderHistoryEventTracker.trackBreadcrumb(source)
    }
}
