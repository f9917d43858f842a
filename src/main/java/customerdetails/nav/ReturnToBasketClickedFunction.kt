/*
 * Each invocation raises onContinueClicked, with no arguments and no other event.
 */
package customerdetails.nav

import checkout.customerdetails.events.CustomerDetailsEvents

internal class ReturnToBasketClickedFunction(
    private val events: CustomerDetailsEvents,
) : () -> Unit {
    override operator fun invoke() = events.onContinueClicked()
}
