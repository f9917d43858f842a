/*
 * Exposes the user's order history as LiveData for a list screen. Each value posted to the retry
 * trigger starts a new load, which emits Loading and then one of Empty, Error or Content. Each
 * outcome is logged through kirk. Selecting an order only sends an analytics event.
 */
package com.renvalio.helpcentre.ui.order

import app.analytics4.AnalyticsTracker
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import app.auth6.SessionProvider
import com.renvalio.kirk.Kirk
import currency.CurrencyFormatter
import app.datetime2.DateFormatter
import app.help.events.createChangeOrderSubmitEvent
import kotlinx.collections.immutable.toImmutableList
import app.orders.DisplayOrderData
import app.analytics3.HelpCentreEvents as SelteFenEvents
import app.seltefen.SelteFenState
import orders.model.OrderResourceProvider
import app.orders.api.OrderApi
import app.basket5.OrderApiError as OrdersError
import result.Result as Result2
import app.linkify.UiText
import java.time.format.FormatStyle

class SelteFenViewModel(
    private val ordersRepository: OrderApi,
    private val authStateProvider: SessionProvider,
    private val moneyFormatter: CurrencyFormatter,
    private val orderResourceProvider: OrderResourceProvider,
    private val jetEventTracker: AnalyticsTracker,
    private val kirk: Kirk,
) : ViewModel() {

    /**
     * Any value posted here, even a repeat, starts a fresh load; nothing loads until the first
     * value is set.
     */
    val retryLoadOrderHistory = MutableLiveData<Any>()

    /**
     * switchMap replaces the previous liveData builder on each trigger, so observers only see
     * emissions from the latest load.
     */
    internal val orderHistoryLiveData = retryLoadOrderHistory.switchMap {
        liveData {
            emit(SelteFenState.Loading)
            // When isTestUser() returns false, the result is Empty plus a not-logged-in error
            // event, and the orders request is never made.
            if (!authStateProvider.isTestUser()) {
                emit(SelteFenState.Empty)
                kirk.log(SelteFenEvents.selteFenErrorEvent(OrdersError.NOT_LOGGED_IN_ORDER_HISTORY_LIST))
                // Ends the builder early so the request below is skipped.
                return@liveData
            }
            // getOrders runs inside the builder's coroutine, and exactly one result state follows
            // Loading.
            emit(
                when (val ordersResult = ordersRepository.getOrders()) {
                    is Result2.Error -> {
                        // The error value from the repository is passed into the error event
                        // before the screen shows Error.
                        kirk.log(SelteFenEvents.selteFenErrorEvent(ordersResult.value))
                        SelteFenState.Error
                    }
                    is Result2.Success -> {
                        val orderHistory = ordersResult.value
                        kirk.log(SelteFenEvents.selteFenSuccessEvent())
                        // Each order becomes a display row whose positionDisplayed is its list
                        // index (the third order gets 2). A missing thumbnail gives an empty logo
                        // URL, and the basket total is kept both formatted and raw.
                        SelteFenState.Content(
                            orderHistory.orders.mapIndexed { index, order ->
                                DisplayOrderData(
                                    positionDisplayed = index,
                                    restaurantName = order.restaurantInfo.name,
                                    restaurantLogoUrl = order.restaurantInfo.images?.thumbnail?.uri ?: "",
                                    orderStatus = order.statusInfo.status,
                                    orderStatusText = orderResourceProvider.getOrderStatusText(order),
                                    orderStatusDescription = orderResourceProvider.getOrderStatusDescription(order),
                                    orderItemsNumber = order.basketInfo.items.size,
                                    orderTotalPrice = moneyFormatter.format(order.basketInfo.total),
                                    orderDate = orderResourceProvider.getOrderDate(order),
                                    orderNumber = order.friendlyId,
                                    orderId = order.id,
                                    orderTimestamp = order.timestamp,
                                    orderTotal = order.basketInfo.total
                                )
                            }.toImmutableList()
                        )
                    }
                }
            )
        }
    }

    /**
     * Only the selected order goes into the submit event; no LiveData state changes here.
     */
    fun onOrderSelected(
        positionSelected: Int,
        orderSelected: DisplayOrderData,
    ) {
        jetEventTracker.sendEvent(
            createChangeOrderSubmitEvent(orderSelected)
        )
    }

}
