/*
 * Shows QuickReplyChips for the suggested actions only when showChips is true, passing each
 * clicked action to onSuggestionClicked and forwarding jumpToBottom. Otherwise it emits nothing.
 */
package com.privomex.assistant.sdk.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.privomex.assistant.sdk.clients.assistant.model.SuggestedAction

@Composable
fun MenuAgentChipsContainer(
    showChips: Boolean,
    suggestedActions: List<SuggestedAction>,
    onSuggestionClicked: (SuggestedAction) -> Unit,
    jumpToBottom: MutableState<Long>
) {
    if(showChips) {
        QuickReplyChips(suggestedActions = suggestedActions, onSuggestedActionClicked = {
            onSuggestionClicked(it)
        }, jumpToBottom = jumpToBottom)
    }
}
