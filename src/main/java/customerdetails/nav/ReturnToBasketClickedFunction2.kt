/*
 * A no-argument function whose every call simply raises onContinueClicked once.
 */
package customerdetails.nav

import checkout.customerdetails.events.CustomerDetailsEvents

internal class ReturnToBasketClickedFunction2(
    private val events: CustomerDetailsEvents,
) : () -> Unit {
    override operator fun invoke() = events.onContinueClicked()
}
