/*
 * A no-argument callback that, when invoked, calls onPhoneAddClicked on the events object it was
 * built with.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import checkout.customerdetails.events.CustomerDetailsEvents

internal class OpenAddressBookFunction(
    private val events: CustomerDetailsEvents,
) : () -> Unit {
    override fun invoke() {
        events.onPhoneAddClicked()
    }
}
