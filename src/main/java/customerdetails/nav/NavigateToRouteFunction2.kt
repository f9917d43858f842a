/*
 * Single-expression route forwarder: each route passed in goes directly to onRouteNavigated, with
 * nothing else done.
 */
package customerdetails.nav

import checkout.customerdetails.events.CustomerDetailsEvents

internal class NavigateToRouteFunction2(
    private val events: CustomerDetailsEvents,
) : (CustomerDetailsRoutes) -> Unit {
    override operator fun invoke(it: CustomerDetailsRoutes) = events.onRouteNavigated(it)
}
