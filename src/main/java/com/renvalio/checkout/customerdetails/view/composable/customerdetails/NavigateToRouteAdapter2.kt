/*
 * Exposes onRouteNavigated on a CustomerDetailsEvents receiver as a one-argument function value
 * that takes a CustomerDetailsRoutes.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import checkout.customerdetails.events.CustomerDetailsEvents
import kotlin.jvm.internal.FunctionReferenceImpl
import customerdetails.nav.CustomerDetailsRoutes

/**
 * Apart from its class name, this matches NavigateToRouteAdapter1, so a change to one needs the
 * same change in the other.
 */
private class NavigateToRouteAdapter2(receiver: Any?) : FunctionReferenceImpl(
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
