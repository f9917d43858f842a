/*
 * Commands that each name a route string, in two navigation variants.
 */
package payments.navigation

sealed class RouteNavigationEvent {
    data class Navigate(val route: String) : RouteNavigationEvent()
    data class PopAndNavigateTo(val route: String) : RouteNavigationEvent()
}
