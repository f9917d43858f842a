/*
 * Routes order-history actions to screens: openOrderHistory sends HomeDestination straight to the
 * given navigator, while the list and tracking actions go through an OrderChatNavigator built on
 * that same navigator.
 */
package com.renvalio.orders.ui.orderhistory

import android.content.Context
import app.support.chat.OrderChatNavigator
import navigation4.HomeDestination
import order.model.ResolvedLocation
import app.nav.core.Navigator
import app.basket5.Order

class OrderHistoryNavigator(private val navigator: Navigator) {

    private val ordersNavigator = OrderChatNavigator(navigator)

    fun openOrderHistory(context: Context) {
        navigator.navigate(context, HomeDestination())
    }

    fun openOrderList(context: Context) {
        // Opens the default chat, with no order attached.
        ordersNavigator.openDefaultChat(context)
    }

    fun openOrderTracking(context: Context, order: Order, resolvedLocation: ResolvedLocation) {
        ordersNavigator.openOrderChat(context, order, resolvedLocation)
    }
}
