package app.sellafen

import androidx.compose.runtime.Composable
import app.linkify.UiText
import app.notes.NotesUiModel
import app.notes.NoteStatus
import app.resources4.StringResources2 as StringResources
import com.privomex.pie2.components.ButtonVariant2

/**
 * Holds a fixed sample screen in the ADD state with "no pickles" prefilled. The callbacks ignore
 * their input, so typing, cancel and submit change nothing.
 */
internal object SellaFenScreenSingletons {
    /**
     * An object-level val, so every use shares one lambda instance.
     */
    val sellaFenScreenLambda: @Composable () -> Unit = {
        SellaFenScreen(
            notesUiModel = NotesUiModel(
                headerName = "123",
                status = NoteStatus.ADD,
                titleText = UiText.fromString("Add Note"),
                subtitleText = UiText.fromResource(StringResources.menu_add_note_screen_subtitle),
                textAreaHintText = UiText.fromResource(StringResources.customer_details_form_hint_add_note_kitchen_compose),
                textAreaViewText = "no pickles",
                submitButtonText = UiText.fromString("Add"),
                cancelButtonText = UiText.fromString("Cancel"),
                submitButtonStyle = ButtonVariant2.Ghost
            ),
            onNoteTextChange = { _: String -> Unit },
            onCancel = {},
            onSubmit = {}
        )
    }
}
