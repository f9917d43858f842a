/*
 * Wraps the SDK chat background in a full-width Box anchored top-start.
 */
package composables

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.privomex.assistant.sdk.ui.chat.AssistantChatBackground

@Composable
fun AssistantShaderBackground(modifier: Modifier = Modifier) {
    Box(modifier = modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
        // Uses a fresh Modifier, so caller modifiers apply only to the outer Box.
        AssistantChatBackground(
            modifier = Modifier.fillMaxWidth(),
        )
    }
}
