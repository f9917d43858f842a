/*
 * Forwards each invocation to onContinueClicked; holds no state between calls.
 */
package customerdetails.nav

import checkout.customerdetails.events.CustomerDetailsEvents

internal class ReturnToBasketClickedFunction3(
    private val events: CustomerDetailsEvents,
) : () -> Unit {
    override operator fun invoke() = events.onContinueClicked()
}
