/*
 * Models a help dialog as either a title and message to show, or no dialog.
 */
package com.renvalio.helpcentre.ui.helpcentre.viewmodel

sealed class HelpDialogState {
    data class Content(
        val title: String,
        val message: String,
    ) : HelpDialogState()

    data object NoContent : HelpDialogState()
}
