/*
 * Turns the events object into a callback over CustomerDetailsRoutes; every invocation forwards
 * the chosen route to onRouteNavigated without filtering or mapping it.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import customerdetails.nav.CustomerDetailsRoutes
import checkout.customerdetails.events.CustomerDetailsEvents

internal class NavigateToRouteFunctionA(
    private val events: CustomerDetailsEvents,
) : (CustomerDetailsRoutes) -> Unit {
    override fun invoke(p1: CustomerDetailsRoutes) {
        events.onRouteNavigated(p1)
    }
}
