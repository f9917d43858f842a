/*
 * Callback over a CustomerDetailsField and a Float that passes both, field first, to
 * onScrollPositionChanged, the same way as StoreScrollPositionFunctionA.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import app.checkout.action.CustomerDetailsField
import checkout.customerdetails.events.CustomerDetailsEvents

internal class StoreScrollPositionFunctionB(
    private val events: CustomerDetailsEvents,
) : (CustomerDetailsField, Float) -> Unit {
    override fun invoke(p1: CustomerDetailsField, p2: Float) {
        events.onScrollPositionChanged(p1, p2)
    }
}
