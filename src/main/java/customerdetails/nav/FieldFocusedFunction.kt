/*
 * Adapts onFieldFocused to a one-argument function; whichever field arrives is forwarded as is,
 * with no filtering or deduplication.
 */
package customerdetails.nav

import app.checkout.action.CustomerDetailsField
import checkout.customerdetails.events.CustomerDetailsEvents

internal class FieldFocusedFunction(
    private val events: CustomerDetailsEvents,
) : (CustomerDetailsField) -> Unit {
    override operator fun invoke(focused: CustomerDetailsField) {
        events.onFieldFocused(focused)
    }
}
