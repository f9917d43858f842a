/*
 * Turns a CustomerDetailsEvents receiver into a no-argument function value whose call runs
 * deleteProjectCode and yields Unit.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import checkout.customerdetails.events.CustomerDetailsEvents
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Arity 0 and the ()V descriptor describe a void call with no arguments.
 */
private class DeleteProjectCodeAdapter(receiver: Any?) : FunctionReferenceImpl(
    0,
    receiver,
    CustomerDetailsEvents::class.java,
    "deleteProjectCode",
    "deleteProjectCode()V",
    0,
), () -> Any? {
    override operator fun invoke() {
        (receiver as CustomerDetailsEvents).deleteProjectCode()
    }
}
