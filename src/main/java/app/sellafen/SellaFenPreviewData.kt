package app.sellafen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.linkify.UiText
import app.notes.NoteStatus
import app.notes.NotesUiModel
import com.privomex.pie2.components.ButtonVariant2

/**
 * the item-notes screen's preview cases: an item without a note, and one whose note
 * runs over several lines.
 */
enum class PreviewTestCase { EMPTY, MULTIPLE }

@Composable
fun rememberNotesUiModel(previewTestCase: PreviewTestCase): NotesUiModel = remember(previewTestCase) {
    NotesUiModel(
        basketProductId = "preview",
        status = if (previewTestCase == PreviewTestCase.EMPTY) NoteStatus.ADD else NoteStatus.EDIT,
        title = UiText.fromString("Item notes"),
        subtitle = UiText.fromString("Add a note for the restaurant"),
        notePlaceholder = UiText.fromString("Write your note"),
        note = if (previewTestCase == PreviewTestCase.EMPTY) "" else "No onions\nExtra sauce\nCut in half",
        positiveText = UiText.fromString("Save"),
        negativeText = UiText.fromString("Remove"),
        negativeTextColor = ButtonVariant2.Secondary,
    )
}
