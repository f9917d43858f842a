/*
 * Provides a composable app-bar title and a body lambda for previewing
 * ConsentAmendScreenRebranded.
 */
package com.privomex.assistant.sdk.ui.consent

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.assistant4.AssistantChatState
import app.assistant4.AssistantStrings
import app.theme3.JetThemeValues

object ConsentAmendScreenRebrandedPreviews{
    val appBarTitleLambda: @Composable () -> Unit = {
        Text(
            text = stringResource(AssistantStrings.assistant_chat_app_bar_consent_and_privacy),
            style = (JetThemeValues.typography.bodyLarge)
        )
    }

    /**
     * This lambda passes AssistantChatState itself as the assistant and drops every UI action
     * through an empty handler.
     */
    val screenLambda: @Composable () -> Unit = {
        ConsentAmendScreenRebranded(
            assistant = AssistantChatState,
            onUiAction = {})
    }

}
