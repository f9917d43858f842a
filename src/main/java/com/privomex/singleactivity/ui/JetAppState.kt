/*
 * Holds the navigation state and actions for the single-activity UI. It tracks the current
 * destination, maps it to a top-level route, and sends navigation requests to the
 * NavHostController with launchSingleTop set. Top-level navigation pops back to the graph's start
 * destination. The home-route variant also pops that start destination and makes the new route the
 * start. Selecting Rewards also sends a reload event to MainViewModel.
 */
package com.privomex.singleactivity.ui

import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.navOptions
import ixtenix.navigateToAssistant
import app.gifting4.navigateToGifting
import home.navigateToRoute
import kotlinx.coroutines.CoroutineScope
import app.navigation.bar.NavigationUiState
import app.notifications.nav.navigateToNotificationPreferences
import orders.ui.navigateToOrders
import rewards.compose.navigateToRewards
import app.settings.ui.navigateToSettings
import ui.vouchers.navigateToVouchers

@Stable
class JetAppState(
    private val mainViewModel: MainViewModel,
    val navController: NavHostController,
    val coroutineScope: CoroutineScope,
    private val windowSizeClass: WindowSizeClass
) {
    /**
     * Remembers the last non-null destination, because the back stack flow starts at null.
     */
    private val currentDestinationState = mutableStateOf<NavDestination?>(null)

    /**
     * Can only be read in composition. While the collected entry is null, as it is at first, this
     * falls back to the remembered destination.
     */
    val currentDestination: NavDestination?
        @Composable get() = navController
            .currentBackStackEntryFlow
            .collectAsState(initial = null)
            .value
            ?.destination
            .also {
                if(it != null) {
                    currentDestinationState.value = it
                }
            } ?: currentDestinationState.value

    @Composable
    fun currentTopLevelDestination(
        currentDestination: NavDestination?,
        navigationUiState: NavigationUiState
    ): TopLevelRoute? {
        // Returns the first nav item whose route class matches the destination. It is null when
        // the destination is null or nothing matches. Each checked item must have a non-null
        // route.
        return navigationUiState.items.firstOrNull { navItem ->
            currentDestination?.hasRoute(navItem.topLevelDestination.route!!::class) == true
        }?.topLevelDestination
    }

    fun navigateUp() {
        navController.navigateUp()
    }

    /**
     * This uses launchSingleTop only, so the back stack is kept and gifting goes on top of the
     * current screen.
     */
    fun navigateToGifting(giftingState: String) {
        navController.navigateToGifting(
            gifting = NavigationRoute.Gifting(giftingState),
            navOptions = navOptions {
                launchSingleTop = true
            }
        )
    }

    fun navigateToTopLevel(topLevelDestination: TopLevelRoute) {
        // Popping to the start destination, which is kept, stops tab switches from piling up
        // screens. launchSingleTop reuses the top entry when it is the same route.
        val topLevelNavOptions = navOptions {
            popUpTo(navController.graph.findStartDestination().id)
            launchSingleTop = true
        }
        when (topLevelDestination) {
            is TopLevelRoute.HomeRoute -> {
                navigateToRoute(
                    navController = navController,
                    route = topLevelDestination.route,
                    navOptions = topLevelNavOptions
                )
            }

            is TopLevelRoute.OrdersRoute -> {
                navController.navigateToOrders(
                    orders = topLevelDestination.route,
                    navOptions = topLevelNavOptions
                )
            }

            is TopLevelRoute.RewardsRoute -> {
                // Sent before navigating, each time Rewards is chosen.
                mainViewModel.onAction(MainScreenEvent.ReloadRewards)
                navController.navigateToRewards(
                    navOptions = topLevelNavOptions
                )
            }

            is TopLevelRoute.SettingsRoute -> {
                navController.navigateToSettings(
                    navOptions = topLevelNavOptions
                )
            }

            is TopLevelRoute.AssistantRoute -> {
                navController.navigateToAssistant(
                    navOptions = topLevelNavOptions
                )
            }

            is TopLevelRoute.NotificationPreferencesRoute -> {
                navController.navigateToNotificationPreferences(
                    navOptions = topLevelNavOptions
                )
            }

            is TopLevelRoute.GiftingRoute -> {
                navController.navigateToGifting(
                    gifting = topLevelDestination.giftingRoute,
                    navOptions = topLevelNavOptions
                )
            }
        }
    }

    fun navigateToHome(isInitial: Boolean) {
        // When isInitial, the back stack is first reset with the assistant as a top-level tab. The
        // navigation below runs in both cases.
        if (isInitial) {
            navigateToTopLevel(TopLevelRoute.AssistantRoute())
        }
        // The assistant goes on top of the current destination; already on top, it is reused.
        navController.navigateToAssistant(
            navOptions = navOptions {
                launchSingleTop = true
            }
        )
    }

    fun navigateToOnboarding(isInitial: Boolean) {
        // When isInitial, Rewards opens first as a top-level tab, which also sends ReloadRewards.
        // Vouchers is then pushed in both cases.
        if (isInitial) {
            navigateToTopLevel(TopLevelRoute.RewardsRoute())
        }
        navController.navigateToVouchers(
            navOptions = navOptions {
                launchSingleTop = true
            }
        )
    }

    fun navigateToTopLevelRestoringState(topLevelDestination: TopLevelRoute.HomeRoute) {
        val topLevelNavOptions = navOptions {
            // inclusive also pops the old start destination, leaving only the new home route.
            popUpTo(navController.graph.findStartDestination().id) {
                inclusive = true
            }
            launchSingleTop = true
        }
        navigateToRoute(
            navController = navController,
            route = topLevelDestination.route,
            navOptions = topLevelNavOptions
        )
        // Later popUpTo(findStartDestination) calls in navigateToTopLevel then pop back to this
        // home route.
        navController.graph.setStartDestination(topLevelDestination.route)
    }
}
