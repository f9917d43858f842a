/*
 * Supplies sample card models for the preview, one for each note state, both with the same literal
 * note text. This lets the plus-icon and trash-icon layouts be compared.
 */
package app.sellafen

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import app.linkify.UiText
import app.notes.selector.SellaFenCardUiModel
import app.notes.selector.NotesCardState

class SellaFenPreviewProvider : PreviewParameterProvider<SellaFenCardUiModel> {

    /**
     * The getter builds a new sequence on every access.
     */
    override val values: Sequence<SellaFenCardUiModel>
        get() = sequenceOf(
            SellaFenCardUiModel(
                state = NotesCardState.WITHOUT_NOTE,
                note = UiText.fromString("Note")
            ),
            SellaFenCardUiModel(
                state = NotesCardState.WITH_NOTE,
                note = UiText.fromString("Note")
            )
        )

}
