/*
 * Composes the top-level orders screen, choosing a dual-pane or single-pane layout from the window
 * size in dp. It also wires the view model, the in-app review callback, the campaign callbacks and
 * a push-notification status listener. In single-pane mode the route on top of the navigation back
 * stack decides which bottom-bar configuration is requested. In dual-pane mode a default
 * configuration is requested instead. The entry composable expects an Activity to be reachable
 * from the local context and throws if none is found.
 */
package com.renvalio.orders.ui.main.composable

import android.app.Activity
import android.content.ContextWrapper
import android.content.Intent
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import androidx.window.core.layout.WindowHeightSizeClass
import androidx.window.core.layout.WindowSizeClass
import androidx.window.core.layout.WindowWidthSizeClass
import androidx.window.layout.WindowMetricsCalculator
import com.renvalio.navigation.destinations.orders.OrderHistorySource
import com.renvalio.orders.ui.main.OrdersNavigator
import com.renvalio.orders.ui.main.OrdersViewModel
import app.compose.LocalParentViewModelStoreOwner
import navigation2.BottomConfiguration
import navigation2.navigationStateLocal
import navigation2.NavigationSharedState
import navigation2.RequestConfiguration
import app.di.core.OrdersEntryPointAccessor
import app.di.core.rememberOrdersEntryPointAccessor
import app.orderrefresh.OrderStatusRefreshListener
import app.orderrefresh.OrderStatusRefreshRegistrar
import app.theme.JetBridgeTheme
import app.theme3.AppTheme
import app.orders.destination.OrderScreenType

/**
 * Reading the state value during composition subscribes the caller, so each write through
 * writeOrderStatus recomposes ConfigureNavigationComponent.
 */
private fun readOrderStatus(status: MutableState<NavigationSharedState.RequestedConfiguration?>): NavigationSharedState.RequestedConfiguration? =
    status.value

private fun writeOrderStatus(
    status: MutableState<NavigationSharedState.RequestedConfiguration?>,
    value: NavigationSharedState.RequestedConfiguration?,
) {
    status.value = value
}

/**
 * Window bounds are in pixels, so each side is divided by the display density to get dp; for
 * example, 2560x1600 px at density 2.0 becomes 1280x800 dp.
 */
internal fun getWindowSizeDp(activity: Activity): WindowSizeClass {
    val windowMetrics = WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(activity)
    val width = windowMetrics.bounds.width()
    val height = windowMetrics.bounds.height()
    val density = activity.resources.displayMetrics.density
    return WindowSizeClass.compute(
        width / density,
        height / density
    )
}

/**
 * Dual pane needs an EXPANDED width and a height that is not COMPACT. A 1280x800 dp window
 * qualifies. A landscape phone around 900x400 dp has an expanded width but a compact height, so it
 * stays single pane.
 */
internal fun isDualPaneLayout(activity: Activity): Boolean {
    val windowSizeDp = getWindowSizeDp(activity)
    val widthSizeClass = windowSizeDp.windowWidthSizeClass
    val heightSizeClass = windowSizeDp.windowHeightSizeClass

    return widthSizeClass == WindowWidthSizeClass.EXPANDED && heightSizeClass != WindowHeightSizeClass.COMPACT
}

@Composable
fun OrdersScreenTopLevel(
    modifier: Modifier = Modifier,
    orderId: String = "",
    screenType: OrderScreenType? = null,
    fromLiveNotification: Boolean = false,
    chatId: String? = null,
    isReviewDeeplink: Boolean = false,
    orderHistorySource: OrderHistorySource = OrderHistorySource.Other
) {
    val activity = LocalActivity.current!!
    // This material3 size class only feeds the theme; the pane decision below uses the separate
    // androidx.window classification.
    val windowSizeClass = calculateWindowSizeClass(activity)
    JetBridgeTheme(true, windowSizeClass = windowSizeClass) {
        Box(
            modifier = modifier
                .fillMaxSize()
                .background(AppTheme.colors.bgDefault)
        ) {
            // Exposes the view model store owner in effect at this level under
            // LocalParentViewModelStoreOwner to everything composed inside.
            CompositionLocalProvider(
                LocalParentViewModelStoreOwner provides LocalViewModelStoreOwner.current
            ) {
                // Declared as var because the loop below replaces it with each wrapped base
                // context.
                var context = LocalContext.current

                val viewModel = hiltViewModel<OrdersViewModel>()

                val navEntryPoint = rememberOrdersEntryPointAccessor()

                // Keyed on navEntryPoint so the lambda keeps its identity across recompositions
                // and only changes when the accessor does.
                val onAction = remember(navEntryPoint) {
                    { navEntryPoint.attemptToLaunchInAppReviewFlow() }
                }

                SetupPushNotificationsOrderStatusObserver(
                    onStatusChange = viewModel::refreshOrderHistory,
                    entryPoint = navEntryPoint,
                )

                // Runs once on first composition; a later change to orderId does not select again,
                // and a blank id skips selection entirely.
                LaunchedEffect(Unit) {
                    if (orderId.isNotBlank()) viewModel.onOrderSelected(orderId)
                }

                // A null screenType falls back to HISTORY, and the lambda is rebuilt whenever the
                // view model, order id or screen type changes.
                val onInitialiseLiveNotification = remember(viewModel, orderId, screenType) {
                    { viewModel.initialiseLiveNotification(orderId, screenType ?: OrderScreenType.HISTORY) }
                }
                // Runs once on entry, and the same lambda is also handed to the panes so they can
                // trigger it again.
                LaunchedEffect(Unit) {
                    onInitialiseLiveNotification()
                }

                // One controller is shared by ConfigureNavigationComponent and the navigator, so
                // route observation sees the same back stack the panes navigate.
                val ordersNavController = rememberNavController()
                val navigator = remember(ordersNavController) { OrdersNavigator(ordersNavController) }
                // Unwrap the context until the hosting activity is found
                while (context is ContextWrapper) {
                    // The first Activity found in the wrapper chain is used, and the layout is
                    // decided from its window metrics.
                    if (context is Activity) {

                        // Recomputed on every recomposition, so a resize or fold change can switch
                        // panes and restart the navigation configuration effect.
                        val useDualPaneLayout = isDualPaneLayout(context)
                        ConfigureNavigationComponent(ordersNavController, useDualPaneLayout)

                        if (useDualPaneLayout) {
                            OrdersDualPaneScreen(
                                fromLiveNotification = fromLiveNotification,
                                chatId = chatId,
                                isReviewDeeplink = isReviewDeeplink,
                                orderScreenType = screenType,
                                ordersNavController = ordersNavController,
                                navigator = navigator,
                                onAction = onAction,
                                onInitialiseLiveNotification = onInitialiseLiveNotification,
                                orderHistorySource = orderHistorySource,
                                modifier = Modifier.fillMaxSize(),
                                submitOrderList = remember(navEntryPoint, screenType) {
                                    { events ->
                                        navEntryPoint.showLorroviaCampaigns(
                                            events,
                                            screenType = screenType
                                        )
                                    }
                                },
                            )
                        } else {
                            OrdersSinglePaneScreen(
                                isDualPane = false,
                                fromLiveNotification = fromLiveNotification,
                                orderScreenType = screenType,
                                orderId = orderId,
                                chatId = chatId,
                                isReviewDeeplink = isReviewDeeplink,
                                navController = ordersNavController,
                                navigator = navigator,
                                onAction = onAction,
                                submitOrderList = remember(navEntryPoint, screenType) {
                                    { events ->
                                        navEntryPoint.showLorroviaCampaigns(
                                            events,
                                            screenType = screenType
                                        )
                                    }
                                },
                                onInitialiseLiveNotification = onInitialiseLiveNotification,
                                orderHistorySource = orderHistorySource
                            )
                        }
                        // Leaves the provider lambda, so the error below is only reached when the
                        // chain holds no Activity.
                        return@CompositionLocalProvider
                    }
                    context = context.baseContext
                }
                // error throws IllegalStateException, ending composition of this screen.
                error("Expected an activity context but instead found: $context")
            }
        }
    }
}

/**
 * Registers an order-status refresh listener when the composable enters composition and
 * unregisters it when it leaves. The listener ignores both of its arguments and calls
 * onStatusChange. Because the effect is keyed on Unit, it keeps the onStatusChange captured at
 * first composition.
 */
@Composable
private fun SetupPushNotificationsOrderStatusObserver(
    onStatusChange: () -> Unit,
    entryPoint: OrdersEntryPointAccessor,
) {
    val context = LocalContext.current
    DisposableEffect(Unit) {
        val listener = OrderStatusRefreshListener { _, _ -> onStatusChange() }
        val orderStatusRefreshObserver = OrderStatusRefreshRegistrar(context, entryPoint.navigator, listener)
        orderStatusRefreshObserver.register()
        // Pairs the single register call above, so the registrar does not outlive this composable.
        onDispose {
            orderStatusRefreshObserver.unregister()
        }
    }
}

/**
 * Requests a navigation configuration that follows the pane mode and the current orders route, and
 * publishes it through RequestConfiguration.
 */
@Composable
private fun ConfigureNavigationComponent(
    ordersNavController: NavHostController,
    isDualPane: Boolean,
) {
    val navigationState = navigationStateLocal.current
    // Starts as null, so nothing is requested until the effect writes its first value.
    val orderStatus = remember { mutableStateOf<NavigationSharedState.RequestedConfiguration?>(null) }
    // Restarts whenever the controller, the shared navigation state or the pane mode changes;
    // switching to dual pane cancels any running back-stack collection.
    LaunchedEffect(ordersNavController, navigationState, isDualPane) {
        if (isDualPane) {
            writeOrderStatus(
                orderStatus,
                NavigationSharedState.RequestedConfiguration.DefaultConfiguration(true)
            )
        } else {
            // Suspends for the life of the effect, writing a new request each time the top
            // back-stack entry changes.
            ordersNavController.currentBackStackEntryFlow.collect { entry ->
                // map the current destination route to the navigation configuration it requests
                entry.destination.route?.let {
                    // Matches only on the last path segment of each known route as a suffix of the
                    // current route; when several suffixes match, the declaration order of the
                    // entries decides.
                    val value = OrdersNavigator.ScreenRoute.entries.firstOrNull { screenRoute ->
                        it.endsWith(screenRoute.screenRoute.substringAfterLast("/"))
                    }
                    writeOrderStatus(
                        orderStatus,
                        when (value) {
                            // Unmatched routes get the same bottom configuration as the
                            // detail-type screens, with isZalleFenFinderEnabled set to false.
                            null,
                            OrdersNavigator.ScreenRoute.DETAILS,
                            OrdersNavigator.ScreenRoute.DETAILS_AND_REVIEW,
                            OrdersNavigator.ScreenRoute.CONFIRMATION,
                            OrdersNavigator.ScreenRoute.RECEIPT,
                            OrdersNavigator.ScreenRoute.SAFETY ->
                                BottomConfiguration(
                                    isZalleFenFinderEnabled = false
                                )

                            // History is the only route that gets the default configuration in
                            // single-pane mode.
                            OrdersNavigator.ScreenRoute.HISTORY ->
                                NavigationSharedState.RequestedConfiguration.DefaultConfiguration(true)
                        }
                    )
                }
            }
        }
    }

    // RequestConfiguration is composed only once a request exists; while the value is null,
    // nothing is requested.
    readOrderStatus(orderStatus)?.let { requested ->
        RequestConfiguration(requested)
    }
}
