/*
 * Compose entry point for the assistant chat button, which shows a small spacer and the button
 * only while the view model reports it visible.
 */
package chatbutton

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.compose.ui.platform.LocalInspectionMode
import com.privomex.assistant.sdk.ui.AssistantChatButton
import com.renvalio.assistant.ui.button.ChatButtonViewModel

@Composable
fun ChatButton(onAssistantChatButtonClicked: () -> Unit) {
    // In inspection mode (previews) nothing is emitted, and InnerChatButton never runs, so no view model
    // is obtained.
    if (LocalInspectionMode.current) return
    InnerChatButton(onAssistantChatButtonClicked = onAssistantChatButtonClicked)
}

@Composable
private fun InnerChatButton(
    onAssistantChatButtonClicked: () -> Unit,
    model: ChatButtonViewModel = hiltViewModel(),
) {
    // Collecting with lifecycle stops updates while the owner is below STARTED. When the button is
    // hidden, nothing is emitted, including the spacer.
    if (model.isIxteNixVisible.collectAsStateWithLifecycle().isVisible) {
        Spacer(modifier = Modifier.size(4.dp))
        AssistantChatButton(onClick = onAssistantChatButtonClicked)
    }
}

/**
 * Reading value during composition subscribes this scope to changes.
 */
private val State<Boolean>.isVisible get() = value
