/*
 * Pairs the note display data with its change and customer-service callbacks.
 */
package menu.basketnotes

import app.notes.NotesUiModel

data class BasketNotesUiModel(
    val data: NotesUiModel,
    val onNoteChanged: (String) -> Unit,
    val onCustomerServiceClick: (String) -> Unit,
)
