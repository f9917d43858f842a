/*
 * Builds the Compose navigation graph for the orders flow: order history, order details (plain and
 * with review), confirmation, receipt and robot safety destinations. OrdersNavHost passes its
 * flags and callbacks down to private builder functions, and each one registers a single route on
 * the shared NavGraphBuilder. The two details variants both go through orderDetailsBaseRoute and
 * differ only in route string and review-form flag. The callbacks handed to the screens call
 * OrdersNavigator, so the ScreenRoute strings registered here are the ones its navigation calls
 * must hit. Every route with an orderId falls back to startDestinationOrderId when the argument is
 * blank, and the slide transitions all last 300 ms.
 */
package com.renvalio.orders.ui.main.composable

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import app.lorrovia.LorroviaCampaignEvent
import com.renvalio.navigation.destinations.orders.OrderHistorySource
import com.renvalio.orders.ui.main.OrdersNavigator
import com.renvalio.orders.ui.orderdetails.composable.OrderDetailsScreen
import com.renvalio.orders.ui.orderdetails.composable.ReceiptDetailedScreen
import evtevex.PostOrderTrackingContext
import orderhistory.OrderHistoryScreen

/**
 * Registers the CONFIRMATION route as an OrderDetailsScreen with isConfirmationScreen = true, and
 * it passes true when opening details or the receipt. It declares no transitions of its own, so
 * the NavHost defaults apply; unlike the base details route, it also uses the host's
 * shouldShowReviewForm as given.
 */
private fun orderConfirmationScreen(
    navGraphBuilder: NavGraphBuilder,
    isDualPane: Boolean,
    shouldShowReviewForm: Boolean,
    chatId: String?,
    fromLiveOrderNotification: Boolean,
    ordersRouter: OrdersNavigator,
    attemptToLaunchInAppReviewFlow: () -> Unit,
    startDestinationOrderId: String,
    sendLorroviaEvent: (List<LorroviaCampaignEvent>) -> Unit,
    initialiseLiveNotification: () -> Unit,
    postOrderOfferContent: @Composable (PostOrderTrackingContext) -> Unit,
) {
    // The orderId is resolved in two steps. A missing bundle or key becomes "" through orEmpty,
    // and then ifBlank swaps any blank value for startDestinationOrderId. For example, a null
    // bundle or "  " both give startDestinationOrderId, while "A1" stays "A1".
    navGraphBuilder.composable(
        route = OrdersNavigator.ScreenRoute.CONFIRMATION.screenRoute,
        arguments = listOf(
            navArgument("orderId") {
                // The empty default makes orderId optional for the NavController, so the
                // destination can open with no id in its route; the content lambda reads "" as
                // "use startDestinationOrderId".
                type = NavType.StringType
                nullable = false
                defaultValue = ""
            },
        ),
        content = { backStackEntry ->
            val orderId =
                backStackEntry.arguments?.getString("orderId").orEmpty()
                    .ifBlank { startDestinationOrderId }

            OrderDetailsScreen(
                orderId = orderId,
                isConfirmationScreen = true,
                shouldShowReviewForm = shouldShowReviewForm,
                postOffersChatId = chatId,
                fromLiveOrderNotification = fromLiveOrderNotification,
                onOrderSelected = { ordersRouter.openOrderDetails(orderId, true) },
                attemptToLaunchInAppReviewFlow = attemptToLaunchInAppReviewFlow,
                initialiseLiveNotification = initialiseLiveNotification,
                navigateBackFromConfirmation = {
                    ordersRouter.navigateBackFromConfirmation()
                },
                isDualPane = isDualPane,
                sendLorroviaEvent = sendLorroviaEvent,
                postOrderOfferContent = postOrderOfferContent,
                onOpenReceipt = { ordersRouter.openReceipt(it, true) },
                onOpenRobotSafety = ordersRouter::openSafety,
            )
        },
    )
}

/**
 * Registers DETAILS_AND_REVIEW through the shared base route, with shouldShowReviewForm fixed to
 * true whatever flag the host received.
 */
private fun addDetailsAndReviewRoute(
    navGraphBuilder: NavGraphBuilder,
    ordersRouter: OrdersNavigator,
    isDualPane: Boolean,
    chatId: String?,
    fromLiveOrderNotification: Boolean,
    attemptToLaunchInAppReviewFlow: () -> Unit,
    startDestinationOrderId: String,
    sendLorroviaEvent: (List<LorroviaCampaignEvent>) -> Unit,
    initialiseLiveNotification: () -> Unit,
    postOrderOfferContent: @Composable (PostOrderTrackingContext) -> Unit,
) {
    orderDetailsBaseRoute(
        navGraphBuilder = navGraphBuilder,
        ordersRouter = ordersRouter,
        isDualPane = isDualPane,
        shouldShowReviewForm = true,
        chatId = chatId,
        fromLiveOrderNotification = fromLiveOrderNotification,
        attemptToLaunchInAppReviewFlow = attemptToLaunchInAppReviewFlow,
        route = OrdersNavigator.ScreenRoute.DETAILS_AND_REVIEW.screenRoute,
        startDestinationOrderId = startDestinationOrderId,
        sendLorroviaEvent = sendLorroviaEvent,
        initialiseLiveNotification = initialiseLiveNotification,
        postOrderOfferContent = postOrderOfferContent,
    )
}

/**
 * Registers one non-confirmation order details destination under the given route. Both
 * addDetailsRoute and addDetailsAndReviewRoute call this, so any change here affects both. It
 * passes isConfirmationScreen = false, and it passes false when opening details or the receipt, so
 * those paths differ from the confirmation route only in that flag.
 */
private fun orderDetailsBaseRoute(
    navGraphBuilder: NavGraphBuilder,
    ordersRouter: OrdersNavigator,
    isDualPane: Boolean,
    shouldShowReviewForm: Boolean,
    chatId: String?,
    fromLiveOrderNotification: Boolean,
    attemptToLaunchInAppReviewFlow: () -> Unit,
    route: String,
    startDestinationOrderId: String,
    sendLorroviaEvent: (List<LorroviaCampaignEvent>) -> Unit,
    initialiseLiveNotification: () -> Unit,
    postOrderOfferContent: @Composable (PostOrderTrackingContext) -> Unit,
) {
    // Transitions only run when coming from or going to HISTORY. For any other neighbour the
    // lambdas return null, and Navigation Compose then uses the NavHost's own transition. No pop
    // transitions are given, so by the library default these lambdas also run on back navigation.
    navGraphBuilder.composable(
        route = route,
        arguments = listOf(
            navArgument("orderId") {
                type = NavType.StringType
                nullable = false
                defaultValue = ""
            },
        ),
        enterTransition = {
            historyEnterTransition(historyRoute = OrdersNavigator.ScreenRoute.HISTORY.screenRoute)
        },
        exitTransition = {
            historyExitTransition(
                historyRoute = OrdersNavigator.ScreenRoute.HISTORY.screenRoute,
            )
        },
        content = { backStackEntry ->
            val orderId = backStackEntry.arguments?.getString("orderId").orEmpty()
                .ifBlank { startDestinationOrderId }

            OrderDetailsScreen(
                orderId = orderId,
                isConfirmationScreen = false,
                shouldShowReviewForm = shouldShowReviewForm,
                postOffersChatId = chatId,
                fromLiveOrderNotification = fromLiveOrderNotification,
                onOrderSelected = { ordersRouter.openOrderDetails(orderId, false) },
                attemptToLaunchInAppReviewFlow = attemptToLaunchInAppReviewFlow,
                initialiseLiveNotification = initialiseLiveNotification,
                navigateBackFromConfirmation = ordersRouter::navigateBackFromConfirmation,
                isDualPane = isDualPane,
                sendLorroviaEvent = sendLorroviaEvent,
                postOrderOfferContent = postOrderOfferContent,
                onOpenReceipt = { ordersRouter.openReceipt(it, false) },
                onOpenRobotSafety = ordersRouter::openSafety,
            )
        },
    )
}

/**
 * Registers the plain DETAILS route; unlike the review variant, it passes through the host's
 * shouldShowReviewForm.
 */
private fun addDetailsRoute(
    navGraphBuilder: NavGraphBuilder,
    ordersRouter: OrdersNavigator,
    isDualPane: Boolean,
    chatId: String?,
    fromLiveOrderNotification: Boolean,
    attemptToLaunchInAppReviewFlow: () -> Unit,
    startDestinationOrderId: String,
    shouldShowReviewForm: Boolean,
    sendLorroviaEvent: (List<LorroviaCampaignEvent>) -> Unit,
    initialiseLiveNotification: () -> Unit,
    postOrderOfferContent: @Composable (PostOrderTrackingContext) -> Unit,
) {
    orderDetailsBaseRoute(
        navGraphBuilder = navGraphBuilder,
        ordersRouter = ordersRouter,
        isDualPane = isDualPane,
        shouldShowReviewForm = shouldShowReviewForm,
        chatId = chatId,
        fromLiveOrderNotification = fromLiveOrderNotification,
        attemptToLaunchInAppReviewFlow = attemptToLaunchInAppReviewFlow,
        route = OrdersNavigator.ScreenRoute.DETAILS.screenRoute,
        startDestinationOrderId = startDestinationOrderId,
        sendLorroviaEvent = sendLorroviaEvent,
        initialiseLiveNotification = initialiseLiveNotification,
        postOrderOfferContent = postOrderOfferContent,
    )
}

/**
 * initialState is the entry being left. The details screen slides in towards Start over 300 ms
 * only when the previous destination's route equals historyRoute, and returns null otherwise so
 * the default transition applies.
 */
private fun AnimatedContentTransitionScope<NavBackStackEntry>.historyEnterTransition(historyRoute: String): EnterTransition? {
    return if (initialState.destination.route == historyRoute) {
        slideIntoContainer(
            towards = AnimatedContentTransitionScope.SlideDirection.Start,
            animationSpec = tween(300)
        )
    } else null
}

/**
 * targetState is the entry being opened. The details screen slides out towards End over 300 ms
 * only when heading to historyRoute, which mirrors the enter slide when returning to the list.
 */
private fun AnimatedContentTransitionScope<NavBackStackEntry>.historyExitTransition(historyRoute: String): ExitTransition? {
    return if (targetState.destination.route == historyRoute) {
        slideOutOfContainer(
            towards = AnimatedContentTransitionScope.SlideDirection.End,
            animationSpec = tween(300)
        )
    } else null
}

/**
 * The two callbacks receive the selected order's id; the host sends both to
 * navigateToOrderFromHistory and passes an extra true for review clicks.
 */
private fun orderHistoryScreen(
    navGraphBuilder: NavGraphBuilder,
    isDualPane: Boolean,
    onOrderSelected: (String) -> Unit,
    onReviewClicked: (String) -> Unit,
    source: OrderHistorySource,
) {
    // In dual-pane mode the HISTORY route is still registered, so navigation to it resolves, but
    // its content draws nothing in this host.
    navGraphBuilder.composable(
        route = OrdersNavigator.ScreenRoute.HISTORY.screenRoute,
        content = {
            if (isDualPane.not()) {
                // showAppBar (the dual-pane flag) is always false from this host. Only the source
                // varies.
                OrderHistoryScreen(
                    showAppBar = false,
                    source = source,
                    onOrderSelected = onOrderSelected,
                    onOrderReview = onReviewClicked,
                )
            }
        },
    )
}

/**
 * Registers the RECEIPT route, which reads the order id and whether the receipt was opened from
 * confirmation. Both arguments have defaults, so it can open with neither in its route.
 */
private fun receiptDetailedScreen(
    navGraphBuilder: NavGraphBuilder,
    startDestinationOrderId: String,
) {
    navGraphBuilder.composable(
        route = OrdersNavigator.ScreenRoute.RECEIPT.screenRoute,
        arguments = listOf(
            navArgument("orderId") {
                type = NavType.StringType
                nullable = false
                defaultValue = ""
            },
            navArgument(name = "isConfirmationScreen") {
                // Defaults to false, so a receipt opened without this argument behaves as if it
                // came from a non-confirmation details screen.
                type = NavType.BoolType
                nullable = false
                defaultValue = false
            },
        ),
        enterTransition = {
            detailsEnterTransition(detailsRoute = OrdersNavigator.ScreenRoute.DETAILS.screenRoute)
        },
        exitTransition = {
            detailsExitTransition(detailsRoute = OrdersNavigator.ScreenRoute.DETAILS.screenRoute)
        },
        content = { backStackEntry ->
            val orderId =
                backStackEntry.arguments?.getString("orderId").orEmpty()
                    .ifBlank { startDestinationOrderId }
            val isConfirmationScreen = backStackEntry.arguments?.getBoolean("isConfirmationScreen") ?: false

            ReceiptDetailedScreen(orderId, isConfirmationScreen)
        },
    )
}

/**
 * This is keyed only on DETAILS. A receipt slides in towards Start over 300 ms when the plain
 * details route opened it, and gets the NavHost default when it comes from DETAILS_AND_REVIEW or
 * CONFIRMATION.
 */
private fun AnimatedContentTransitionScope<NavBackStackEntry>.detailsEnterTransition(detailsRoute: String): EnterTransition? {
    return if ((initialState.destination.route == detailsRoute)) {
        slideIntoContainer(
            towards = AnimatedContentTransitionScope.SlideDirection.Start,
            animationSpec = tween(300),
        )
    } else null
}

/**
 * The receipt slides out towards End over 300 ms only when the destination being opened is the
 * plain DETAILS route; for any other target it returns null, and the NavHost default applies.
 */
private fun AnimatedContentTransitionScope<NavBackStackEntry>.detailsExitTransition(detailsRoute: String): ExitTransition? {
    return if (targetState.destination.route == detailsRoute) {
        slideOutOfContainer(
            towards = AnimatedContentTransitionScope.SlideDirection.End,
            animationSpec = tween(300),
        )
    } else null
}

/**
 * Registers SAFETY with unconditional slides: it enters towards Start and exits towards End, both
 * over 300 ms, whatever the neighbouring route. It takes no arguments, and its content is the
 * lambda held by RobotSafetyChecksLambda.
 */
private fun addSafetyRoute(navGraphBuilder: NavGraphBuilder) {
    navGraphBuilder.composable(
        route = OrdersNavigator.ScreenRoute.SAFETY.screenRoute,
        enterTransition = {
            slideIntoContainer(
                towards = AnimatedContentTransitionScope.SlideDirection.Start,
                animationSpec = tween(300),
            )
        },
        exitTransition = {
            slideOutOfContainer(
                towards = AnimatedContentTransitionScope.SlideDirection.End,
                animationSpec = tween(300),
            )
        },
        content = RobotSafetyChecksLambda.robotSafetyChecksLambda,
    )
}

/**
 * Hosts the whole orders graph. startDestination picks the first screen, and
 * startDestinationOrderId feeds every orderId fallback, so the two should describe the same order
 * when the start route carries no id. The shared flags and callbacks reach every details-type
 * screen unchanged, except that DETAILS_AND_REVIEW forces the review form on.
 */
@Composable
fun OrdersNavHost(
    navController: NavHostController,
    ordersRouter: OrdersNavigator,
    attemptToLaunchInAppReviewFlow: () -> Unit,
    sendLorroviaEvent: (List<LorroviaCampaignEvent>) -> Unit,
    initialiseLiveNotification: () -> Unit,
    postOrderOfferContent: @Composable (PostOrderTrackingContext) -> Unit,
    isDualPane: Boolean,
    shouldShowReviewForm: Boolean,
    chatId: String?,
    fromLiveOrderNotification: Boolean,
    startDestinationOrderId: String,
    startDestination: String,
    paddingValues: PaddingValues,
    orderHistorySource: OrderHistorySource,
    modifier: Modifier = Modifier,
) {
    // paddingValues is applied to the NavHost itself, so every destination is inset by the same
    // amount. The order in which the builders register routes does not matter for matching, since
    // each registers a distinct ScreenRoute.
    NavHost(
        navController = navController,
        startDestination = startDestination,
        modifier = modifier.padding(paddingValues = paddingValues),
        builder = {
            orderHistoryScreen(
                navGraphBuilder = this,
                isDualPane = isDualPane,
                onOrderSelected = { ordersRouter.navigateToOrderFromHistory(it, false) },
                onReviewClicked = { ordersRouter.navigateToOrderFromHistory(it, false, true) },
                source = orderHistorySource
            )
            addDetailsRoute(
                navGraphBuilder = this,
                ordersRouter = ordersRouter,
                isDualPane = isDualPane,
                chatId = chatId,
                fromLiveOrderNotification = fromLiveOrderNotification,
                shouldShowReviewForm = shouldShowReviewForm,
                attemptToLaunchInAppReviewFlow = attemptToLaunchInAppReviewFlow,
                startDestinationOrderId = startDestinationOrderId,
                sendLorroviaEvent = sendLorroviaEvent,
                initialiseLiveNotification = initialiseLiveNotification,
                postOrderOfferContent = postOrderOfferContent
            )
            orderConfirmationScreen(
                navGraphBuilder = this,
                ordersRouter = ordersRouter,
                isDualPane = isDualPane,
                chatId = chatId,
                fromLiveOrderNotification = fromLiveOrderNotification,
                shouldShowReviewForm = shouldShowReviewForm,
                attemptToLaunchInAppReviewFlow = attemptToLaunchInAppReviewFlow,
                startDestinationOrderId = startDestinationOrderId,
                sendLorroviaEvent = sendLorroviaEvent,
                initialiseLiveNotification = initialiseLiveNotification,
                postOrderOfferContent = postOrderOfferContent
            )
            receiptDetailedScreen(
                navGraphBuilder = this,
                startDestinationOrderId = startDestinationOrderId
            )
            addDetailsAndReviewRoute(
                navGraphBuilder = this,
                ordersRouter = ordersRouter,
                isDualPane = isDualPane,
                chatId = chatId,
                fromLiveOrderNotification = fromLiveOrderNotification,
                attemptToLaunchInAppReviewFlow = attemptToLaunchInAppReviewFlow,
                startDestinationOrderId = startDestinationOrderId,
                sendLorroviaEvent = sendLorroviaEvent,
                initialiseLiveNotification = initialiseLiveNotification,
                postOrderOfferContent = postOrderOfferContent
            )
            addSafetyRoute(navGraphBuilder = this)
        },
    )
}
