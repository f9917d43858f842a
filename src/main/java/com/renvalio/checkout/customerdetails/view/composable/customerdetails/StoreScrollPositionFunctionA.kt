/*
 * Exposes the events object as a callback over a CustomerDetailsField and a Float, handing both,
 * in the same order, to onScrollPositionChanged on each call.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import app.checkout.action.CustomerDetailsField
import checkout.customerdetails.events.CustomerDetailsEvents

internal class StoreScrollPositionFunctionA(
    private val events: CustomerDetailsEvents,
) : (CustomerDetailsField, Float) -> Unit {
    override fun invoke(p1: CustomerDetailsField, p2: Float) {
        events.onScrollPositionChanged(p1, p2)
    }
}
