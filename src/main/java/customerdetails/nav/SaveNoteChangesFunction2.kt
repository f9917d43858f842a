/*
 * Reports note edits by passing the field and the note string, in that order, straight to
 * onFieldNoteChanged without any checks.
 */
package customerdetails.nav

import app.checkout.action.CustomerDetailsField
import checkout.customerdetails.events.CustomerDetailsEvents

internal class SaveNoteChangesFunction2(
    private val events: CustomerDetailsEvents,
) : (CustomerDetailsField, String) -> Unit {
    override operator fun invoke(
        field: CustomerDetailsField,
        note: String,
    ) {
        events.onFieldNoteChanged(field, note)
    }
}
