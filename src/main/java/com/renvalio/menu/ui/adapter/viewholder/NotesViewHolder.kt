/*
 * Implements NoteActionsView over a ComposeView that is also the holder's root view.
 */
package com.renvalio.menu.ui.adapter.viewholder

import androidx.compose.ui.platform.ComposeView
import app.menu.itemselector2.NoteActionsView
import app.sellafen.SellaFenCard
import app.notes.selector.SellaFenCardUiModel

class NotesViewHolder(
    private val composeView: ComposeView
) : BaseViewHolder(composeView), NoteActionsView{

    override fun showNoteActions(
        data: SellaFenCardUiModel,
        goToNotesScreen: () -> Unit,
        removeNote: () -> Unit
    ) {
        // Each call replaces the composition with a SellaFenCard bound to the given model and both
        // callbacks.
        composeView.setContent {
            SellaFenCard(data, goToNotesScreen, removeNote)
        }
    }
}
