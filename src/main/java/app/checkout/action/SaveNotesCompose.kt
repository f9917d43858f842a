/*
 * Customer-details UI event pairing a CustomerDetailsField with the new note string.
 */
package app.checkout.action

internal data class SaveNotesCompose(
    val customerDetailsFieldNotes: CustomerDetailsField,
    val noteNew: String,
) : CustomerDetailsUiEvent()
