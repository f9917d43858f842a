/*
 * Implements AssistantRealtimeApi without doing anything: every command has an empty body and
 * shouldShowOnboarding returns false. As an object, it gives all callers one shared instance, so
 * its Compose lists and MutableState values are shared. Anything a caller writes to them stays,
 * because no method here resets them. The flows are built as mutable types but exposed by their
 * read-only types, and nothing here emits. Collectors therefore see only the initial values: Idle,
 * a default ActiveTurnUi and a null scene.
 */
package app.assistant4

import android.content.Context
import androidx.compose.runtime.MutableState
import com.privomex.assistant.sdk.clients.realtime.model.events.client.ConversationCommand
import com.privomex.assistant.sdk.realtime.uievents.RtaUiCardEffectEvent
import com.privomex.assistant.sdk.realtime.uievents.RtaUiEvent
import com.privomex.assistant.sdk.ui.Screen2
import com.privomex.assistant.sdk.vm.AssistantDisplayMessage
import com.privomex.assistant.sdk.vm.CardSelection
import com.privomex.assistant.sdk.vm.SessionState
import com.privomex.eldator.engine.EldaTorSceneState
import app.config3.JetAssistantConfig
import app.assistant.AssistantChatEventLogger
import zenronor.ActiveTurnUi
import app.audio.route.AudioRoute
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf

object NoOpAssistantRealtime : AssistantRealtimeApi {
    private val connectingState = mutableStateOf(false)
    override val config = JetAssistantConfig()
    private val eventTracker = AssistantChatEventLogger {}
    override val messages = mutableStateListOf<AssistantDisplayMessage>()
    /**
     * Starts at 1 rather than 0, so UI bound to it shows a count of one.
     */
    override val basketItemCount = mutableIntStateOf(1)

    override val assistantState: StateFlow<SessionState> =
        MutableStateFlow(SessionState.Idle)
    /**
     * A default MutableSharedFlow has no replay and nothing here emits to it, so collectors wait
     * without ever receiving an event.
     */
    override val realtimeUiEvents: SharedFlow<RtaUiEvent> =
        MutableSharedFlow()

    /**
     * mutableFloatStateOf returns a MutableFloatState, which is also a MutableState<Float>, so it
     * fits the declared type. Both intensities start at 0.2f.
     */
    override val aiSpeechAudioIntensity: MutableState<Float> = mutableFloatStateOf(0.2f)
    override val micSpeechAudioIntensity: MutableState<Float> = mutableFloatStateOf(0.2f)

    override val micMuted = mutableStateOf(false)
    /**
     * The route begins as SPEAKER, one of the two routes listed as available. Because
     * setAudioRoute is empty, it only changes if a caller writes this state directly.
     */
    override val currentAudioRoute = mutableStateOf(AudioRoute.SPEAKER)
    override val availableAudioRoutes = mutableStateOf(setOf(AudioRoute.SPEAKER, AudioRoute.EARPIECE))

    override val activeTurnUi: StateFlow<ActiveTurnUi> =
        MutableStateFlow(ActiveTurnUi())


    override val eldaTorScene: StateFlow<EldaTorSceneState?> =
        MutableStateFlow<EldaTorSceneState?>(null)

    override val dismissedCardIds = mutableStateListOf<String>()
    /**
     * Empty, so every card id lookup yields null.
     */
    override val cardSelections: Map<String, CardSelection> = emptyMap()

    override fun muteMicrophone(mute: Boolean) {}
    override fun interruptRealtimeAiTalking() {}
    /**
     * Returns false for any context without reading it.
     */
    override fun shouldShowOnboarding(context: Context) = false

    override fun onboardingComplete() {}

    override fun startTranscription() { }
    /**
     * Neither callback is ever invoked, so a caller waiting for a transcript or an error never
     * hears back. onError has no default here because an override inherits the interface's
     * default.
     */
    override fun stopTranscription(
        onTranscript: (String) -> Unit,
        onError: (Throwable) -> Unit
    ) {
    }

    override fun cancelTranscription() { }
    override fun beginRealtimeCall(clearSession: Boolean) {}
    override fun retryRealtimeCall() {}

    override fun restartCall() {}

    override fun emitEffect(effectEvent: RtaUiCardEffectEvent) {}
    override fun endRealtimeCall() {}

    override fun message(text: String) {}
    override fun navigateTo(route: Screen2) {}
    override fun initSession(reset: Boolean) {}

    override fun setAudioRoute(route: AudioRoute) {}
    override fun sendCommand(command: ConversationCommand) {}
    override fun dismissZenroNor(flowId: String) {}
}
