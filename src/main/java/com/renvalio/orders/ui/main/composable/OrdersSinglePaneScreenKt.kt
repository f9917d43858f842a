package com.renvalio.orders.ui.main.composable

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import app.compose.LocalParentViewModelStoreOwner
import app.orders.destination.OrderScreenType
import app.lorrovia.LorroviaCampaignEvent
import com.renvalio.navigation.destinations.orders.OrderHistorySource
import com.renvalio.orders.ui.main.OrdersNavigator
import com.renvalio.orders.ui.main.OrdersViewModel

/**
 * The view model is taken from LocalParentViewModelStoreOwner, so it is shared with other callers
 * using that owner. With no owner provided, composition fails with an error.
 */
@Composable
fun OrdersSinglePaneScreen(
    isDualPane: Boolean,
    fromLiveNotification: Boolean,
    orderScreenType: OrderScreenType?,
    orderId: String,
    chatId: String?,
    isReviewDeeplink: Boolean,
    navController: NavHostController,
    navigator: OrdersNavigator,
    onAction: () -> Unit,
    submitOrderList: (events: List<LorroviaCampaignEvent>) -> Unit,
    onInitialiseLiveNotification: () -> Unit,
    orderHistorySource: OrderHistorySource,
    modifier: Modifier = Modifier,
    model: OrdersViewModel = hiltViewModel(
        LocalParentViewModelStoreOwner.current ?: error("Required value was null."),
    ),
) {
    val updatedOrderId by model.orderId
    // The view model's order id takes precedence over the one passed in
    val currentOrderId = updatedOrderId ?: orderId

    // An explicit screenType always wins over isDualPane. For example, RECEIPT with isDualPane false
    // still starts at the receipt. isDualPane (the details pane) is only consulted when screenType
    // is null or a value not listed here.
    val startRoute = when(orderScreenType) {
        OrderScreenType.DETAILS -> OrdersNavigator.ScreenRoute.DETAILS.screenRoute
        OrderScreenType.CONFIRMATION -> OrdersNavigator.ScreenRoute.CONFIRMATION.screenRoute
        OrderScreenType.RECEIPT -> OrdersNavigator.ScreenRoute.RECEIPT.screenRoute
        else -> if (isDualPane) {
            OrdersNavigator.ScreenRoute.DETAILS.screenRoute
        } else {
            OrdersNavigator.ScreenRoute.HISTORY.screenRoute
        }
    }

    // Scaffold gets zero content insets, so the safe-drawing padding on the modifier is applied
    // only once and never doubled. Only the listed sides of the safe-drawing insets are padded.
    Scaffold(
        modifier = modifier
            .fillMaxSize()
            .windowInsetsPadding(
                WindowInsets.safeDrawing.only(
                    WindowInsetsSides.Bottom + WindowInsetsSides.End + WindowInsetsSides.Start
                )
            ),
        contentWindowInsets = WindowInsets(0, 0, 0, 0)
    ) { contentPadding ->
        OrdersNavHost(
            navController = navController,
            ordersRouter = navigator,
            attemptToLaunchInAppReviewFlow = onAction,
            sendLorroviaEvent = submitOrderList,
            initialiseLiveNotification = onInitialiseLiveNotification,
            postOrderOfferContent = PostOrderOfferLambda.postOrderOfferLambda,
            isDualPane = isDualPane,
            shouldShowReviewForm = isReviewDeeplink,
            chatId = chatId,
            fromLiveOrderNotification = fromLiveNotification,
            startDestinationOrderId = currentOrderId,
            startDestination = startRoute,
            paddingValues = contentPadding,
            orderHistorySource = orderHistorySource,
        )
    }
}
