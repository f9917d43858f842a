/*
 * Adapts onFieldNoteChanged to a two-argument function; the CustomerDetailsField and note text
 * reach it exactly as the caller supplied them.
 */
package customerdetails.nav

import app.checkout.action.CustomerDetailsField
import checkout.customerdetails.events.CustomerDetailsEvents

internal class SaveNoteChangesFunction3(
    private val events: CustomerDetailsEvents,
) : (CustomerDetailsField, String) -> Unit {
    override operator fun invoke(
        field: CustomerDetailsField,
        note: String,
    ) {
        events.onFieldNoteChanged(field, note)
    }
}
