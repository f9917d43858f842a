package com.privomex.assistant.sdk.vm

import android.app.Application
import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.assistant.AssistantChatEventLogger
import app.assistant4.AssistantRealtimeApi
import app.audio.route.AudioRoute
import app.config3.JetAssistantConfig
import com.privomex.assistant.sdk.clients.realtime.model.events.client.ConversationCommand
import com.privomex.assistant.sdk.realtime.uievents.RtaUiCardEffectEvent
import com.privomex.assistant.sdk.realtime.uievents.RtaUiEvent
import com.privomex.assistant.sdk.ui.Screen2
import com.privomex.eldator.engine.EldaTorSceneState
import com.renvalio.kirk.Kirk
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import zenronor.ActiveTurnUi

/**
 * The assistant's realtime (voice call) view model, made by [AssistantViewModelFactory2] for the
 * Assistant tab. It holds the call's state (session, microphone, audio route, cards) and hands
 * navigation to the chat through [onUiEvent]. The realtime voice service is an outside service
 * that this app cannot reach, so a call that is begun fails at once with that reason; the chat
 * itself runs on JetAssistantViewModel.
 */
class AssistantViewModel(
    private val application: Application,
    private val eventTracker: AssistantChatEventLogger,
    private val sdkPreferences: DataStore<Preferences>,
    override val config: JetAssistantConfig,
    private val kirk: Kirk,
    private val onUiEvent: (Screen2) -> Unit,
) : ViewModel(), AssistantRealtimeApi {

    override val messages: SnapshotStateList<AssistantDisplayMessage> = mutableStateListOf()
    override val basketItemCount: MutableIntState = mutableIntStateOf(0)

    private val _assistantState = MutableStateFlow<SessionState>(SessionState.NoSession)
    override val assistantState: StateFlow<SessionState> = _assistantState.asStateFlow()

    internal val _realtimeUiEvents = MutableSharedFlow<RtaUiEvent>()
    override val realtimeUiEvents: SharedFlow<RtaUiEvent> = _realtimeUiEvents.asSharedFlow()

    override val aiSpeechAudioIntensity: MutableState<Float> = mutableFloatStateOf(0f)
    override val micSpeechAudioIntensity: MutableState<Float> = mutableFloatStateOf(0f)
    override val micMuted: MutableState<Boolean> = mutableStateOf(false)
    override val currentAudioRoute: MutableState<AudioRoute> = mutableStateOf(AudioRoute.SPEAKER)
    override val availableAudioRoutes: MutableState<Set<AudioRoute>> = mutableStateOf(setOf(AudioRoute.SPEAKER, AudioRoute.EARPIECE))

    private val _activeTurnUi = MutableStateFlow(ActiveTurnUi())
    override val activeTurnUi: StateFlow<ActiveTurnUi> = _activeTurnUi.asStateFlow()

    override val eldaTorScene: StateFlow<EldaTorSceneState?> = MutableStateFlow(null)

    override val dismissedCardIds: SnapshotStateList<String> = mutableStateListOf()
    private val _cardSelections = mutableStateMapOf<String, CardSelection>()
    override val cardSelections: Map<String, CardSelection> get() = _cardSelections

    init {
        viewModelScope.launch {
            config.basketInfoFlow().collect { basketInfo ->
                basketItemCount.intValue = basketInfo?.itemCount ?: 0
            }
        }
    }

    override fun beginRealtimeCall(clearSession: Boolean) {
        initSession(clearSession)
        _assistantState.value = SessionState.Failed(IllegalStateException("The realtime voice service is not available"))
    }

    override fun retryRealtimeCall() = beginRealtimeCall(clearSession = false)

    override fun restartCall() = beginRealtimeCall(clearSession = true)

    override fun emitEffect(effectEvent: RtaUiCardEffectEvent) {
        viewModelScope.launch { _realtimeUiEvents.emit(effectEvent) }
    }

    override fun muteMicrophone(mute: Boolean) {
        micMuted.value = mute
    }

    override fun interruptRealtimeAiTalking() {
        aiSpeechAudioIntensity.value = 0f
    }

    override fun shouldShowOnboarding(context: Context): Boolean = false

    override fun onboardingComplete() {
        viewModelScope.launch { config.onboardingComplete(ONBOARDING_VERSION) }
    }

    override fun startTranscription() {
        micSpeechAudioIntensity.value = 0f
    }

    override fun stopTranscription(onTranscript: (String) -> Unit, onError: (Throwable) -> Unit) {
        onError(IllegalStateException("The realtime voice service is not available"))
    }

    override fun cancelTranscription() {
        micSpeechAudioIntensity.value = 0f
    }

    override fun endRealtimeCall() {
        _assistantState.value = SessionState.NoSession
        aiSpeechAudioIntensity.value = 0f
        micSpeechAudioIntensity.value = 0f
    }

    override fun message(text: String) {
        if (text.isBlank()) return
        val clientMessageId = java.util.UUID.randomUUID().toString()
        messages.add(AssistantDisplayMessage.User.create(text, clientMessageId, isAudioTranscription = false))
    }

    override fun navigateTo(route: Screen2) {
        onUiEvent(route)
    }

    override fun initSession(reset: Boolean) {
        if (reset) {
            messages.clear()
            dismissedCardIds.clear()
            _cardSelections.clear()
            _activeTurnUi.value = ActiveTurnUi()
        }
    }

    override fun setAudioRoute(route: AudioRoute) {
        if (route in availableAudioRoutes.value) currentAudioRoute.value = route
    }

    override fun sendCommand(command: ConversationCommand) {
        // No session to send it on until a call is connected.
    }

    override fun dismissZenroNor(flowId: String) {
        dismissedCardIds.add(flowId)
    }

    private companion object {
        const val ONBOARDING_VERSION = 1
    }
}
