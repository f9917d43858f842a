/*
 * Wraps a CustomerDetailsEvents receiver as a function value that forwards a single
 * CustomerDetailsRoutes argument to onRouteNavigated.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import checkout.customerdetails.events.CustomerDetailsEvents
import kotlin.jvm.internal.FunctionReferenceImpl
import customerdetails.nav.CustomerDetailsRoutes

private class NavigateToRouteAdapter3(receiver: Any?) : FunctionReferenceImpl(
    1,
    receiver,
    CustomerDetailsEvents::class.java,
    "navigateToRoute",
    "navigateToRoute(Lcom/renvalio/checkout/customerdetails/view/composable/navigation/CustomerDetailsRoutes;)V",
    0,
), (CustomerDetailsRoutes) -> Any? {
    /**
     * The route reaches onRouteNavigated unchanged, and a wrong receiver type fails only here, at
     * call time.
     */
    override operator fun invoke(p0: CustomerDetailsRoutes) {
        (receiver as CustomerDetailsEvents).onRouteNavigated(p0)
    }
}
