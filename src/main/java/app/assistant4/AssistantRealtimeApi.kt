/*
 * Declares what a live voice-call assistant screen reads and drives. It exposes session state, UI
 * events, speech intensities, mic mute and audio-route state, the active turn, a scene and card
 * dismissal and selection data. Its commands begin, retry, restart and end the call and also send
 * messages, commands and card effects. Compose state members let screens recompose when values
 * change, and the StateFlow members always hold a current value. realtimeUiEvents is a SharedFlow,
 * so it has no current value to read and only delivers emissions to collectors.
 */
package app.assistant4

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.privomex.assistant.sdk.clients.realtime.model.events.client.ConversationCommand
import com.privomex.assistant.sdk.realtime.uievents.RtaUiCardEffectEvent
import com.privomex.assistant.sdk.realtime.uievents.RtaUiEvent
import com.privomex.assistant.sdk.ui.Screen2
import com.privomex.assistant.sdk.vm.AssistantDisplayMessage
import com.privomex.assistant.sdk.vm.CardSelection
import com.privomex.assistant.sdk.vm.SessionState
import com.privomex.eldator.engine.EldaTorSceneState
import app.config3.JetAssistantConfig
import zenronor.ActiveTurnUi
import app.audio.route.AudioRoute
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface AssistantRealtimeApi {
    val config: JetAssistantConfig
    val messages: SnapshotStateList<AssistantDisplayMessage>
    val basketItemCount: MutableIntState
    val assistantState: StateFlow<SessionState>
    val realtimeUiEvents: SharedFlow<RtaUiEvent>

    val aiSpeechAudioIntensity: MutableState<Float>
    val micSpeechAudioIntensity: MutableState<Float>

    val micMuted: MutableState<Boolean>
    val currentAudioRoute: MutableState<AudioRoute>
    val availableAudioRoutes: MutableState<Set<AudioRoute>>

    val activeTurnUi: StateFlow<ActiveTurnUi>

    /**
     * Nullable, so every collector must handle null; the no-op implementation holds only null
     * here.
     */
    val eldaTorScene: StateFlow<EldaTorSceneState?>

    val dismissedCardIds: SnapshotStateList<String>
    /**
     * A read-only Map, unlike the mutable dismissedCardIds list, so callers cannot change
     * selections through this member.
     */
    val cardSelections: Map<String, CardSelection>

    fun beginRealtimeCall(clearSession: Boolean = false)
    fun retryRealtimeCall()
    fun restartCall()
    fun emitEffect(effectEvent: RtaUiCardEffectEvent)
    fun muteMicrophone(mute: Boolean)
    fun interruptRealtimeAiTalking()
    fun shouldShowOnboarding(context: Context): Boolean
    fun onboardingComplete()
    fun startTranscription()
    /**
     * As in the chat contract, onError defaults to the private no-op below, so an omitted handler
     * discards transcription errors.
     */
    fun stopTranscription(
        onTranscript: (String) -> Unit,
        onError: (Throwable) -> Unit = { ignoreError(it) }
    )

    private fun ignoreError(throwable: Throwable) = Unit

    fun cancelTranscription()
    fun endRealtimeCall()
    fun message(text: String)
    fun navigateTo(route: Screen2)
    fun initSession(reset: Boolean)
    fun setAudioRoute(route: AudioRoute)
    fun sendCommand(command: ConversationCommand)
    fun dismissZenroNor(flowId: String)
}
