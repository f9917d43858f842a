/*
 * Holds order-screen state as Compose State: the selected order id and its initial status, a
 * history-refresh trigger and a flag for returning from details. On creation it collects the auth
 * state and refreshes history only when a LoggedOut state is followed by LoggedIn. For
 * confirmation screens it also asks once for a live order notification.
 */
package com.renvalio.orders.ui.main

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth6.AuthState
import app.auth6.SessionProvider
import app.prileno.buttons.OrderItem
import app.order.codes.OrderStatus
import app.order.ui.reset
import app.orders.destination.OrderScreenType
import app.savedstate.SavedStateHandleDelegate
import com.privomex.notifications.live.work.LiveOrderNotificationWorkManager
import kotlinx.coroutines.launch

class OrdersViewModel(
    private val authStateProvider: SessionProvider,
    internal val liveOrderNotificationWorkManager: LiveOrderNotificationWorkManager,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    private val _orderId = mutableStateOf<String?>(null)
    val orderId: State<String?> = _orderId

    private val _initialOrderStatus = mutableStateOf(OrderStatus.UNKNOWN)
    val initialOrderStatus: State<OrderStatus> = _initialOrderStatus

    /**
     * Trigger to refetch the order history, set when the user has just logged back in
     */
    private val _refreshOrderHistory = mutableStateOf<Unit?>(null)
    val refreshOrderHistory: State<Unit?> = _refreshOrderHistory

    private val _isReturningFromOrderDetails = mutableStateOf(false)
    val isReturningFromOrderDetails: State<Boolean> = _isReturningFromOrderDetails

    /**
     * Backed by savedStateHandle through the delegate and false by default. It holds the result of
     * initialize, so a false result lets a later call try again.
     */
    internal var hasRequestedLiveOrderNotification by SavedStateHandleDelegate(savedStateHandle, default = false)

    var lastKnownAuthState: AuthState? = null
        private set

    init {
        observeAuthState()
    }

    private fun observeAuthState() {
        viewModelScope.launch {
            authStateProvider.observeAuthState().collect { authState ->
                when (authState) {
                    AuthState.LoggedOut -> {}
                    is AuthState.LoggedIn -> {
                        // The first emission finds lastKnownAuthState null, so a session that is
                        // already logged in at startup triggers no refresh.
                        if (lastKnownAuthState is AuthState.LoggedOut) {
                            // The user has just logged back in
                            refreshOrderHistory()
                        }
                    }
                }
                // Recorded after the when, so the check above always compares against the previous
                // emission.
                lastKnownAuthState = authState
            }
        }

    }

    /**
     * The flag stays true until clearReturningFromOrderDetails is called.
     */
    fun setReturningFromOrderDetails() {
        _isReturningFromOrderDetails.value = true
    }

    fun clearReturningFromOrderDetails() {
        _isReturningFromOrderDetails.value = false
    }

    fun initialiseLiveNotification(orderId: String, screenType: OrderScreenType) {
        viewModelScope.launch {
            // Only confirmation screens make the request, and only while no earlier request has
            // succeeded.
            if (screenType != OrderScreenType.CONFIRMATION || hasRequestedLiveOrderNotification) return@launch
            hasRequestedLiveOrderNotification = liveOrderNotificationWorkManager.initialize(orderId)
        }
    }

    /**
     * A caller without a status resets it to UNKNOWN rather than keeping the previous order's
     * status.
     */
    fun onOrderSelected(orderId: String, orderStatus: OrderStatus = OrderStatus.UNKNOWN) {
        _orderId.value = orderId
        _initialOrderStatus.value = orderStatus
    }

    fun onOrdersLoaded(snapshotOrders: List<OrderItem>) {
        // we only want the first delivery order, and not the takeaway orders
        val firstDelivery =
            snapshotOrders.firstOrNull { orderItem -> orderItem.orderType != OrderItem.OrderType.TAKEAWAY }

        // Selects automatically only while nothing is selected, so a later load never overrides a
        // selection. For example, [takeaway a, non-takeaway b] with no selection picks b.
        if (firstDelivery != null && this.orderId.value == null && this.orderId.value != firstDelivery.orderId) {
            _orderId.value = firstDelivery.orderId
        }
    }

    /**
     * The auth observer calls this after a re-login, and screens may also call it directly.
     */
    fun refreshOrderHistory() {
        _refreshOrderHistory.reset()
    }
}
