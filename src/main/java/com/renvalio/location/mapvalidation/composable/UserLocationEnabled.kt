/*
 * Toggles the conversation sheet, then reports the pin as moved with true.
 */
package com.renvalio.location.mapvalidation.composable

import mapstate.ConversationUiState

private fun userLocationEnabled(
    conversationState: ConversationUiState,
    onPinMoved: (Boolean) -> Unit,
) {
    conversationState.onSheetToggled()
    onPinMoved(true)
}
