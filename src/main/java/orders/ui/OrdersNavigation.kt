/*
 * Registers the Orders route as a composable destination with no custom argument types or deep
 * links, and navigates to it by passing a route object.
 */
package orders.ui

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavOptions
import androidx.navigation.compose.composable
import com.privomex.singleactivity.ui.NavigationRoute

fun NavController.navigateToOrders(
    orders: NavigationRoute.Orders,
    navOptions: NavOptions
) {
    navigate(orders, navOptions)
}

fun NavGraphBuilder.addOrdersDestination() {
    composable(NavigationRoute.Orders::class, typeMap = emptyMap(), deepLinks = emptyList(), content = OrdersComposableSingletons.ordersScreenLambda)
}
