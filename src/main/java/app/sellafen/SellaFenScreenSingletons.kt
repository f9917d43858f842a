/*
 * Holds one composable lambda that renders SellaFenScreen with a fixed add-note model and no-op
 * callbacks, giving a ready sample of the screen in its add state.
 */
package app.sellafen

import androidx.compose.runtime.Composable
import app.linkify.UiText
import app.notes.NotesUiModel
import app.notes.NoteStatus
import app.resources4.StringResources2 as StringResources
import com.privomex.pie2.components.ButtonVariant2

internal object SellaFenScreenSingletons {
    /**
     * The model mixes literal text from UiText.fromString with resource text from
     * UiText.fromResource, and the prefilled note shows the field with existing content.
     */
    val sellaFenScreenLambda: @Composable () -> Unit = {
        SellaFenScreen(
            data = NotesUiModel(
                basketProductId = "123",
                status = NoteStatus.ADD,
                title = UiText.fromString("Add Note"),
                subtitle = UiText.fromResource(StringResources.menu_add_note_screen_subtitle),
                notePlaceholder = UiText.fromResource(StringResources.customer_details_form_hint_add_note_kitchen_compose),
                note = "no pickles",
                positiveText = UiText.fromString("Add"),
                negativeText = UiText.fromString("Cancel"),
                negativeTextColor = ButtonVariant2.Ghost
            ),
            onNoteChanged = { _: String -> Unit },
            onDismiss = {},
            onCustomerServiceClick = {}
        )
    }
}
