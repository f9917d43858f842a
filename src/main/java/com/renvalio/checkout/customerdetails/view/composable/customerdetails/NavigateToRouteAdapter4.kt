/*
 * Turns a CustomerDetailsEvents receiver into a one-argument function value; each call passes the
 * given CustomerDetailsRoutes to onRouteNavigated.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import checkout.customerdetails.events.CustomerDetailsEvents
import kotlin.jvm.internal.FunctionReferenceImpl
import customerdetails.nav.CustomerDetailsRoutes

/**
 * Arity 1 must agree with the single invoke parameter and with the one type named in the
 * descriptor.
 */
private class NavigateToRouteAdapter4(receiver: Any?) : FunctionReferenceImpl(
    1,
    receiver,
    CustomerDetailsEvents::class.java,
    "navigateToRoute",
    "navigateToRoute(Lcom/renvalio/checkout/customerdetails/view/composable/navigation/CustomerDetailsRoutes;)V",
    0,
), (CustomerDetailsRoutes) -> Any? {
    override operator fun invoke(p0: CustomerDetailsRoutes) {
        (receiver as CustomerDetailsEvents).onRouteNavigated(p0)
    }
}
