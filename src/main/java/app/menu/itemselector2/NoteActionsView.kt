/*
 * Renders a note card with callbacks to open the notes screen or remove the note.
 */
package app.menu.itemselector2

import app.notes.selector.SellaFenCardUiModel

interface NoteActionsView {
    fun showNoteActions(data: SellaFenCardUiModel, goToNotesScreen: (() -> Unit), removeNote: (() -> Unit))
}
