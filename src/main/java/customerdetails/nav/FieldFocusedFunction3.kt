/*
 * Expression-bodied form of the focus forwarder; every CustomerDetailsField it receives is
 * reported through onFieldFocused without checks.
 */
package customerdetails.nav

import app.checkout.action.CustomerDetailsField
import checkout.customerdetails.events.CustomerDetailsEvents

internal class FieldFocusedFunction3(
    private val events: CustomerDetailsEvents,
) : (CustomerDetailsField) -> Unit {
    override operator fun invoke(it: CustomerDetailsField) = events.onFieldFocused(it)
}
