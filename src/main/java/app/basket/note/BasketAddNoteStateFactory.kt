/*
 * Builds the note screen's UI model for one basket product in one of three modes: adding a note,
 * editing an existing note, or a permanent add mode. `create` picks the mode from its flag and the
 * current note text. Each private builder fills the same `NotesUiModel` with its own title,
 * subtitle, hint, note text, button labels and secondary-button style.
 */
package app.basket.note

import app.notes.NoteStatus
import app.notes.NotesUiModel
import app.resources4.StringResources2
import app.linkify.UiText
import com.privomex.pie.utils.emptyString
import com.privomex.pie2.components.ButtonVariant2

class BasketAddNoteStateFactory {

    /**
     * Starts from an empty note, and the secondary button cancels with the plain ghost style.
     */
    private fun buildAddState(basketProductId: String) = NotesUiModel(
        basketProductId = basketProductId,
        status = NoteStatus.ADD,
        title = UiText.fromResource(StringResources2.basket_add_note_screen_add_title),
        subtitle = UiText.fromResource(StringResources2.basket_add_note_screen_subtitle),
        notePlaceholder = UiText.fromResource(StringResources2.basket_add_note_screen_text_placeholder),
        note = String.emptyString(),
        positiveText = UiText.fromResource(StringResources2.basket_add_note_screen_add_button),
        negativeText = UiText.fromResource(StringResources2.basket_add_note_screen_cancel_button),
        negativeTextColor = ButtonVariant2.Ghost,
    )

    /**
     * Pre-fills the existing note and turns the secondary button into a remove action with the
     * destructive style, so this mode is only reached when a note exists.
     */
    private fun buildEditState(basketProductId: String, customerNotes: String) = NotesUiModel(
        basketProductId = basketProductId,
        status = NoteStatus.EDIT,
        title = UiText.fromResource(StringResources2.basket_add_note_screen_edit_title),
        subtitle = UiText.fromResource(StringResources2.basket_add_note_screen_subtitle),
        notePlaceholder = UiText.fromResource(StringResources2.basket_add_note_screen_text_placeholder),
        note = customerNotes,
        positiveText = UiText.fromResource(StringResources2.basket_add_note_screen_save_button),
        negativeText = UiText.fromResource(StringResources2.basket_add_note_screen_remove_button),
        negativeTextColor = ButtonVariant2.DestructiveGhost,
    )

    /**
     * Keeps the add-mode buttons but uses the menu subtitle and kitchen hint; a null note becomes
     * empty, and a non-empty note is kept as it is.
     */
    private fun buildPermanentAddState(basketProductId: String, customerNotes: String?) = NotesUiModel(
        basketProductId = basketProductId,
        status = NoteStatus.PERMANENT_ADD,
        title = UiText.fromResource(StringResources2.basket_add_note_screen_add_title),
        subtitle = UiText.fromResource(StringResources2.menu_add_note_screen_subtitle),
        notePlaceholder = UiText.fromResource(StringResources2.customer_details_form_hint_add_note_kitchen_compose),
        note = customerNotes ?: String.emptyString(),
        positiveText = UiText.fromResource(StringResources2.basket_add_note_screen_add_button),
        negativeText = UiText.fromResource(StringResources2.basket_add_note_screen_cancel_button),
        negativeTextColor = ButtonVariant2.Ghost,
    )

    fun create(
        customerNotes: String?,
        basketProductId: String,
        permanentAddUiState: Boolean = false
    ) = when {
        // The permanent flag wins over note content, so a product with the note "no onions" and
        // `permanentAddUiState` true still gets `PERMANENT_ADD`, not `EDIT`.
        permanentAddUiState -> buildPermanentAddState(basketProductId, customerNotes)
        // Null and "" both count as no note, so an empty string opens the add screen rather than
        // an edit of a blank note.
        customerNotes.isNullOrEmpty() -> buildAddState(basketProductId)
        else -> buildEditState(basketProductId, customerNotes)
    }
}
