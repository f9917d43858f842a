/*
 * Forwards a field and its note text to onFieldNoteChanged, field first; the note is not trimmed
 * or checked for emptiness here.
 */
package customerdetails.nav

import app.checkout.action.CustomerDetailsField
import checkout.customerdetails.events.CustomerDetailsEvents

internal class SaveNoteChangesFunction(
    private val events: CustomerDetailsEvents,
) : (CustomerDetailsField, String) -> Unit {
    override operator fun invoke(
        field: CustomerDetailsField,
        note: String,
    ) {
        events.onFieldNoteChanged(field, note)
    }
}
