/*
 * Turns each CustomerDetailsRoutes value into an onRouteNavigated call; no navigation happens
 * here, it is only reported.
 */
package customerdetails.nav

import checkout.customerdetails.events.CustomerDetailsEvents

internal class NavigateToRouteFunction(
    private val events: CustomerDetailsEvents,
) : (CustomerDetailsRoutes) -> Unit {
    override operator fun invoke(it: CustomerDetailsRoutes) {
        events.onRouteNavigated(it)
    }
}
