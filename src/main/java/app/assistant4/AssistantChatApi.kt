/*
 * Declares what a chat-style assistant screen reads and drives. It exposes observable Compose
 * state (messages, chat id, current route, basket count, mic intensity) and a StateFlow of
 * reply-loading events. It also offers commands for sending messages, transcription, sessions,
 * consent preferences and quick chips.
 */
package app.assistant4

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.privomex.assistant.sdk.clients.assistant.model.AssistantArgs
import com.privomex.assistant.sdk.clients.assistant.model.SuggestedAction
import com.privomex.assistant.sdk.model.DisplayMessage
import com.privomex.assistant.sdk.ui.Screen2
import app.config3.JetAssistantConfig
import app.config3.QuickChip
import app.assistant.AssistantChatEventLogger
import app.assistant.state.AssistantEvent
import app.consent.event.ConsentScreenEvent
import kotlinx.coroutines.flow.StateFlow

interface AssistantChatApi {
    val config: JetAssistantConfig
    val replyLoadingState: StateFlow<AssistantEvent?>
    val configChanged: MutableState<Boolean>
    val messages: SnapshotStateList<DisplayMessage>
    val chatId: MutableState<String>
    val currentChatRoute: MutableState<Screen2>
    val basketItemCount: MutableIntState
    val micSpeechAudioIntensity: MutableState<Float>

    val userQuickChips: Set<QuickChip>

    val showMenuAgentChips: Boolean

    val introSuggestedActions: SnapshotStateList<SuggestedAction>

    fun showSuppressedInitialGreeting(): Boolean

    val isInitialGreetingPending: Boolean

    fun requestInitialGreeting()

    val eventTracker: AssistantChatEventLogger

    fun getPrefsFromAction(uiAction: ConsentScreenEvent): Boolean
    fun updatePrefsFromAction(uiAction: ConsentScreenEvent)

    fun assist(
        message: String,
        data: AssistantArgs = AssistantArgs.None,
        excludeFromHistory: Boolean = false
    )

    fun navigateTo(route: Screen2)
    fun startTranscription()
    /**
     * onTranscript receives the transcribed text; onError is optional and falls back to
     * ignoreError below.
     */
    fun stopTranscription(
        onTranscript: (String) -> Unit,
        onError: (Throwable) -> Unit = { ignoreError(it) }
    )

    /**
     * Default behind stopTranscription's onError: it returns Unit and drops the throwable, so a
     * caller that omits onError gets no signal that transcription failed.
     */
    private fun ignoreError(throwable: Throwable) = Unit

    fun cancelTranscription()
    fun initialize()
    fun newSession()
    fun retryAssist()
    fun saveUserQuickChips(savedChips: Set<QuickChip>)
}
