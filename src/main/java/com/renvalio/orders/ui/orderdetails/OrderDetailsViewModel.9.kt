package com.renvalio.orders.ui.orderdetails

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.StabilityInferred
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth6.SessionProvider
import bottomsheet.ActionType
import com.privomex.notifications.live.work.LiveOrderNotificationWorkManager
import kotlinx.coroutines.launch
import plus.membership.MembershipState
import plus.membership.PlusMembership
import app.membership.RefreshingPlusMembershipExperiment
import app.basket5.Order
import orderdata.OrderStatusUpdate
import app.basket5.Route
import orderlogging.OrderTrackingLogger
import app.orders.api.OrderApi
import orderstatus.OrderStatus
import outcome.Outcome
import orders.map.GetOrderRouteUseCase
import orders.map.NotifyOrderUseCase

@StabilityInferred(parameters = 0)
class OrderDetailsViewModel(
    private val authStateProvider: SessionProvider,
    private val ordersRepository: OrderApi,
    private val getOrderRouteUseCase: GetOrderRouteUseCase,
    private val hasRouteMessageOnNotificationHistoryUseCase: NotifyOrderUseCase,
    private val ordersLogger: OrderTrackingLogger,
    private val plusMembership: PlusMembership,
    private val plusMembershipRefreshFeature: RefreshingPlusMembershipExperiment,
    private val orderId: String,
    private val isOrderConfirmationScreen: Boolean,
) : ViewModel() {

    interface Factory {
        fun create(orderId: String, isOrderConfirmation: Boolean): OrderDetailsViewModel
    }

    private val _order = MutableLiveData<Order?>(null)
    private val _orderStatus = MutableLiveData<OrderStatusUpdate?>(null)
    private val _orderRoute = MutableLiveData<Route>()
    private val _hasRouteAvailable = MutableLiveData<Boolean?>(null)
    private val _bottomSheetType: MutableState<ActionType> = mutableStateOf(ActionType.Nothing)
    private lateinit var currentOrder: Order
    private var shouldRefreshToken = false

    private suspend fun redirectToDorleNia(chatId: String?, fromLiveOrderNotification: Boolean) {
        // The flag is set before the chat opens, so repeated calls open the chat at most once; a
        // blank chat id or an order not yet loaded is ignored.
        if (!chatId.isNullOrBlank() && this::currentOrder.isInitialized && !getHasRedirectedToDorleNiaAlready()) {
            setHasRedirectedToDorleNiaAlready(true)
            if (fromLiveOrderNotification) {
                updateLiveOrderNotification(LiveOrderNotificationWorkManager.Message.OrderMessage(orderId))
            }
            openDorleNia(chatId)
        }
    }

    private fun refreshAuthToken(){
        viewModelScope.launch {
            // The flag is read when the coroutine runs, not when it is launched.
            if (shouldRefreshToken) {
                ordersLogger.logTokenRefreshRequested()
                authStateProvider.refresh()
            }
        }
    }

    private fun refreshOrderDetailAfterDelivery(status: OrderStatus) {
        if (status == OrderStatus.DELIVERED) {
            refreshOrderDetails()
        }
    }

    /**
     * Route availability is tri-state: null means unknown, false means none, true means available.
     * A route message marks it available before anything else.
     */
    private fun refreshOrderRoute(isCurrentOrderNeedingRoute: Boolean = false, onRouteMessageReceived: Boolean = false ) {
        when {
            onRouteMessageReceived -> _hasRouteAvailable.value = true
            (isCurrentOrderNeedingRoute && _order.value == null) || (!isCurrentOrderNeedingRoute && _hasRouteAvailable.value == false) -> {
                return
            }
        }

        viewModelScope.launch {
            val hasRouteAvailable = _hasRouteAvailable.value
            // A route is fetched only once availability is known, and, for an order that needs a
            // route, only when it is true.
            if (hasRouteAvailable != null && (hasRouteAvailable || !isCurrentOrderNeedingRoute)) {
                getOrderRouteUseCase.fetchRouteForOrder(currentOrder, hasRouteAvailable)?.let {
                    _orderRoute.postValue(it)
                }
            } else {
                // Route availability is not known yet: look for a route message in the notification history.
                hasRouteMessageOnNotificationHistoryUseCase.handleOrderNotification(
                    currentOrder,
                    { hasRoute ->
                        _hasRouteAvailable.value = hasRoute
                        // Re-enters with default arguments, so a found route is fetched and a "no
                        // route" answer returns early.
                        refreshOrderRoute()
                    }
                ) {
                    // Failing to read the history counts as no route, which stops later refreshes
                    // from fetching.
                    _hasRouteAvailable.value = false
                }
            }
        }
    }

    private fun refreshOrderStatus() {
        viewModelScope.launch {
            when (val result = ordersRepository.getOrderStatus(orderId)) {
                // A failed status check leaves the current state as it is.
                is Outcome.Failure -> Unit
                is Outcome.Success -> {
                    val orderStatus = result.value
                    // The status is merged into the current order first, so the driver-location,
                    // countdown and route steps below see the new status.
                    currentOrder = currentOrder.copy(statusInfo = orderStatus.statusInfo)
                    _orderStatus.value = orderStatus
                    setupDriverLocationUpdates(currentOrder)
                    startCountdown(orderStatus.statusInfo.countdownTime)
                    refreshOrderRoute()
                    sendLorroviaEvent()
                    refreshOrderDetailAfterDelivery(status = orderStatus.statusInfo.status)
                }
            }
        }
    }

    private suspend fun refreshPlusMembershipState(isRefreshing: Boolean) {
        when {
            // Refreshes membership only on the confirmation screen, when not already refreshing,
            // not already active, with the experiment on, and when the basket has a non-null,
            // non-zero benefits amount.
            isOrderConfirmationScreen.not() -> return
            isRefreshing -> return
            plusMembership.stateFlow.value is MembershipState.Active -> return
            plusMembershipRefreshFeature.isFeatureEnabledSafe().not() -> return
        }
        currentOrder.basketInfo.benefits.amount?.takeIf { it != 0.0 } ?: return
        plusMembership.refreshAfter()
    }

    private fun requestBottomSheetModal(bottomSheetType: ActionType) {
        val modalSheet = _bottomSheetType.value
        // A sheet other than Nothing or InAppReview is never replaced; the request is dropped.
        if (modalSheet != ActionType.Nothing &&
            modalSheet != ActionType.InAppReview)
            return

        _bottomSheetType.value = bottomSheetType
    }
}
