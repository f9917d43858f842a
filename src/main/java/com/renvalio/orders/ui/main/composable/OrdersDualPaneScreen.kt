/*
 * Lays out the orders screen for wide displays: a Scaffold with the order history app bar holds a
 * Row with the order list on the left, a 2 dp divider, and on the right either the selected
 * order's details or an empty placeholder. Both list callbacks go to navigator.openOrderDetails
 * with isDualPane = true, and the review callback also asks for the review form. The right pane
 * depends on the view model's orderId state and, when that is null, on its last known auth state.
 */
package com.renvalio.orders.ui.main.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Divider
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import app.auth6.AuthState
import app.orders.destination.OrderScreenType
import app.theme3.JetThemeValues
import app.lorrovia.LorroviaCampaignEvent
import com.renvalio.navigation.destinations.orders.OrderHistorySource
import com.renvalio.orders.ui.main.OrdersNavigator
import com.renvalio.orders.ui.main.OrdersViewModel
import orderhistory.OrderHistoryScreen

/**
 * Most parameters are only forwarded to OrdersSinglePaneScreen for the details pane. The view
 * model defaults to one resolved through Hilt for the current owner.
 */
@Composable
@Suppress("LongParameterList")
internal fun OrdersDualPaneScreen(
    fromLiveNotification: Boolean,
    chatId: String?,
    isReviewDeeplink: Boolean,
    orderScreenType: OrderScreenType?,
    ordersNavController: NavHostController,
    navigator: OrdersNavigator,
    onAction: () -> Unit,
    onInitialiseLiveNotification: () -> Unit,
    orderHistorySource: OrderHistorySource,
    modifier: Modifier = Modifier,
    submitOrderList: (List<LorroviaCampaignEvent>) -> Unit = { },
    model : OrdersViewModel = hiltViewModel()
) {
    // Reading the state through the delegate subscribes this composable, so a change of the
    // model's orderId recomposes the Row and swaps the right pane.
    val ordersId by model.orderId

    // The Row applies the Scaffold's content padding, so both panes start below the app bar.
    Scaffold(
        topBar = OrderHistoryAppBarLambda.orderHistoryAppBarLambda,
        modifier = modifier,
    ) { contentPadding ->
        Row(
            modifier = Modifier
                .background(JetThemeValues.colors.background)
                .padding(contentPadding)
                .testTag("orders_dual_pane_root"),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Orders list, takes up left side
            OrderHistoryScreen(
                showAppBar = true,
                source = orderHistorySource,
                modifier = Modifier
                    .padding(
                        vertical = JetThemeValues.spacings.paneVerticalPadding
                    )
                    .weight(0.4f),
                onOrderSelected = { orderId ->
                    navigator.openOrderDetails(
                        orderId = orderId,
                        isDualPane = true
                    )
                },
                onOrderReview = { orderId ->
                    navigator.openOrderDetails(
                        orderId = orderId,
                        isDualPane = true,
                        showReviewForm = true
                    )
                }
            )
            // The divider has no weight, so its 2 dp are measured first and the weighted panes
            // share the rest of the width. With both panes shown, the list gets 0.4 of that
            // remainder and the details 0.6. When no right pane is drawn, the list is the only
            // weighted child and takes the full remainder.
            Divider(
                modifier = Modifier
                    .fillMaxHeight()
                    .width(2.dp),
                color = JetThemeValues.colors.divider
            )

            // Without a selected order, a logged-in user sees an empty placeholder pane. Any other
            // auth state draws nothing to the right of the divider.
            if (ordersId != null) {
                // Delegated properties are not smart-cast, so let supplies the non-null id that
                // OrdersSinglePaneScreen needs.
                ordersId?.let { id ->
                    OrdersSinglePaneScreen(
                        isDualPane = true,
                        orderScreenType = orderScreenType,
                        orderId = id,
                        modifier = Modifier.padding(vertical = JetThemeValues.spacings.paneVerticalPadding)
                            .weight(0.6f),
                        chatId = chatId,
                        isReviewDeeplink = isReviewDeeplink,
                        navigator = navigator,
                        navController = ordersNavController,
                        fromLiveNotification = fromLiveNotification,
                        onAction = onAction,
                        submitOrderList = submitOrderList,
                        orderHistorySource = orderHistorySource,
                        onInitialiseLiveNotification = onInitialiseLiveNotification
                    )
                }
            } else if (model.lastKnownAuthState is AuthState.LoggedIn) {
                // Empty details pane while no order is selected
                Box(
                    Modifier
                        .fillMaxSize()
                        .background(JetThemeValues.colors.emptyPaneBackground)
                        .weight(0.6f)
                        .testTag("orders_dual_pane_empty_order_details")
                )
            }
        }
    }
}
