/*
 * Holds the chat state for the assistant screen and sends user requests to the assistant service.
 * Text enters through assist, which hands it to the debug command router, rejects an over-long
 * prompt, queues it behind a pending first greeting, or sends it through the selected HTTP or
 * streaming strategy. Replies come back through onResponse, which updates basket, login and
 * tracking state, appends a DisplayMessage and publishes an AssistantEvent on replyLoadingState.
 * On the rebranded UI the first greeting is fetched hidden and revealed only on request,
 * coordinated by the pending, in-flight, suppressed and queued fields. Voice input must run
 * startTranscription before stopTranscription, and the consent flags mirror the preferences
 * DataStore.
 */
package com.privomex.assistant.sdk.vm

import android.app.Application
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.transcription.RtaTranscriptionRecorder
import app.assistant4.AssistantChatApi
import app.chips.SuggestedActionChipMatcher
import com.privomex.assistant.sdk.clients.assistant.UserAssistantClient
import com.privomex.assistant.sdk.clients.assistant.model.AssistantArgs
import com.privomex.assistant.sdk.clients.assistant.model.SuggestedAction
import com.privomex.assistant.sdk.clients.assistant.model.UserAssistantResponse
import com.privomex.assistant.sdk.model.DisplayMessage
import com.privomex.assistant.sdk.ui.Screen2
import com.renvalio.kirk.Kirk
import chat.command.CommandRouter
import app.consent.event.ConsentScreenEvent
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import networklogging.LoggingInterceptor
import app.maps.MapType as SearchType
import app.config3.JetAssistantConfig
import app.config3.QuickChip
import app.config3.TransportType
import json.TranscriptionClient
import app.assistant.state.AssistantEvent
import app.assistant.state.AssistantPhase
import assistant.service.AssistantHttpServiceStrategy
import assistant.service.AssistantHttpStreamingStrategy
import assistant.service.AssistantServiceStrategy
import app.assistant.AssistantChatEventLogger
import app.assistant.AssistantEndpoint
import app.assistant.ChatEvent
import app.assistant.FaqResponseViewed
import app.assistant.HelpTrackingEvent
import app.assistant.LogFactory
import app.assistant.Logger2
import app.assistant.RecommendationsViewEvent
import app.upload.UploadState
import java.util.Locale
import java.util.UUID

/**
 * The view model owns all message, route and loading state for one chat screen, and is exposed to
 * the UI through the AssistantChatApi interface it implements.
 */
class JetAssistantViewModel(
    application: Application,
    override val eventTracker: AssistantChatEventLogger,
    private val datastore: DataStore<Preferences>,
    override val config: JetAssistantConfig,
    private val kirk: Kirk,
    private val introChipMatcher: SuggestedActionChipMatcher,
) : ViewModel(), AssistantChatApi {
    /**
     * Commands are registered on this router only in debug builds, so in release builds dispatch
     * has nothing registered to match.
     */
    private val chatCommandController: CommandRouter = CommandRouter()
    /**
     * One interceptor instance is shared by the transcription client and the assistant client, so
     * both send their HTTP logging to the same Kirk instance.
     */
    private val httpInterceptor: LoggingInterceptor =
        LoggingInterceptor(kirk = kirk)
    /**
     * Snapshot list observed by Compose: every add, remove or clear below recomposes the chat
     * transcript.
     */
    override val messages: SnapshotStateList<DisplayMessage> = mutableStateListOf<DisplayMessage>()
    /**
     * Intro chips shown on the first screen, kept free of duplicate chip ids by
     * filterIntroSuggestions.
     */
    override val introSuggestedActions: SnapshotStateList<SuggestedAction> =
        mutableStateListOf<SuggestedAction>()

    /**
     * The same MutableState is handed to both strategies, so assigning a new UUID on session reset
     * also changes the id they use for later requests.
     */
    override var chatId =
        mutableStateOf(UUID.randomUUID().toString())
    /**
     * neverEqualPolicy makes each assignment notify observers even when the same phase is written
     * again.
     */
    private var loginState: MutableState<AssistantPhase> =
        mutableStateOf<AssistantPhase>(
            AssistantPhase.ThinkingPhase,
            policy = neverEqualPolicy()
        )
    /**
     * With neverEqualPolicy, onConfigChanged writing true while the value is already true still
     * counts as a change and triggers observers.
     */
    override var configChanged: MutableState<Boolean> =
        mutableStateOf((true), policy = neverEqualPolicy())
    /**
     * The route also uses neverEqualPolicy, so navigating to the current screen again still
     * notifies observers.
     */
    override var currentChatRoute =
        mutableStateOf<Screen2>(
            Screen2.LoadingScreen,
            policy = neverEqualPolicy()
        )
    /**
     * Shared with both strategies, which write loading and reply events into it; only the
     * read-only view is exposed.
     */
    private val _replyLoadingState =
        MutableStateFlow<AssistantEvent>(AssistantEvent.Idle)
    override val replyLoadingState: StateFlow<AssistantEvent> = _replyLoadingState.asStateFlow()
    /**
     * URL and interceptor are passed as lambdas rather than values, so the client can read config
     * when it needs them instead of once here.
     */
    internal val transcriptionClient = TranscriptionClient(
        baseUri = { config.transcriptionApiUrl() },
        httpInterceptor = { httpInterceptor.intercept(it) },
        isDebug = config.isDebug
    )
    /**
     * Written by the recorder's RMS callback during capture and reset to 0 when a stop finishes.
     */
    override val micSpeechAudioIntensity = mutableFloatStateOf(0f)
    /**
     * The recorder runs in viewModelScope, so its work is tied to this view model's lifetime.
     */
    private val transcriptionRecorder = RtaTranscriptionRecorder(
        app = application,
        scope = viewModelScope,
        onRms = { micSpeechAudioIntensity.floatValue = it },
    )
    /**
     * Both consent flags start false and are overwritten from the DataStore by the collector in
     * init, and directly by updatePrefsFromAction.
     */
    val hasUserConsentedToShareData = mutableStateOf<Boolean>(false)
    val hasUserCompletedConsentFlow = mutableStateOf<Boolean>(false)
    /**
     * The base URL lambda re-reads useV2Chat, and the token lambda re-reads the auth token, each
     * time the client invokes them.
     */
    private val userAssistantClient = UserAssistantClient(
        baseUri = { config.apiUrl(config.useV2Chat()) },
        tokenProvider = { config.authToken() },
        httpInterceptor = { httpInterceptor.intercept(it) },
        isDebug = config.isDebug
    )
    /**
     * Plain request and response strategy; it is selected for TransportType.Http.
     */
    private val httpClientStrategy: AssistantHttpServiceStrategy = AssistantHttpServiceStrategy(
        config = config,
        loadingState = _replyLoadingState,
        chatId = chatId,
        client = userAssistantClient,
    )
    /**
     * Streaming strategy built on the same client, loading state and chat id; it is selected for
     * TransportType.HttpStreaming.
     */
    private val httpStreamingClientStrategy: AssistantHttpStreamingStrategy =
        AssistantHttpStreamingStrategy(
            config = config,
            loadingState = _replyLoadingState,
            chatId = chatId,
            client = userAssistantClient,
        )
    /**
     * Fed from two places: the basketInfoFlow collector started in initialize (null info counts as
     * 0) and basket-changing replies in onAssistantResponse.
     */
    override val basketItemCount: MutableIntState = mutableIntStateOf(0)
    /**
     * Replaced by setOperatingMode; assist always sends through whichever strategy is current at
     * call time.
     */
    private var clientStrategy: AssistantServiceStrategy = httpClientStrategy
    /** Set once [initialize] has sent the intro; cleared when a location change resets the session. */
    private var isInitialized = false
    /**
     * True on the rebranded UI: the first greeting is held back until requestInitialGreeting or
     * the first assist call sends it. Elsewhere initialize and newSession send hello at once.
     */
    private var pendingInitialGreeting =
        runBlocking { config.isRebrandedUi() }
    /**
     * True between sending a deferred greeting and receiving its reply or error; while set, assist
     * queues new requests instead of sending them.
     */
    private var initialGreetingInFlight = false
    /**
     * At most one request waits here; a second queued request replaces the first.
     */
    private var queuedAssistAfterGreeting: PendingAssistRequest? = null
    /**
     * Where the queued request's user bubble sits in messages, so a replacing request can remove
     * it.
     */
    private var queuedAssistDisplayEntry: QueuedDisplayEntry? = null

    /**
     * Set once per session after a hidden greeting reply has been stored, so later requests are
     * not hidden.
     */
    private var hasSuppressedInitialGreeting = false
    /**
     * Set when the UI asked to see the hidden greeting before it arrived, so onResponse reveals it
     * as soon as it lands.
     */
    private var shouldShowSuppressedInitialGreetingWhenAvailable = false
    /**
     * Marks the current in-flight request as the hidden greeting; onResponse stores its reply
     * instead of displaying it.
     */
    private var suppressNextAssistantResponse = false
    /**
     * The hidden greeting reply waiting to be revealed; cleared when it is shown or the session
     * resets.
     */
    private var suppressedInitialGreetingResponse: UserAssistantResponse? = null

    @Volatile
    var suppressAutoNav: Boolean = false

    var lastAutoRoute: Screen2? = null
    init {
        Logger2.debug { "Init viewModel..." }
        // newSession = false keeps construction to picking the strategy, without clearing messages
        // or sending hello.
        setOperatingMode(config.operatingMode(), newSession = false)
        if (config.isDebug) {
            chatCommandController.registerCommands(application = application, vm = this)
        }
        viewModelScope.launch {
            // A stored token means the user is already signed in, so the phase moves past its
            // initial ThinkingPhase.
            if (config.authToken() != null) {
                loginState.value =
                    AssistantPhase.ListeningPhase
            }
            navigateTo(Screen2.LoadingScreen)
            // Each emission also moves the chat off the loading screen: to the chat once the
            // consent flow is finished, to the consent pages before.
            val consentFlow = ConsentFlowCollector(this@JetAssistantViewModel)
            // collect never returns while the DataStore keeps emitting, so this coroutine runs for
            // the view model's whole lifetime; missing keys read as false.
            datastore.data.collect { prefs ->
                hasUserConsentedToShareData.value = prefs[AssistantPreferenceKeys.consentAssistant] ?: false
                hasUserCompletedConsentFlow.value = prefs[AssistantPreferenceKeys.consentFinished] ?: false
                consentFlow.emit(prefs)
            }
        }
    }

    fun onConfigChanged(){
        configChanged.value = true
    }

    /**
     * Starts the session once per location: guests get nothing, a changed location resets the
     * session first, and a repeat call on an initialized session returns early.
     */
    override fun initialize() {
        viewModelScope.launch {
            if (config.isGuestUser()) return@launch
            resetSessionIfLocationHasChanged()
            if (isInitialized) return@launch
            // On the rebranded UI the greeting stays pending here and is sent later by
            // requestInitialGreeting or the first assist.
            if (!pendingInitialGreeting) {
                hello()
            }
            isInitialized = true
            // This collection does not end, so initialized must be set before it; nothing after it
            // in this coroutine would run.
            config.basketInfoFlow().collect { basketInfo ->
                basketItemCount.intValue = basketInfo?.itemCount ?: 0
            }
        }
    }

    /**
     * Compares the stored location with the current one and, if they differ, clears the chat and
     * every greeting and queue flag so initialize starts over.
     */
    private suspend fun resetSessionIfLocationHasChanged() {
        val prefs = datastore.data.first()
        // A first run has no stored value and reads "UNDEFINED", which differs from any real
        // location, so the first call resets.
        val targetName = prefs[AssistantPreferenceKeys.lastLocation] ?: "UNDEFINED"
        // Prefers the location's string form, then the postcode, then a fixed placeholder.
        // Example: stored "AB1", current postcode "CD2" with no location means a reset.
        val currentLocation = config.location()?.toString() ?: config.postcode() ?: "NO_LOCATION"
        // The current value is saved before comparing, so the next call sees it as unchanged and
        // returns early.
        datastore.edit { it[AssistantPreferenceKeys.lastLocation] = currentLocation }
        if (targetName == currentLocation) {
            return
        }
        Logger2.debug(tag = "JetAssistant") { "Session reset by location change $targetName - $currentLocation" }
        // Clearing this lets the initialize call that made this reset continue past its
        // isInitialized check and send hello again.
        isInitialized = false
        messages.clear()
        chatId.value = UUID.randomUUID().toString()
        hasSuppressedInitialGreeting = false
        suppressNextAssistantResponse = false
        suppressedInitialGreetingResponse = null
        // Re-read per reset, so a rebranded UI defers the new session's greeting again.
        pendingInitialGreeting =
            config.isRebrandedUi()
        initialGreetingInFlight = false
        queuedAssistAfterGreeting = null
        queuedAssistDisplayEntry = null
    }

    /**
     * Sends the localized greeting as a hidden request. Clearing pendingInitialGreeting first
     * stops assist from queueing the greeting behind itself.
     */
    private fun hello() {
        val shouldFetchInitialGreeting = pendingInitialGreeting
        pendingInitialGreeting = false
        val currentLanguage = Locale.getDefault().toLanguageTag()
        // excludeFromHistory keeps the greeting text out of the transcript; only the assistant's
        // reply is displayed.
        assist(HelloTranslations.localizedHello(currentLanguage), excludeFromHistory = true)
        // Only a deferred greeting marks itself in flight; a plain hello does not block later
        // requests.
        if (shouldFetchInitialGreeting) {
            initialGreetingInFlight = true
        }
    }

    /**
     * True from session start on the rebranded UI until the greeting reply or error arrives.
     */
    override val isInitialGreetingPending: Boolean
        get() = pendingInitialGreeting || initialGreetingInFlight

    /**
     * Does nothing once the greeting was sent, so repeat calls cannot send it twice.
     */
    override fun requestInitialGreeting() {
        if (pendingInitialGreeting) {
            hello()
        }
    }

    /**
     * Returns true only when a stored hidden greeting was revealed now. It refuses if the chat
     * already has messages, and otherwise arms a reveal for when the reply arrives.
     */
    override fun showSuppressedInitialGreeting(): Boolean {
        if (messages.isNotEmpty()) {
            shouldShowSuppressedInitialGreetingWhenAvailable = false
            return false
        }

        val suppressed = suppressedInitialGreetingResponse
        return if (suppressed != null) {
            shouldShowSuppressedInitialGreetingWhenAvailable = false
            emitSuppressedInitialGreeting(suppressed)
            true
        } else {
            shouldShowSuppressedInitialGreetingWhenAvailable = true
            false
        }
    }

    /**
     * Exposed as a suspend lambda because config supplies it that way; assist invokes it inside
     * its coroutine.
     */
    internal val isRebrandedUi: suspend () -> Boolean
        get() = config.isRebrandedUi

    /**
     * One-shot: the stored reply is cleared before launching, so a second call cannot show it
     * twice.
     */
    private fun emitSuppressedInitialGreeting(response: UserAssistantResponse) {
        suppressedInitialGreetingResponse = null
        viewModelScope.launch {
            // Waiting shows the typing indicator for the short reveal delay (200 ms) before the
            // message is appended.
            _replyLoadingState.value = AssistantEvent.Waiting()
            try {
                delay(SUPPRESSED_GREETING_REVEAL_DELAY_MS)
                messages.add(DisplayMessage.Assistant(assistantResponse = response))
            } finally {
                // The finally publishes Reply even if the coroutine is cancelled during the delay,
                // so the state does not stay in Waiting.
                _replyLoadingState.value = AssistantEvent.Reply(response = response)
            }
        }
    }

    /**
     * Sends the request held while the greeting was in flight; both queue fields are cleared first
     * so the new assist call does not see them.
     */
    private fun flushQueuedAssistAfterGreeting() {
        val queued = queuedAssistAfterGreeting ?: return
        queuedAssistAfterGreeting = null
        queuedAssistDisplayEntry = null
        // queued.excludeFromHistory is true whenever a user bubble was already added at queue
        // time, so this call does not add a second one.
        assist(queued.message, queued.data, queued.excludeFromHistory)
    }

    /**
     * Only the exact metadata value "Vector" selects Vector; a missing or other value falls back
     * to Hybrid.
     */
    private fun getSearchType(response: UserAssistantResponse): SearchType {
        if (response.metadata["SearchType"] == "Vector") {
            return SearchType.Vector
        }
        return SearchType.Hybrid
    }

    /**
     * The current upload coroutine, kept so a new stop or cancelTranscription can cancel it.
     */
    private var uploadJob: Job? = null

    /** Starts recording audio for transcription unless a transcription is already in progress. */
    override fun startTranscription() {
        val current = replyLoadingState.value
        // Recording and Uploading both count as in progress; any other event, or Transcription
        // with Idle, allows a start.
        if (current is AssistantEvent.Transcription && current.phase != UploadState.Idle) return

        viewModelScope.launch {
            try {
                transcriptionRecorder.start()
                // The phase becomes Recording only after start succeeds, so a failed start leaves
                // the state at Idle and stopTranscription ignores it.
                _replyLoadingState.value = AssistantEvent.Transcription(UploadState.Recording)
            } catch (t: Throwable) {
                _replyLoadingState.value = AssistantEvent.Idle
                LogFactory.sendLog(kirk, LogFactory.buildThrowableLog(t))
                Logger2.error(tag = "JetAssistant") { "[Transcription start error] $t" }
            }
        }
    }

    /**
     * Works only from the Recording phase: it stops the recorder, uploads the file and reports
     * either a transcript or an error through exactly one callback.
     */
    override fun stopTranscription(onTranscript: (String) -> Unit, onError: (Throwable) -> Unit) {
        val current = replyLoadingState.value
        if (current !is AssistantEvent.Transcription || current.phase != UploadState.Recording) return

        // Moving to Uploading at once makes a second stop, and a new start, return early while
        // this upload runs.
        _replyLoadingState.value = AssistantEvent.Transcription(UploadState.Uploading)
        uploadJob?.cancel()
        uploadJob = viewModelScope.launch {
            val file = try {
                transcriptionRecorder.stop()
            } catch (t: Throwable) {
                _replyLoadingState.value = AssistantEvent.Transcription(UploadState.Idle)
                LogFactory.sendLog(kirk, LogFactory.buildThrowableLog(t))
                Logger2.error(tag = "JetAssistant") { "[Transcription stop error] $t" }
                onError(t)
                return@launch
            }
            // A missing file, or one of 44 bytes or fewer, is treated as no captured audio and
            // reported as an error without uploading.
            if (file == null || file.length() <= 44L) {
                _replyLoadingState.value = AssistantEvent.Idle
                onError(IllegalStateException("No audio captured (too short)."))
                return@launch
            }
            try {
                // Transcription gets 60,000 ms (one minute); a blank or null result is reported as
                // no confident transcript.
                val transcript = withTimeout(60_000L) { jetStopTranscriptionTextOrNull(file) }
                if (!transcript.isNullOrBlank()) {
                    onTranscript(transcript)
                } else {
                    onError(IllegalStateException("No high-confidence transcription."))
                }
            } catch (t: Throwable) {
                LogFactory.sendLog(kirk, LogFactory.buildThrowableLog(t))
                Logger2.error(tag = "JetAssistant") { "[Transcription upload error] $t" }
                // A timeout becomes a plain RuntimeException with the timeout as cause, so onError
                // receives a readable message.
                onError(if (t is TimeoutCancellationException) RuntimeException("Transcription timed out", t) else t)
            } finally {
                // Runs on success, error and cancellation: the phase returns to Idle, the mic
                // level drops to 0, and the audio file is deleted; failure to delete is ignored.
                _replyLoadingState.value = AssistantEvent.Transcription(UploadState.Idle)
                micSpeechAudioIntensity.floatValue = 0f
                runCatching { file.delete() }
            }
        }
    }
    /**
     * Sends a message to the assistant with typed parameters.
     *
     * @param message The user's query or message
     * @param data Typed arguments for the assistant request
     * @param excludeFromHistory If true, the message won't be added to display history
     */
    override fun assist(
        message: String,
        data: AssistantArgs,
        excludeFromHistory: Boolean,
        ) {
        // A matched debug command is consumed here and never reaches the service or the
        // transcript.
        if (chatCommandController.dispatch(message)) return
        // Example: a 501-character message shows the warning and is not sent; exactly 500
        // characters goes through.
        if (message.length > MAX_PROMPT_CHAR_COUNT) {
            messages.add(
                DisplayMessage.Warning(
                    message = "I’m sorry, your message is too long. Please use less than $MAX_PROMPT_CHAR_COUNT characters."
                )
            )
            return
        } else {
            // While the greeting is pending or in flight, the request waits. If it was only
            // pending, this call also sends the greeting so the queue is eventually flushed.
            if (pendingInitialGreeting || initialGreetingInFlight) {
                queueAssistUntilInitialGreeting(message, data, excludeFromHistory)
                if (pendingInitialGreeting) {
                    requestInitialGreeting()
                }
                return
            }

            // Normal user-initiated assist path.
            if (!excludeFromHistory) {
                // The user bubble is added before the request starts, so it shows even if the
                // request fails.
                messages.add(DisplayMessage.User(message = message))
            }

            viewModelScope.launch {
                try {
                    eventTracker.onEvent(ChatEvent.ChatRequest(
                        chatId = chatId.value,
                        apiName = AssistantEndpoint.ASSIST.apiName
                    ))
                    val isRebrandedUi = isRebrandedUi()
                    // The flag from the args decides suppression: only an explicit false prevents
                    // hiding, while null counts as allowing it.
                    val suppressInitialGreeting = greetingFlag(data)
                    // On the rebranded UI the args are normalized before sending; the greeting
                    // flag was read from the unnormalized data above.
                    val requestArgs = if (isRebrandedUi) normalizeArgs(data) else data
                    // Only the first request of a session on the rebranded UI can be hidden, and
                    // it then runs without a loading indicator.
                    val shouldSuppressInitialGreeting =
                        isRebrandedUi && !hasSuppressedInitialGreeting && suppressInitialGreeting != false
                    suppressNextAssistantResponse = shouldSuppressInitialGreeting
                    // The lambdas below run when the strategy reports suggestions and replies; a
                    // streaming strategy may call onResponse more than once per request.
                    clientStrategy.assist(
                        message = message,
                        hasUserConsent = getPrefsFromAction(uiAction = ConsentScreenEvent.ConsentScreenShown),
                        isRebrandedUi = isRebrandedUi,
                        data = requestArgs,
                        showLoadingIndicator = !shouldSuppressInitialGreeting,
                        onSuggestedActions = { filterIntroSuggestions(it) },
                        onResponse = { response ->
                            eventTracker.onEvent(ChatEvent.ChatResponse(
                                chatId = chatId.value,
                                questionId = response.messageId,
                                apiName = AssistantEndpoint.ASSIST.apiName
                            ))

                            if (response is UserAssistantResponse.UnknownMessage) {
                                // Unknown reply types are still displayed below, but are also
                                // logged and tracked with their raw item type.
                                LogFactory.sendLog(
                                    kirk,
                                    LogFactory.buildUnknownMessageTypeLog(
                                        chatId = chatId.value,
                                        responseType = response.itemType
                                    )
                                )
                                eventTracker.onEvent(ChatEvent.UnknownMessageType(
                                    chatId = chatId.value,
                                    questionId = response.messageId
                                ))
                            }
                            onAssistantResponse(response)
                            messages.removeAll {
                                // An Auxiliary message is temporary: each new reply first removes
                                // every Auxiliary assistant message, so only the latest one is
                                // ever shown.
                                it is DisplayMessage.Assistant && it.assistantResponse is UserAssistantResponse.Auxiliary
                            }
                            val keepReplyState = response is UserAssistantResponse.Auxiliary
                            if (!suppressNextAssistantResponse || keepReplyState) {
                                // Auxiliary replies keep the loading state (for example a
                                // streaming partial), so only they, or a normal reply, pass
                                // through this update.
                                clearStreamingStateIfFinal(response)
                            }
                            if (suppressNextAssistantResponse && !keepReplyState) {
                                // The first non-Auxiliary reply of a hidden greeting is stored
                                // rather than shown, and marks this session's greeting as used.
                                suppressNextAssistantResponse = false
                                hasSuppressedInitialGreeting = true
                                suppressedInitialGreetingResponse = response
                                if (shouldShowSuppressedInitialGreetingWhenAvailable) {
                                    // Reveals now only if the chat is still empty; otherwise the
                                    // pending reveal request is dropped.
                                    if (messages.isEmpty()) {
                                        showSuppressedInitialGreeting()
                                    } else {
                                        shouldShowSuppressedInitialGreetingWhenAvailable = false
                                    }
                                }
                                initialGreetingInFlight = false
                                // Once the greeting is done, a request typed meanwhile is sent.
                                flushQueuedAssistAfterGreeting()
                                // Returns from the onResponse lambda only, so the hidden reply is
                                // not added to messages.
                                return@assist
                            }
                            if (!keepReplyState) {
                                suppressNextAssistantResponse = false
                            }

                            if (initialGreetingInFlight && !keepReplyState) {
                                // The greeting's first non-Auxiliary reply ends the in-flight
                                // period and sends any queued request.
                                initialGreetingInFlight = false
                                flushQueuedAssistAfterGreeting()
                            }
                            if (!keepReplyState) {
                                // Auxiliary replies skip this so an ongoing loading or streaming
                                // state is not replaced by a partial message.
                                _replyLoadingState.value = AssistantEvent.Reply(response = response)
                            }
                            val assistantMessage = DisplayMessage.Assistant(assistantResponse = response)
                            messages.add(assistantMessage)
                        },
                    )
                } catch (e: Throwable) {
                    // Read before clearing, so a queued request is still sent after a failed
                    // greeting instead of waiting forever.
                    val wasGreetingInFlight = initialGreetingInFlight
                    initialGreetingInFlight = false
                    LogFactory.sendLog(kirk, LogFactory.buildThrowableLog(e))
                    eventTracker.onEvent(
                        ChatEvent.ChatResponseError(
                            chatId = chatId.value,
                            apiName = AssistantEndpoint.ASSIST.apiName,
                            error = e
                        )
                    )
                    Logger2.error(tag = "JetAssistant") { "[Error] $e" }
                    // The failure is shown in the transcript as a developer message holding the
                    // full stack trace.
                    val developerMessage = DisplayMessage.Developer(message = e.stackTraceToString())
                    messages.add(developerMessage)
                    if (wasGreetingInFlight) {
                        flushQueuedAssistAfterGreeting()
                    }
                }
            }
        }
    }

    /**
     * Tracks the given assistant response and applies basket and login updates it carries.
     *
     * @param response The successful [UserAssistantResponse] returned by the assistant
     */
    private fun onAssistantResponse(response: UserAssistantResponse) {
        // Each branch only tracks, updates basket or login state; the reply itself is displayed by
        // the caller.
        when (response) {
            is UserAssistantResponse.AuthenticationRequired -> {
                Logger2.debug(tag = "JetAssistant") { "[Reply] Authentication Required, clearing cached auth token" }
                // The cached token is dropped and the phase returns to ThinkingPhase, undoing the
                // ListeningPhase set in init.
                config.clearAuthToken()
                loginState.value =
                    AssistantPhase.ThinkingPhase
            }
            is UserAssistantResponse.ReorderItemsAddedToBasketResponse -> {
                Logger2.debug(tag = "JetAssistant") { "[Reply] Reorder Items Added to Basket Response" }
                // The badge count updates at once, while config.onBasketChanged runs later in its
                // own coroutine.
                basketItemCount.intValue = response.basketInfo.itemCount
                viewModelScope.launch {
                    config.onBasketChanged(response.basketInfo)
                }
                eventTracker.onEvent(ChatEvent.CartInteraction(
                    chatId = chatId.value,
                    questionId = response.messageId,
                    eventInfo = response.valneRa
                ))
            }
            is UserAssistantResponse.MessageWithSingleChoiceOption -> {
                // Tracked only when the reply carries the selected option; the index is sent as a
                // string action.
                response.event?.let { option ->
                    eventTracker.onEvent(
                        HelpTrackingEvent(
                            chatId = chatId.value,
                            questionId = response.messageId,
                            category = option.stepId,
                            action = option.selectedIndex.toString(),
                            label = option.selectedAnswer
                        )
                    )
                }
            }
            is UserAssistantResponse.HelpFaqArticle -> {
                eventTracker.onEvent(
                    FaqResponseViewed(chatId = chatId.value, questionId = response.messageId)
                )
            }
            is UserAssistantResponse.MenuAgentItemAddedToBasketResponse -> {
                Logger2.debug(tag = "JetAssistant") { "[Reply] Menu Agent Item Added To Basket Response" }
                basketItemCount.intValue = response.basketInfo.itemCount
                viewModelScope.launch {
                    config.onBasketChanged(response.basketInfo)
                }
                // The cart event is tracked only when basketEvent is non-null; the basket count is
                // updated either way.
                response.basketEvent?.let { customizingItem ->
                    eventTracker.onEvent(ChatEvent.CartInteraction(
                        chatId = chatId.value,
                        questionId = response.messageId,
                        eventInfo = listOf(customizingItem)
                    ))
                }
            }
            is UserAssistantResponse.InstantOrderItemsResponse -> {
                Logger2.debug(tag = "JetAssistant") { "[Reply] Instant Order Items Response" }
                basketItemCount.intValue = response.basketInfo.itemCount
                viewModelScope.launch {
                    config.onBasketChanged(response.basketInfo)
                }
                eventTracker.onEvent(ChatEvent.CartInteraction(
                    chatId = chatId.value,
                    questionId = response.messageId,
                    eventInfo = response.valneRa
                ))
            }
            is UserAssistantResponse.MenuAgentCustomizingItemResponse -> {
                response.basketEvent?.let { customizingItem ->
                    eventTracker.onEvent(ChatEvent.CartInteraction(
                        chatId = chatId.value,
                        questionId = response.messageId,
                        eventInfo = listOf(customizingItem)
                    ))
                }
            }
            is UserAssistantResponse.RecommendationsSearchResponse -> {
                eventTracker.onEvent(
                    RecommendationsViewEvent(
                        chatId = chatId.value,
                        questionId = response.messageId,
                        responseMessage = response.message,
                        recommendations = response.recommendations,
                        searchType = getSearchType(response)
                    )
                )
            }
            else -> Unit
        }
    }

    /**
     * Clears any locally rendered assistant streaming/pending state once a final response is available.
     */
    internal fun clearStreamingStateIfFinal(response: UserAssistantResponse) {
        // Auxiliary messages never end the reply state, so streaming or loading indicators stay
        // up.
        if (response is UserAssistantResponse.Auxiliary.Message) return

        val current = _replyLoadingState.value
        // Skips writing an equal Reply again, so a reply already published is not emitted twice.
        if (current is AssistantEvent.Reply && current.response == response) return

        _replyLoadingState.value = AssistantEvent.Reply(response = response)
    }
    /**
     * Ignored while a reply is awaited (Waiting), so an in-flight request cannot land in the new
     * session.
     */
    override fun newSession() {
        if (replyLoadingState.value !is AssistantEvent.Waiting) {
            messages.clear()
            chatId.value = UUID.randomUUID().toString()
            hasSuppressedInitialGreeting = false
            shouldShowSuppressedInitialGreetingWhenAvailable = false
            suppressedInitialGreetingResponse = null
            // Re-read per session, so the rebranded UI defers the greeting again instead of
            // sending hello now.
            pendingInitialGreeting = runBlocking { config.isRebrandedUi() }
            initialGreetingInFlight = false
            queuedAssistAfterGreeting = null
            queuedAssistDisplayEntry = null

            //Refetch the intro after new session
            if (!pendingInitialGreeting) {
                hello()
            }
        }
    }

    /**
     * The recorder is cancelled synchronously before super.onCleared cancels viewModelScope.
     */
    override fun onCleared() {
        runBlocking { transcriptionRecorder.cancel() }
        cancelTranscription()
        super.onCleared()
    }

    /**
     * Each handled action updates the in-memory flag at once, then writes the same value to the
     * DataStore; the collector in init then re-emits it. Other actions change nothing.
     */
    override fun updatePrefsFromAction(uiAction: ConsentScreenEvent) {
        val key: Preferences.Key<Boolean>
        val value: Boolean
        when (uiAction) {
            ConsentScreenEvent.ConsentScreenShown -> {
                value = true
                hasUserConsentedToShareData.value = true
                key = AssistantPreferenceKeys.consentAssistant
            }
            ConsentScreenEvent.ConsentAccepted -> {
                value = false
                hasUserConsentedToShareData.value = false
                key = AssistantPreferenceKeys.consentAssistant
            }
            ConsentScreenEvent.ConsentRejected -> {
                value = true
                hasUserCompletedConsentFlow.value = value
                key = AssistantPreferenceKeys.consentFinished
            }
            else -> return
        }
        viewModelScope.launch {
            datastore.edit {
                it[key] = value
            }
        }
    }

    /**
     * Reads the DataStore synchronously, blocking the caller until the first value arrives; a
     * missing key reads as false. Actions other than the two listed throw.
     */
    override fun getPrefsFromAction(uiAction: ConsentScreenEvent): Boolean {
        val key = when (uiAction) {
            ConsentScreenEvent.ConsentScreenShown -> AssistantPreferenceKeys.consentAssistant
            ConsentScreenEvent.ConsentAccepted -> AssistantPreferenceKeys.consentAssistant
            else -> throw RuntimeException("Unsupported action $uiAction")
        }
        val preferences = runBlocking { datastore.data.first() }
        return preferences[key] ?: false
    }

    /**
     * Cancels any in-progress microphone capture and upload.
     */
    override fun cancelTranscription() {
        // Recorder cancellation is launched, while the upload job is cancelled straight away and
        // the phase is reset to Idle without waiting.
        viewModelScope.launch {
            transcriptionRecorder.cancel()
        }
        uploadJob?.cancel()
        uploadJob = null
        _replyLoadingState.value = AssistantEvent.Transcription(phase = UploadState.Idle)
    }

    fun getLoginState(): MutableState<AssistantPhase> {
        return loginState
    }

    /**
     * Replaces the state object itself, so code still holding the old object from getLoginState
     * sees no later updates.
     */
    fun setLoginState(login: MutableState<AssistantPhase>) {
        loginState = login
    }

    override fun navigateTo(route: Screen2) {
        Logger2.info(tag = "LegacyAssistantVM") { "navigateTo($route)" }
        currentChatRoute.value =
            route
    }

    /**
     * Switches between the HTTP and HTTP streaming strategies, optionally starting a new session.
     */
    fun setOperatingMode(
        type: TransportType,
        newSession: Boolean = true,
    ){
        // Both strategies share the loading state and chat id, so switching keeps observers of
        // replyLoadingState attached.
        clientStrategy =
            when(type) {
                TransportType.Http -> httpClientStrategy
                TransportType.HttpStreaming -> httpStreamingClientStrategy
            }

        // By default a switch also starts a new session, which newSession ignores while a reply is
        // awaited.
        if (newSession) {
            newSession()
        }
    }

    /**
     * The when has no else branch, so these two strategy types are the only ones the compiler
     * accepts here.
     */
    val operatingMode: TransportType
        get() = when (clientStrategy) {
            is AssistantHttpServiceStrategy -> TransportType.Http
            is AssistantHttpStreamingStrategy -> TransportType.HttpStreaming
        }

    fun logError(conversationId: String, message: String) {
        LogFactory.sendLog(kirk, LogFactory.buildExceptionLog(conversationId, message))
    }

    /**
     * Lets tests set any AssistantEvent directly, bypassing the strategies.
     */
    internal fun setReplyLoadingStateForTest(state: AssistantEvent) {
        _replyLoadingState.value = state
    }

    override val showMenuAgentChips: Boolean
        get() = config.showMenuAgentChips()

    fun isFeedbackButtonVisible(): Boolean = config.isFeedbackButtonVisible()

    /**
     * Only ConsentRejected changes navigation; the other handled actions only send a tracking
     * event with the current chat id.
     */
    fun handleConsentUiAction(uiAction: ConsentScreenEvent) {
        when (uiAction) {
            ConsentScreenEvent.ConsentScreenShown -> eventTracker.onEvent(
                ChatEvent.AdditionalConsent(
                    chatId = chatId.value,
                    hasAccepted = true,
                )
            )
            ConsentScreenEvent.ConsentAccepted -> eventTracker.onEvent(
                ChatEvent.AdditionalConsent(
                    chatId = chatId.value,
                    hasAccepted = false,
                )
            )
            ConsentScreenEvent.ConsentRejected -> navigateTo(Screen2.ChatScreen)
            ConsentScreenEvent.ConsentInfoOpened -> eventTracker.onEvent(
                ChatEvent.ConsentInfoOpened(chatId.value)
            )
            is ConsentScreenEvent.ConsentLinkClicked -> eventTracker.onEvent(
                ChatEvent.ConsentLinkClicked(chatId.value, uiAction.link)
            )
            ConsentScreenEvent.ConsentInfoClosed -> eventTracker.onEvent(
                ChatEvent.ConsentInfoClosed(chatId.value)
            )
            is ConsentScreenEvent.ConsentLinkShown -> eventTracker.onEvent(
                ChatEvent.ConsentLinkShown(chatId.value, uiAction.link)
            )
            else -> Unit
        }
    }

    override val userQuickChips: Set<QuickChip>
        get() = config.userQuickChips()

    override fun saveUserQuickChips(savedChips: Set<QuickChip>) {
        config.saveUserQuickChips(savedChips)
    }

    /**
     * Resends the last user message if it is the last transcript entry; its bubble is removed
     * first because assist adds a fresh one. Otherwise the greeting is sent again.
     */
    override fun retryAssist() {
        val last = messages.lastOrNull()
        if (last is DisplayMessage.User) {
            messages.removeAt(messages.lastIndex)
            assist(last.message)
        } else {
            hello()
        }
    }

    /**
     * Holds one request until the greeting finishes. A newer request replaces the older one and
     * removes its bubble, so only the latest queued text is shown and sent.
     */
    private fun queueAssistUntilInitialGreeting(
        message: String,
        data: AssistantArgs,
        excludeFromHistory: Boolean,
    ) {
        queuedAssistDisplayEntry?.let { previousEntry ->
            val queuedMessage = messages.getOrNull(previousEntry.position)
            // Removes by position when the same instance is still there; if the list has shifted,
            // it falls back to removing by value.
            if (queuedMessage === previousEntry.message) {
                messages.removeAt(previousEntry.position)
            } else {
                messages.remove(previousEntry.message)
            }
        }

        // Requests excluded from history get no bubble, so there is nothing to track for removal.
        val queuedDisplayEntry = if (excludeFromHistory) {
            null
        } else {
            val userMessage = DisplayMessage.User(message = message)
            messages.add(userMessage)
            QueuedDisplayEntry(messages.lastIndex, userMessage)
        }

        queuedAssistDisplayEntry = queuedDisplayEntry
        // The third value is true in both branches, so the flushed assist never adds a bubble: it
        // was already added here or was never meant to show.
        queuedAssistAfterGreeting = PendingAssistRequest(
            message,
            data,
            queuedDisplayEntry != null || excludeFromHistory,
        )
    }

    /**
     * Appends new intro chips in order, skipping any whose chip id is already shown or was already
     * added earlier in this batch.
     */
    private fun filterIntroSuggestions(suggestedActions: List<SuggestedAction>) {
        val newSuggestions = filterSuggestions(suggestedActions, introChipMatcher)
        val existingKeys = introSuggestedActions
            .map(introChipMatcher::chipIdFor)
            .toMutableSet()

        newSuggestions.forEach { suggestion ->
            val suggestedChipKey = introChipMatcher.chipIdFor(suggestion)
            // Set.add returns false for an id already present, so this one call both checks for
            // and records duplicates.
            if (existingKeys.add(suggestedChipKey)) {
                introSuggestedActions.add(suggestion)
            }
        }
    }

    fun getTranscriptionClient(): TranscriptionClient {
        return transcriptionClient
    }

    companion object {
        /**
         * Prompts longer than this many characters are rejected by assist with a warning message.
         */
        private const val MAX_PROMPT_CHAR_COUNT = 500
        /**
         * How long emitSuppressedInitialGreeting shows the Waiting state before revealing a stored
         * greeting.
         */
        private const val SUPPRESSED_GREETING_REVEAL_DELAY_MS = 200L
    }
}
