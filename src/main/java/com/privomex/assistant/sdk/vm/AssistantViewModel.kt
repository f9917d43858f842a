package com.privomex.assistant.sdk.vm

import android.app.Application
import android.content.Context
import androidx.compose.runtime.MutableFloatState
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
import com.privomex.assistant.sdk.clients.realtime.model.events.client.BasketInfo
import com.privomex.assistant.sdk.clients.realtime.model.events.client.ConversationCommand
import com.privomex.assistant.sdk.realtime.RtaCallService
import com.privomex.assistant.sdk.realtime.RtaServiceController
import com.privomex.assistant.sdk.realtime.uievents.RtaUiCardEffectEvent
import com.privomex.assistant.sdk.realtime.uievents.RtaUiEvent
import com.privomex.assistant.sdk.ui.Screen2
import com.privomex.eldator.engine.EldaTorSceneState
import com.renvalio.kirk.Kirk
import app.transcription.RtaTranscriptionRecorder
import app.upload.UploadState
import http.client2.BeginCallArgs
import json.TranscriptionClient
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import zenronor.ActiveTurnUi
import zenronor.FlowStackStore

/**
 * The assistant's realtime (voice call) view model, made by [AssistantViewModelFactory2] for the
 * Assistant tab. It holds the call's state (session, microphone, audio route, cards) and hands
 * navigation to the chat through [onUiEvent]. A call runs in [RtaCallService], started and bound
 * through [realtimeCallManager]; the service's audio levels, routes and UI events are collected
 * here while it is connected. The chat itself runs on JetAssistantViewModel.
 */
class AssistantViewModel(
    private val application: Application,
    private val eventTracker: AssistantChatEventLogger,
    private val sdkPreferences: DataStore<Preferences>,
    override val config: JetAssistantConfig,
    private val kirk: Kirk,
    private val onUiEvent: (Screen2) -> Unit,
) : ViewModel(), AssistantRealtimeApi {

    /** The call's conversation: the user's messages and the assistant's turns with their cards. */
    internal val messageStore = AssistantMessageStore()
    override val messages: SnapshotStateList<AssistantDisplayMessage> = messageStore.messages
    override val basketItemCount: MutableIntState = mutableIntStateOf(0)

    private val _assistantState = MutableStateFlow<SessionState>(SessionState.NoSession)
    override val assistantState: StateFlow<SessionState> = _assistantState.asStateFlow()

    internal val _realtimeUiEvents = MutableSharedFlow<RtaUiEvent>()
    override val realtimeUiEvents: SharedFlow<RtaUiEvent> = _realtimeUiEvents.asSharedFlow()

    override val aiSpeechAudioIntensity: MutableFloatState = mutableFloatStateOf(0f)
    override val micSpeechAudioIntensity: MutableFloatState = mutableFloatStateOf(0f)
    override val micMuted: MutableState<Boolean> = mutableStateOf(false)
    override val currentAudioRoute: MutableState<AudioRoute> = mutableStateOf(AudioRoute.SPEAKER)
    override val availableAudioRoutes: MutableState<Set<AudioRoute>> = mutableStateOf(setOf(AudioRoute.SPEAKER, AudioRoute.EARPIECE))

    /** Starts, binds and stops the call service. */
    internal val realtimeCallManager = RtaServiceController(application)

    /** The call's card flows; the screen reads the active turn from it. */
    internal val flowManager = FlowStackStore()
    override val activeTurnUi: StateFlow<ActiveTurnUi> = flowManager.state

    /** The call's session (its id once a call has one). */
    internal val sessionContext = ConversationSessionState()
    private var sessionId: String?
        get() = sessionContext.sessionId
        set(value) {
            sessionContext.sessionId = value
        }
    private val serviceJobs = mutableListOf<Job>()

    /**
     * Handles the call's server events: the conversation into [messageStore], cards and decks into
     * [flowManager], the rest as UI events for the call screen. The avatar scene's events are
     * taken and not shown (the scene stays out of the build).
     */
    internal val eventHandler = ConversationEventHandler(
        messageStore = messageStore,
        sessionContext = sessionContext,
        flowManager = flowManager,
        onBasketCountChange = { basketItemCount.intValue = it },
        onBasketInfoChanged = { info -> viewModelScope.launch { config.onBasketChanged(info) } },
        persistSessionId = { config.saveSessionId(it) },
        emitRtaUiEvent = { event -> viewModelScope.launch { _realtimeUiEvents.emit(event) } },
        saveSessionId = { sessionId = it },
        onEldaTorSceneBootstrap = {},
        onEldaTorSceneChunk = {},
        scope = viewModelScope,
    )

    /** Speech to text outside a call, as the chat's view model does it. */
    internal val transcriptionClient = TranscriptionClient(
        baseUri = { config.transcriptionApiUrl() },
        isDebug = config.isDebug,
    )
    private val transcriptionRecorder = RtaTranscriptionRecorder(
        app = application,
        scope = viewModelScope,
        onRms = { micSpeechAudioIntensity.floatValue = it },
    )
    private var uploadJob: Job? = null

    /** The user's consent to share data, as stored by the consent screens. */
    val hasUserConsentedToShareData = mutableStateOf(false)

    override val eldaTorScene: StateFlow<EldaTorSceneState?> = MutableStateFlow(null)

    override val dismissedCardIds: SnapshotStateList<String> = mutableStateListOf()
    private val _cardSelections = mutableStateMapOf<String, CardSelection>()
    override val cardSelections: Map<String, CardSelection> get() = _cardSelections

    init {
        viewModelScope.launch {
            config.basketInfoFlow().collect(BasketInfoCollector(this@AssistantViewModel))
        }
        viewModelScope.launch {
            sdkPreferences.data.collect { prefs ->
                hasUserConsentedToShareData.value = prefs[AssistantPreferenceKeys.consentAssistant] ?: false
            }
        }
    }

    override fun beginRealtimeCall(clearSession: Boolean) {
        initSession(clearSession)
        _assistantState.value = SessionState.CreatingSession
        viewModelScope.launch {
            val args = try {
                beginCallArgs()
            } catch (e: Exception) {
                _assistantState.value = SessionState.Failed(e)
                return@launch
            }
            realtimeCallManager.startCall(args) { service -> onServiceConnected(service) }
        }
    }

    /** The call's arguments from the assistant's configuration; a new call when no session is kept. */
    private suspend fun beginCallArgs(): BeginCallArgs {
        val location = config.location()
        val basket = config.basketInfo()
        return BeginCallArgs(
            authToken = config.authToken() ?: "",
            realtimeApiUrl = config.realtimeApiUrl(),
            sessionId = sessionId ?: config.lastSessionId(),
            tenant = config.tenant(),
            postcode = config.postcode(),
            latitude = location?.latitude,
            longitude = location?.longitude,
            locale = Locale.getDefault().toLanguageTag(),
            basketInfo = basket?.let {
                BasketInfo(it.basketId, it.restaurantSeoName, it.menuGroupId, it.serviceType, it.total, it.subTotal, it.itemCount)
            },
            timeZoneId = TimeZone.getDefault().id,
            callScreenIntent = config.callScreenIntent(),
            voice = config.voice(),
            userAnalyticsId = config.userAnalyticsId(),
            installId = config.installationId(),
            personalise = config.personalise(),
            analyticalSessionId = config.analyticalSessionId(),
            hasUserConsent = hasUserConsentedToShareData.value,
            forceWebRtcAec3 = config.preferWebRtcAec3(),
            webRtcAecSettings = config.webRtcAecSettings(),
            recordAudioSession = config.recordAudioSessions(),
            playbackVolume = config.assistantPlaybackVolume(),
            duckMicOnAssistantPlayback = config.duckMicOnAssistantPlayback(),
            micDuckLevel = config.assistantMicDuckLevel(),
            useVadForMicDucking = config.useCaptureVadForDucking(),
        )
    }

    /** Collects the connected service's server events, levels, routes and UI events until the call ends. */
    private fun onServiceConnected(service: RtaCallService) {
        serviceJobs.forEach { it.cancel() }
        serviceJobs.clear()
        serviceJobs += viewModelScope.launch(block = CollectUiEventsLambda(service, this))
        serviceJobs += viewModelScope.launch(block = CollectConversationEventsLambda(service, this))
        serviceJobs += viewModelScope.launch(block = CollectAudioChunksLambda(service, this))
        serviceJobs += viewModelScope.launch(block = CollectMicIntensityLambda(service, this))
        serviceJobs += viewModelScope.launch(block = CollectAudioRouteLambda(service, this))
        serviceJobs += viewModelScope.launch(block = CollectAvailableRoutesLambda(service, this))
    }

    override fun retryRealtimeCall() = beginRealtimeCall(clearSession = false)

    override fun restartCall() = beginRealtimeCall(clearSession = true)

    override fun emitEffect(effectEvent: RtaUiCardEffectEvent) {
        viewModelScope.launch { _realtimeUiEvents.emit(effectEvent) }
    }

    override fun muteMicrophone(mute: Boolean) {
        micMuted.value = mute
        realtimeCallManager.setMuted(mute)
    }

    override fun interruptRealtimeAiTalking() {
        aiSpeechAudioIntensity.value = 0f
        viewModelScope.launch { realtimeCallManager.forwardSessionId(sessionId ?: "") }
    }

    /** The first-run tutorial shows until this onboarding version is recorded as completed. */
    override fun shouldShowOnboarding(context: Context): Boolean =
        runBlocking { config.onboardingVersion() } < ONBOARDING_VERSION

    override fun onboardingComplete() {
        viewModelScope.launch { config.onboardingComplete(ONBOARDING_VERSION) }
    }

    /** Starts recording for a transcription unless one is recording or uploading. */
    override fun startTranscription() {
        val current = _assistantState.value
        if (current is SessionState.Transcription && current.phase != UploadState.Idle) return
        viewModelScope.launch {
            try {
                transcriptionRecorder.start()
                _assistantState.value = SessionState.Transcription(UploadState.Recording)
            } catch (t: Throwable) {
                _assistantState.value = SessionState.Failed(t)
            }
        }
    }

    /** Stops the recording and uploads it; the transcript (or the failure) goes to the callbacks. */
    override fun stopTranscription(onTranscript: (String) -> Unit, onError: (Throwable) -> Unit) {
        val current = _assistantState.value
        if (current !is SessionState.Transcription || current.phase != UploadState.Recording) return
        _assistantState.value = SessionState.Transcription(UploadState.Uploading)
        uploadJob?.cancel()
        uploadJob = viewModelScope.launch {
            val file = try {
                transcriptionRecorder.stop()
            } catch (t: Throwable) {
                _assistantState.value = SessionState.Transcription(UploadState.Idle)
                onError(t)
                return@launch
            }
            // A WAV file of its header only (44 bytes) holds no audio.
            if (file == null || file.length() <= 44L) {
                _assistantState.value = SessionState.Transcription(UploadState.Idle)
                onError(IllegalStateException("No audio captured (too short)."))
                return@launch
            }
            try {
                val transcript = withTimeout(60_000L) { stopTranscriptionTextOrNull(file) }
                if (!transcript.isNullOrBlank()) {
                    onTranscript(transcript)
                } else {
                    onError(IllegalStateException("No high-confidence transcription."))
                }
            } catch (t: Throwable) {
                onError(if (t is TimeoutCancellationException) RuntimeException("Transcription timed out", t) else t)
            } finally {
                _assistantState.value = SessionState.Transcription(UploadState.Idle)
                micSpeechAudioIntensity.floatValue = 0f
                runCatching { file.delete() }
            }
        }
    }

    override fun cancelTranscription() {
        viewModelScope.launch { transcriptionRecorder.cancel() }
        uploadJob?.cancel()
        uploadJob = null
        _assistantState.value = SessionState.Transcription(UploadState.Idle)
        micSpeechAudioIntensity.floatValue = 0f
    }

    override fun endRealtimeCall() {
        realtimeCallManager.stopCall(sessionId ?: "")
        serviceJobs.forEach { it.cancel() }
        serviceJobs.clear()
        _assistantState.value = SessionState.NoSession
        aiSpeechAudioIntensity.value = 0f
        micSpeechAudioIntensity.value = 0f
    }

    override fun message(text: String) {
        if (text.isBlank()) return
        val clientMessageId = java.util.UUID.randomUUID().toString()
        messageStore.addUserMessage(text, clientMessageId, isAudioTranscription = false)
        sendCommand(ConversationCommand.MessageCommand(text, clientMessageId, isAudioTranscription = false))
    }

    override fun navigateTo(route: Screen2) {
        onUiEvent(route)
    }

    override fun initSession(reset: Boolean) {
        if (reset) {
            messageStore.clearAll()
            dismissedCardIds.clear()
            _cardSelections.clear()
            flowManager.reset()
            sessionId = null
        }
    }

    override fun setAudioRoute(route: AudioRoute) {
        if (route in availableAudioRoutes.value) currentAudioRoute.value = route
        realtimeCallManager.setAudioRoute(route)
    }

    override fun sendCommand(command: ConversationCommand) {
        // Sent on the connected call; dropped while no call is connected.
        if (realtimeCallManager.isServiceConnected()) realtimeCallManager.sendCommand(command)
    }

    override fun dismissZenroNor(flowId: String) {
        dismissedCardIds.add(flowId)
    }

    private companion object {
        const val ONBOARDING_VERSION = 1
    }
}
