/*
 * Raises onFreeDeliveryTermsClicked with both string arguments fixed as empty, so callers supply
 * no arguments of their own.
 */
package customerdetails.nav

import checkout.customerdetails.events.CustomerDetailsEvents

internal class ShowFreeDeliveryTermsFunction(
    private val events: CustomerDetailsEvents,
) : () -> Unit {
    override operator fun invoke() = events.onFreeDeliveryTermsClicked("", "")
}
