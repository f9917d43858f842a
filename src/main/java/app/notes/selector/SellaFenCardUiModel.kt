/*
 * Pairs the note text, as UiText, with one NotesCardState value.
 */
package app.notes.selector

import app.linkify.UiText

data class SellaFenCardUiModel(
    val note: UiText,
    val state: NotesCardState
)
