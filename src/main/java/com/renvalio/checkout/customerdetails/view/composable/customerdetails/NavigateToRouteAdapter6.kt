/*
 * Exposes onRouteNavigated on a CustomerDetailsEvents receiver as a function value of one
 * CustomerDetailsRoutes argument that returns Unit.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import checkout.customerdetails.events.CustomerDetailsEvents
import kotlin.jvm.internal.FunctionReferenceImpl
import customerdetails.nav.CustomerDetailsRoutes

/**
 * The receiver passed here is kept by the reference and takes part in its equality, along with
 * name and descriptor.
 */
private class NavigateToRouteAdapter6(receiver: Any?) : FunctionReferenceImpl(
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
