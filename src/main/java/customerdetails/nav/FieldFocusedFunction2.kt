/*
 * Same forwarding as FieldFocusedFunction: the focused field goes straight to onFieldFocused, so
 * repeated focus events are each reported.
 */
package customerdetails.nav

import app.checkout.action.CustomerDetailsField
import checkout.customerdetails.events.CustomerDetailsEvents

internal class FieldFocusedFunction2(
    private val events: CustomerDetailsEvents,
) : (CustomerDetailsField) -> Unit {
    override operator fun invoke(focused: CustomerDetailsField) {
        events.onFieldFocused(focused)
    }
}
