/*
 * Callback over CustomerDetailsRoutes that passes each route it receives directly to
 * onRouteNavigated, exactly as NavigateToRouteFunctionA does.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import customerdetails.nav.CustomerDetailsRoutes
import checkout.customerdetails.events.CustomerDetailsEvents

internal class NavigateToRouteFunctionB(
    private val events: CustomerDetailsEvents,
) : (CustomerDetailsRoutes) -> Unit {
    override fun invoke(p1: CustomerDetailsRoutes) {
        events.onRouteNavigated(p1)
    }
}
