/*
 * A no-argument callback that calls deleteProjectCode on the supplied events object each time it
 * runs.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import checkout.customerdetails.events.CustomerDetailsEvents

internal class DeleteProjectCodeFunction(
    private val events: CustomerDetailsEvents,
) : () -> Unit {
    override fun invoke() {
        events.deleteProjectCode()
    }
}
