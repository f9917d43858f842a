/*
 * Wraps a CustomerDetailsEvents receiver as a one-argument function value that forwards a
 * CustomerDetailsRoutes value to onRouteNavigated.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import checkout.customerdetails.events.CustomerDetailsEvents
import kotlin.jvm.internal.FunctionReferenceImpl
import customerdetails.nav.CustomerDetailsRoutes

private class NavigateToRouteAdapter7(receiver: Any?) : FunctionReferenceImpl(
    1,
    receiver,
    CustomerDetailsEvents::class.java,
    "navigateToRoute",
    "navigateToRoute(Lcom/renvalio/checkout/customerdetails/view/composable/navigation/CustomerDetailsRoutes;)V",
    0,
), (CustomerDetailsRoutes) -> Any? {
    /**
     * The Unit result satisfies the declared Any? return type of the function interface.
     */
    override operator fun invoke(p0: CustomerDetailsRoutes) {
        (receiver as CustomerDetailsEvents).onRouteNavigated(p0)
    }
}
