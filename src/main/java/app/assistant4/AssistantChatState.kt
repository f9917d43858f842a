/*
 * Implements AssistantChatApi as one shared object whose state holders start from fixed values: a
 * non-debug config, the chat screen route, a fixed chat id, an empty message list, a basket count
 * of 1, an Idle reply flow and a mic intensity of 0.2. Most holders are Compose snapshot state, so
 * composables that read them recompose when something writes to them. The operation bodies here
 * (assist, navigateTo, transcription, session and preference calls) are empty, so calling them
 * changes none of this state. The queries all return false.
 */
package app.assistant4

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.privomex.assistant.sdk.clients.assistant.model.AssistantArgs
import com.privomex.assistant.sdk.clients.assistant.model.SuggestedAction
import com.privomex.assistant.sdk.model.DisplayMessage
import com.privomex.assistant.sdk.ui.Screen2
import app.assistant.AssistantChatEventLogger
import app.assistant.ChatEvent
import app.assistant.state.AssistantEvent
import app.config3.JetAssistantConfig
import app.config3.QuickChip
import app.consent.event.ConsentScreenEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

object AssistantChatState : AssistantChatApi {
    /**
     * Built once when the object is first used; the config getter hands back this same instance on
     * every read.
     */
    private val defaultConfig: JetAssistantConfig = JetAssistantConfig(isDebug = false)

    override val config: JetAssistantConfig
        get() = defaultConfig

    /**
     * Each ChatEvent the logger receives is forwarded to the private onEvent below, whose body is
     * empty.
     */
    override val eventTracker = AssistantChatEventLogger(
        onEvent = {
            onEvent(it)
        }
    )

    private fun onEvent(it: ChatEvent) {

    }

    /**
     * The route starts on ChatScreen; navigateTo here does not write to it.
     */
    override val currentChatRoute: MutableState<Screen2> = mutableStateOf(Screen2.ChatScreen)
    override val configChanged: MutableState<Boolean> = mutableStateOf(true)
    override val chatId: MutableState<String> = mutableStateOf("dummy-chat")
    /**
     * Starts empty and is never filled here; readers such as lists observe it as snapshot state.
     */
    override val messages: SnapshotStateList<DisplayMessage> = mutableStateListOf()

    /**
     * A plain mutable set, not Compose state, so changing it does not trigger recomposition;
     * saveUserQuickChips does not write to it.
     */
    override val userQuickChips = mutableSetOf<QuickChip>()
    override fun saveUserQuickChips(savedChips: Set<QuickChip>) {

    }

    override fun getPrefsFromAction(uiAction: ConsentScreenEvent): Boolean {
        return false
    }

    override fun updatePrefsFromAction(uiAction: ConsentScreenEvent) {

    }

    override val introSuggestedActions = mutableStateListOf<SuggestedAction>()

    override val showMenuAgentChips = true

    /**
     * The basket count starts at 1; MutableIntState holds the Int without boxing.
     */
    override val basketItemCount: MutableIntState = mutableIntStateOf(1)


    /**
     * A MutableStateFlow exposed only as StateFlow, so callers cannot emit. Nothing here writes to
     * it, so it stays Idle.
     */
    override val replyLoadingState: StateFlow<AssistantEvent> =
        MutableStateFlow(AssistantEvent.Idle)

    /**
     * mutableFloatStateOf returns a MutableFloatState, which is also a MutableState<Float>, with a
     * fixed starting value of 0.2f.
     */
    override val micSpeechAudioIntensity: MutableState<Float> = mutableFloatStateOf(0.2f)

    override fun initialize() {

    }

    override fun navigateTo(route: Screen2) {

    }


    override val isInitialGreetingPending: Boolean
        get() = false

    override fun requestInitialGreeting() {

    }

    override fun showSuppressedInitialGreeting(): Boolean {
        return false
    }

    override fun assist(
        message: String,
        data: AssistantArgs,
        excludeFromHistory: Boolean
    ) {

    }

    override fun retryAssist() {
    }


    override fun startTranscription() {}

    override fun stopTranscription(
        onTranscript: (String) -> Unit,
        onError: (Throwable) -> Unit
    ) {
    }

    override fun cancelTranscription() {

    }

    override fun newSession() {

    }
}
