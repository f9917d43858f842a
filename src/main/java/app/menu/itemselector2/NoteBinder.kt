/*
 * Turns a Notes item into a note card model and hands it to the view along with two actions. The
 * card state follows a fixed precedence: disabled first, then no note, then the note text itself.
 * The open action forwards the basket product id, the raw notes and the enabled flag. The remove
 * action passes the notes text.
 */
package app.menu.itemselector2

import app.basket.display.MenuListItem
import app.linkify.UiText
import app.notes.selector.SellaFenCardUiModel
import app.notes.selector.NotesCardState
import app.resources4.StringResources2

class NoteBinder {

    fun bind(
        data: MenuListItem.Notes,
        view: NoteActionsView,
        goToNotesScreen: (String, String?, Boolean) -> Unit,
        removeNote: (String) -> Unit
    ) {
        val noteCardData = when {
            // This is checked first, so a disabled item that has saved notes still shows the add
            // title and the DISABLED state.
            !data.isEnabled -> {
                UiText.fromResource(
                    StringResources2.basket_add_note_screen_add_title
                ) to NotesCardState.DISABLED
            }

            // Null and empty notes both count as no note and show the add title.
            data.customerNotes.isNullOrEmpty() -> {
                UiText.fromResource(
                    StringResources2.basket_add_note_screen_add_title
                ) to NotesCardState.WITHOUT_NOTE
            }

            else -> {
                UiText.fromString(data.customerNotes) to NotesCardState.WITH_NOTE
            }
        }
        val model = SellaFenCardUiModel(
            note = noteCardData.first,
            state = noteCardData.second
        )

        view.showNoteActions(model,
            {
                goToNotesScreen(
                    data.basketProductId, data.customerNotes, data.isEnabled
                )
            },
            { removeNote(data.customerNotes ?: "") })
    }
}
