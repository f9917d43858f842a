/*
 * Identical in behaviour to FieldFocusedFunction3: each call hands its field argument directly to
 * onFieldFocused and returns nothing.
 */
package customerdetails.nav

import app.checkout.action.CustomerDetailsField
import checkout.customerdetails.events.CustomerDetailsEvents

internal class FieldFocusedFunction4(
    private val events: CustomerDetailsEvents,
) : (CustomerDetailsField) -> Unit {
    override operator fun invoke(it: CustomerDetailsField) = events.onFieldFocused(it)
}
