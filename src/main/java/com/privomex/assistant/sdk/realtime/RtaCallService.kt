/*
 * Runs a realtime voice call as an Android foreground service that posts a microphone-type
 * notification. Bound clients reach it in-process through LocalBinder. A start intent carrying
 * BeginCallArgs switches the device to communication audio mode and builds a microphone reader and
 * a player that share one audio session id. It then connects a RealtimeClient whose server
 * connection passes audio delta and done events to the player. Every other server event goes
 * through an unlimited channel into conversationEvents, while routeFlow, availableRoutesFlow,
 * levelFlow, audioOutFlow and uiEvents publish the call state. A device callback keeps the route
 * set current, and endRealtimeCall or the 15-minute timeout tears the call down in a fixed order.
 */
package com.privomex.assistant.sdk.realtime

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.media.AudioDeviceCallback
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.os.PowerManager
import androidx.core.app.NotificationCompat
import audio.AudioDeviceOverrides
import app.audio.RealtimeAudioReader
import app.audio.RtaAudioPlayer
import app.resources.DrawableIds as BrandDrawables
import call.AudioRouteDefaultsConfigurator
import http.client2.BeginCallArgs
import http.client2.EchoDetector
import http.client2.ResponseAudioDeltaHandler
import http.client2.ResponseAudioDoneHandler
import call.createClientConfig
import com.privomex.assistant.sdk.clients.realtime.RealtimeCallException
import com.privomex.assistant.sdk.clients.realtime.RealtimeClient
import com.privomex.assistant.sdk.clients.realtime.model.events.client.ConversationCommand
import com.privomex.assistant.sdk.clients.realtime.model.events.server.ConversationEvent
import com.privomex.assistant.sdk.realtime.uievents.ConnectionErrorEvent
import com.privomex.assistant.sdk.realtime.uievents.RtaUiEvent
import com.privomex.assistant.sdk.realtime.uievents.RtaUiNavigateBack
import com.dorrenex.webrtc.apm.WebRtcAecSettings
import logging.ConversationLogger
import app.realtime.RealtimeServerConnection
import audiodebug.AudioDebugRecorder
import realtime.assistant.RtaUiErrorDetails
import drawables.PieIconIds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import app.assistant.Logger2
import network.ClientConfig
import app.audio.route.AudioRoute
import app.assistant4.AssistantStrings
import java.util.concurrent.TimeUnit

internal class RtaCallService : Service() {
    /**
     * SupervisorJob keeps one failing child coroutine from cancelling its siblings; every job here
     * is cancelled together by onDestroy.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private val clientConfig: ClientConfig = createClientConfig()
    /**
     * Read by applyDuckingGain, which does nothing while this is null; endRealtimeCall clears it,
     * but retryRealtimeCall keeps it.
     */
    var callArgs: BeginCallArgs? = null

    var realtimeClient: RealtimeClient? = null
    var responseJob: Job? = null
    var callTimeoutJob: Job? = null
    /**
     * Holds -1 until initRecorder returns the session id that the player is initialized with;
     * stopAudioPipelines puts it back to -1.
     */
    private var audioSessionId: Int = -1
    internal var muted: Boolean = false
    @Volatile private var playbackInProgress: Boolean = false
    /**
     * Set from the reader's voice-activity callback; while true and VAD ducking is enabled,
     * applyDuckingGain leaves the mic gain at 1.0.
     */
    @Volatile private var echoGuardActive: Boolean = false
    private var pendingMute: Boolean = false
    private var effectiveMute: Boolean = false
    private var webRtcAec3Enabled: Boolean = false
    private var aecSettings: WebRtcAecSettings = WebRtcAecSettings()
    private var audioPipeline: AudioDebugRecorder? = null
    private val audioManager by lazy { getSystemService(Context.AUDIO_SERVICE) as AudioManager }
    private val powerManager by lazy { getSystemService(Context.POWER_SERVICE) as PowerManager }
    private var proximityWakeLock: PowerManager.WakeLock? = null
    /**
     * Any device added or removed triggers a full rescan of routes, which may also move or
     * schedule the active route.
     */
    private val deviceCallback = object : AudioDeviceCallback() {
        override fun onAudioDevicesAdded(addedDevices: Array<out AudioDeviceInfo>) {
            updateAvailableRoutes()
        }

        override fun onAudioDevicesRemoved(removedDevices: Array<out AudioDeviceInfo>) {
            updateAvailableRoutes()
        }
    }
    /**
     * Prevents registering the callback twice when a call is restarted, and makes unregistering
     * idempotent.
     */
    private var deviceCallbackRegistered = false

    private val _routeFlow = MutableStateFlow(AudioRoute.SPEAKER)
    val routeFlow = _routeFlow.asStateFlow()
    /**
     * Starts as the two built-in routes until the first scan in updateAvailableRoutes replaces it.
     */
    private val _availableRoutesFlow = MutableStateFlow(setOf(AudioRoute.SPEAKER, AudioRoute.EARPIECE))
    val availableRoutesFlow = _availableRoutesFlow.asStateFlow()
    /**
     * Set only by selectRoute; choosePreferredRoute receives it, and a preferred route equal to it
     * can be rescheduled even when the route set has not changed.
     */
    private var userRouteOverride: AudioRoute? = null
    /**
     * Route that schedulePreferredRoute is retrying; cleared when the job ends, is cancelled, or
     * the route disappears from the device set.
     */
    private var pendingRoutePreference: AudioRoute? = null
    private var pendingRouteJob: Job? = null
    /**
     * Kept false while a call configures its initial route and during teardown, so that
     * updateAvailableRoutes does not schedule automatic switches then.
     */
    private var autoRouteEnabled: Boolean = false
    /**
     * Previous route snapshot used only to detect changes; the flow above is written before the
     * comparison, so the two can differ briefly.
     */
    private var availableRoutes: Set<AudioRoute> = emptySet()
    /**
     * Captured once per call before the mode is changed; resetAudioState restores these values and
     * then nulls them so the next call captures fresh ones.
     */
    private var originalAudioMode: Int? = null
    private var originalSpeakerphoneOn: Boolean? = null

    /**
     * No replay and a 128-event buffer; tryEmit returns false, dropping the event, when that
     * buffer is full of undelivered events.
     */
    private val _uiEvents = MutableSharedFlow<RtaUiEvent>(0, 128, BufferOverflow.SUSPEND)
    val uiEvents = _uiEvents.asSharedFlow()

    private val _conversationEvents = MutableSharedFlow<ConversationEvent>(0, 128, BufferOverflow.SUSPEND)
    val conversationEvents = _conversationEvents.asSharedFlow()
    /**
     * Unlimited capacity means the connection callback's trySend never fails for lack of space;
     * the coroutine in init drains it into the shared flow.
     */
    private val events = Channel<ConversationEvent>(Channel.UNLIMITED)

    init {
        // Forwards events received from the connection to the shared flow.
        scope.launch {
            // The loop ends only when the channel is closed or scope is cancelled. Emitting with
            // no subscribers returns at once and the event is lost, since there is no replay.
            for (event in events) {
                _conversationEvents.emit(event)
            }
        }
    }

    /**
     * Played audio chunks for observers; with DROP_OLDEST, at most 32 chunks wait for a slow
     * collector and emit never suspends.
     */
    private val _audioOutFlow = MutableSharedFlow<ByteArray>(0, 32, BufferOverflow.DROP_OLDEST)
    val audioOutFlow = _audioOutFlow.asSharedFlow()
    private val _levelFlow = MutableSharedFlow<Float>(0, 64, BufferOverflow.DROP_OLDEST)
    val levelFlow = _levelFlow.asSharedFlow()
    /**
     * Receives microphone levels and playback start and stop; when it reports echo leakage,
     * handleEchoLeakDetected runs.
     */
    private val echoDetector = EchoDetector {
        handleEchoLeakDetected()
    }
    /**
     * Set once the runtime echo handling has run, so repeated detections in the same call do
     * nothing; cleared at each call start.
     */
    private var webRtcAec3Activated: Boolean = false

    /**
     * All three are assigned in startRealtimeCallInternal; code that may run before a call starts
     * checks isInitialized first.
     */
    lateinit var audioPlayer: RtaAudioPlayer
    lateinit var audioReader: RealtimeAudioReader
    lateinit var rtaRealtimeServerConnection: RealtimeServerConnection

    /**
     * Hands out a binder whose service property returns this instance, which works only for
     * clients in the same process.
     */
    override fun onBind(intent: Intent?): IBinder {
        return LocalBinder()
    }

    inner class LocalBinder : Binder() {
        val service: RtaCallService get() = this@RtaCallService
    }

    override fun onDestroy() {
        log(Logger2.LogLevel.DEBUG) { "RealtimeCallService destroyed" }
        // Audio state is restored before scope is cancelled, so a pending route job cannot reapply
        // a route after the mode has been reset.
        resetAudioState()

        scope.cancel()

        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The control actions return before any BeginCallArgs parsing, so they never start a new
        // call.
        when (intent?.action) {
            ACTION_STOP_SERVICE -> {
                // Graceful end removes the notification but keeps the service running.
                scope.launch { endRealtimeCall(toolId = "", endGracefully = true) }
                return START_STICKY
            }

            ACTION_NAVIGATE_BACK -> {
                // Sent by the notification's action button; the UI layer decides what to do with
                // it.
                _uiEvents.tryEmit(RtaUiNavigateBack)
                return START_STICKY
            }
        }

        // The class-typed getParcelableExtra exists from API 33; older releases use the deprecated
        // form. An intent without args returns early, so no foreground notification is posted.
        val args = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent?.getParcelableExtra(EXTRA_BEGIN_ARGS, BeginCallArgs::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent?.getParcelableExtra<BeginCallArgs>(EXTRA_BEGIN_ARGS)
        } ?: return START_STICKY

        // On API 26 and later a notification needs an existing channel, so the channel is created
        // before startForeground.
        createNotificationChannel()
        if (!isNotificationChannelEnabled()) {
            log(Logger2.LogLevel.DEBUG) { "Starting service with disabled notifications - may be killed by system" }
        }
        startForegroundService(args)
        startRealtimeCall(args)

        return START_STICKY
    }

    private fun startForegroundService(args: BeginCallArgs) {
        if (!isNotificationChannelEnabled()) {
            log(Logger2.LogLevel.DEBUG) { "Notification channel disabled - service may be stopped by system" }
        }
        val notification = buildForegroundNotification(args)
            .build()
        // The microphone foreground type, available from API 30, declares that the service records
        // audio while in the background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            startForeground(
                NOTIFICATION_ID,
                notification,
                ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE,
            )
        } else {
            startForeground(NOTIFICATION_ID, notification)
        }
    }

    /**
     * Only a non-null realtimeClient blocks a second start; that field is assigned inside the
     * connect coroutine, not here.
     */
    fun startRealtimeCall(args: BeginCallArgs) {
        if (realtimeClient != null) {
            log(Logger2.LogLevel.DEBUG) { "Start Realtime Call when already initialized" }
            return
        }

        scope.launch {
            startRealtimeCallInternal(args)
        }
    }

    /**
     * The steps run in dependency order: save and switch the audio mode, arm the timeout, choose
     * the echo cancellation, create the reader and then the player on its session id, set the
     * route, attach the player listener, and finally connect.
     */
    fun startRealtimeCallInternal(args: BeginCallArgs) {
        val client = RealtimeClient(clientConfig.httpClient, args.realtimeApiUrl)
        callArgs = args

        // Checked separately so a second start without resetAudioState does not overwrite the
        // pre-call values with MODE_IN_COMMUNICATION.
        if (originalAudioMode == null) {
            originalAudioMode = audioManager.mode
        }
        if (originalSpeakerphoneOn == null) {
            originalSpeakerphoneOn = audioManager.isSpeakerphoneOn
        }
        audioManager.mode = AudioManager.MODE_IN_COMMUNICATION

        callTimeoutJob?.cancel()
        callTimeoutJob = null
        // Replaces any earlier timer. After 15 minutes (900000 ms) the call ends non-gracefully,
        // which also stops the service.
        callTimeoutJob = scope.launch {
            log(Logger2.LogLevel.DEBUG) { "Waiting for 15 minutes before timing out the call..." }
            val timeoutDuration = TimeUnit.MINUTES.toMillis(15L)
            delay(timeoutDuration)

            log(Logger2.LogLevel.DEBUG) { "Call timed out after 15 minutes, ending call." }
            scope.launch {
                endRealtimeCall(toolId = "", endGracefully = false)
            }
        }

        // Per-call settings come from args, but an aecSettings object from the device override
        // replaces the one in args.
        webRtcAec3Enabled = args.forceWebRtcAec3
        aecSettings = args.webRtcAecSettings
        val deviceOverride = AudioDeviceOverrides.current()
        deviceOverride?.aecSettings?.let { aecSettings = it }

        // The device override can force WebRTC AEC3 by disabling the platform echo canceller.
        val useWebRtcAec3 = if (!webRtcAec3Enabled) {
            if (deviceOverride?.usePlatformAec != false) {
                false
            } else {
                log(Logger2.LogLevel.WARN) { "WebRTC AEC3 forced by device override." }
                true
            }
        } else {
            true
        }

        webRtcAec3Activated = false
        echoDetector.reset()
        // The echo detector runs only when the platform echo canceller is in use, because WebRTC
        // AEC3 already handles echo.
        echoDetector.setEnabled(!useWebRtcAec3)
        // With recordAudioSession set, the recorder is shared by reader and player and is closed
        // by stopAudioPipelines.
        val debugRecorder = if (args.recordAudioSession) {
            AudioDebugRecorder.create(application, scope, args.sessionId)
        } else {
            null
        }
        audioPipeline = debugRecorder
        audioReader = RealtimeAudioReader.create(
            application,
            scope,
            { level: Float ->
                echoDetector.onMicLevel(level)
                scope.launch { _levelFlow.emit(level) }
            },
            useWebRtcAec3,
            aecSettings,
            debugRecorder,
            args.useVadForMicDucking,
            { speaking: Boolean ->
                echoGuardActive = speaking
                // The voice-activity state only changes the gain while assistant audio is playing;
                // otherwise the gain stays at its idle value.
                if (playbackInProgress) {
                    applyDuckingGain(isAssistantSpeaking = true)
                }
            },
        )
        audioPlayer = RtaAudioPlayer(application, debugRecorder)
        // Carries a mute chosen before the call into the new reader.
        if (muted) {
            audioReader.muted = true
        }
        // The recorder's session id has to exist before the player initializes on it, so that the
        // echo canceller can pair the capture and playback streams.
        audioSessionId = audioReader.initRecorder()
        audioReader.updateSettings(aecSettings)
        val aecController = audioReader.aec3Controller

        log(Logger2.LogLevel.DEBUG) { "[Audio Session Started] $audioSessionId" }

        audioPlayer.initialize(audioSessionId)
        audioPlayer.setVolume(args.playbackVolume)
        // Gives the player the reader's AEC3 controller so playback audio can serve as the echo
        // reference.
        audioPlayer.setEchoCanceller(aecController)
        // Starts the call with the idle (non-ducked) gain.
        applyDuckingGain(isAssistantSpeaking = false)
        userRouteOverride = null
        autoRouteEnabled = false
        availableRoutes = emptySet()
        // The callback is registered and routes are scanned before the default is chosen, so
        // chooseDefaultRoute sees the real device set.
        registerAudioDeviceCallback()
        switchRoute(AudioRouteDefaultsConfigurator.chooseDefaultRoute(_availableRoutesFlow.value), userInitiated = false)
        // Automatic routing is turned on only after the initial route is applied, so the scans
        // inside switchRoute do not schedule a competing preference.
        autoRouteEnabled = true
        audioPlayer.setListener(object : RtaAudioPlayer.PlayerListener {
            override fun onAudioChunk(bytes: ByteArray) {
                scope.launch {
                    _audioOutFlow.emit(bytes)
                }
            }

            // A blocked write is treated as playback start: the echo detector is told, and the mic
            // is ducked if configured.
            override fun onWriteBlocked() {
                echoDetector.setPlaybackActive(true)
                println("onPlaybackStarted")
                playbackInProgress = true
                applyDuckingGain(isAssistantSpeaking = true)
            }

            // A flush marks playback end and restores the full mic gain.
            override fun onFlushed() {
                echoDetector.setPlaybackActive(false)
                println("onPlaybackEnded")
                playbackInProgress = false
                applyDuckingGain(isAssistantSpeaking = false)
            }
        })

        // Only audio delta and done events are handled by the player; the connection gets every
        // other event through the callback in connect.
        val handlers = mapOf<kotlin.reflect.KClass<*>, app.realtime.EventHandler<*>>(
            ConversationEvent.ResponseAudioDoneEvent::class to ResponseAudioDoneHandler(audioPlayer),
            ConversationEvent.ResponseAudioDeltaEvent::class to ResponseAudioDeltaHandler(audioPlayer),
        )
        rtaRealtimeServerConnection = RealtimeServerConnection(ConversationLogger(), handlers)

        // Display size is read here, on the calling thread, and passed to CreateSessionTask when
        // the client builds the session.
        val dm = resources.displayMetrics
        val width = dm.widthPixels
        val height = dm.heightPixels
        // The connect call is held in responseJob so teardown can cancelAndJoin it before stopping
        // the audio pipelines.
        responseJob = scope.launch(Dispatchers.Default) {
            try {
                // Assigned before connecting, so startRealtimeCall refuses new starts while the
                // connection is live or being opened.
                realtimeClient = client
                client.connect(
                    args.authToken,
                    args.hasUserConsent,
                    args.userAnalyticsId ?: "",
                    args.analyticalSessionId,
                    args.installId ?: "",
                    args.personalise,
                    rtaRealtimeServerConnection,
                    { CreateSessionTask(this@RtaCallService, args, width, height).invoke() },
                    { event: ConversationEvent ->
                        if (event is ConversationEvent.InputAudioBufferSpeechStartedEvent) {
                            // User speech detected by the server stops local playback at once and
                            // truncates the assistant item; the event is still forwarded
                            // afterwards.
                            scope.launch { interruptAiTalking("") }
                        }
                        events.trySend(event)
                    },
                    args.sessionId,
                )
            } catch (e: Exception) {
                // A cancelled connect also arrives here as CancellationException, so pipelines and
                // the client reference are cleared in both cases.
                log(Logger2.LogLevel.ERROR) { e.stackTraceToString() }
                stopAudioPipelines()
                realtimeClient = null
                responseJob = null
                // After cancelAndJoin, isActive is false, so ending or retrying a call shows no
                // error to the user.
                if (!isActive) {
                    log(Logger2.LogLevel.DEBUG) { "RealtimeClient connect coroutine was cancelled, not emitting error" }
                } else {
                    // Maps the exception to a short label; for example,
                    // UnhandledHttpStatusCodeException with code 503 yields "503 Error", and any
                    // non-RealtimeCallException yields "Error".
                    val reason = if (e is RealtimeCallException) {
                        when (e) {
                            is RealtimeCallException.AuthorizationException -> "Unauthorized"
                            is RealtimeCallException.RedirectResponseException -> "Redirect Error"
                            is RealtimeCallException.ServerResponseException -> "Server Error"
                            is RealtimeCallException.UnhandledException -> "Error"
                            is RealtimeCallException.UnhandledHttpStatusCodeException -> "${e.code} Error"
                            is RealtimeCallException.Disconnected -> "Disconnected"
                        }
                    } else {
                        "Error"
                    }
                    // emit suspends while the 128-event buffer is full, so the error event is not
                    // dropped.
                    _uiEvents.emit(ConnectionErrorEvent(RtaUiErrorDetails("CONNECTION_ERROR", "", reason)))
                }
            }
        }
    }

    /**
     * Swiping the app away ends the call and stops the service, because the graceful end alone
     * keeps it running.
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        endRealtimeCall(toolId = "", endGracefully = true)
        stopSelf()
    }

    /**
     * The action button sends ACTION_NAVIGATE_BACK back to this service, and tapping the
     * notification opens args.callScreenIntent.
     */
    private fun buildForegroundNotification(args: BeginCallArgs): NotificationCompat.Builder {
        val hangupIntent = PendingIntent.getService(
            this,
            0,
            Intent(this, RtaCallService::class.java).apply {
                action = ACTION_NAVIGATE_BACK
            },
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // apply changes the flags on the Intent held by args, adding NEW_TASK, SINGLE_TOP and
        // CLEAR_TOP so an existing call screen is reused.
        val openIntent = args.callScreenIntent.apply {
            flags = flags or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or
                Intent.FLAG_ACTIVITY_CLEAR_TOP
            setPackage(args.callScreenIntent.`package`)
        }.let { intent ->
            PendingIntent.getActivity(
                this,
                0,
                intent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
        }

        // Ongoing keeps the notification from being swiped away while the service is in the
        // foreground.
        return NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
            .setContentTitle(getString(AssistantStrings.assistant_realtime_notification_title))
            .setContentText(getString(AssistantStrings.assistant_realtime_notification_information))
            .setContentIntent(openIntent)
            .setSmallIcon(BrandDrawables.pie_logo_brand_universal_primary)
            .setOngoing(true)
            .addAction(
                PieIconIds.ic_pie_functionality_close,
                getString(AssistantStrings.assistant_realtime_notification_end_call),
                hangupIntent
            )
    }

    /**
     * Low importance posts the channel without sound; recreating an existing channel id has no
     * effect on its current settings.
     */
    private fun createNotificationChannel() {
        val name = getString(AssistantStrings.assistant_realtime_call_channel_name)
        val channel = NotificationChannel(
            NOTIFICATION_CHANNEL_ID,
            name,
            NotificationManager.IMPORTANCE_LOW
        ).apply {
            description = getString(AssistantStrings.assistant_realtime_call_notification_description)
        }
        val manager = getSystemService(NotificationManager::class.java)
        manager?.createNotificationChannel(channel)
    }

    /**
     * Runs in a coroutine and returns if the reader does not exist yet or this has already run for
     * the call; otherwise it closes the reader and reapplies aecSettings.
     */
    private fun handleEchoLeakDetected() {
        scope.launch {
            if (webRtcAec3Activated) return@launch
            if (!::audioReader.isInitialized) return@launch
            log(Logger2.LogLevel.WARN) { "Detected assistant echo leakage; switching to WebRTC AEC3 at runtime." }
            audioReader.close()
            audioReader.updateSettings(aecSettings)
            webRtcAec3Activated = true
        }
    }

    /**
     * Returns false when the channel is missing, app notifications are off, or the user set the
     * channel to none; callers only log the result.
     */
    private fun isNotificationChannelEnabled(): Boolean {
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val channel = notificationManager.getNotificationChannel(NOTIFICATION_CHANNEL_ID)
        return channel != null &&
            notificationManager.areNotificationsEnabled() &&
            channel.importance != NotificationManager.IMPORTANCE_NONE
    }

    private fun isProximityLockSupported(): Boolean {
        if (!powerManager.isWakeLockLevelSupported(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK)) {
            return false
        }
        return true
    }

    /**
     * Worked case: duckMicOnAssistantPlayback true, assistant speaking, VAD ducking off,
     * micDuckLevel 0.1 gives gain 0.1 raised to the 0.2 floor. With VAD ducking on and
     * echoGuardActive true, the gain is 1.0.
     */
    private fun applyDuckingGain(isAssistantSpeaking: Boolean) {
        if (!::audioReader.isInitialized) return
        val args = callArgs ?: return
        val shouldDuck = args.duckMicOnAssistantPlayback && isAssistantSpeaking
        val allowVadGain = !args.useVadForMicDucking || !echoGuardActive
        val gain = if (shouldDuck && allowVadGain) args.micDuckLevel else 1.0f
        audioReader.gain = gain.coerceIn(0.2f, 1.0f)
    }

    /**
     * Scans routes even if the callback was already registered, so every start sees a fresh device
     * set.
     */
    private fun registerAudioDeviceCallback() {
        if (!deviceCallbackRegistered) {
            audioManager.registerAudioDeviceCallback(deviceCallback, null)
            deviceCallbackRegistered = true
        }
        updateAvailableRoutes()
    }

    private fun unregisterAudioDeviceCallback() {
        if (deviceCallbackRegistered) {
            audioManager.unregisterAudioDeviceCallback(deviceCallback)
            deviceCallbackRegistered = false
        }
    }

    /**
     * SPEAKER and EARPIECE are always included; wired and Bluetooth are added only when a matching
     * device is present. From API 31, Bluetooth is detected from communication devices instead of
     * outputs.
     */
    private fun updateAvailableRoutes() {
        val routes = mutableSetOf(AudioRoute.SPEAKER, AudioRoute.EARPIECE)
        val wiredConnected = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS).any { device ->
            device.type == AudioDeviceInfo.TYPE_WIRED_HEADSET ||
                device.type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES
        }
        val bluetoothConnected = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            audioManager.availableCommunicationDevices.any { device ->
                device.type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO ||
                    device.type == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP
            }
        } else {
            audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS).any { device ->
                device.type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO ||
                    device.type == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP
            }
        }
        if (wiredConnected) {
            routes.add(AudioRoute.WIRED_HEADSET)
        }
        if (bluetoothConnected) {
            routes.add(AudioRoute.BLUETOOTH)
        }
        // Subscribers see the new set before the route is corrected or rescheduled below.
        _availableRoutesFlow.value = routes
        val routesUnchanged = routes == availableRoutes
        val routesChanged = !routesUnchanged
        availableRoutes = routes

        var currentRoute = _routeFlow.value
        // When the active device vanishes, for example a headset that was unplugged, a fallback is
        // applied. If none is chosen or it fails, currentRoute stays as published.
        if (!routes.contains(currentRoute)) {
            val fallback = AudioRouteDefaultsConfigurator.chooseFallbackRoute(currentRoute, routes)
            currentRoute = if (fallback != null && applyRoute(fallback)) fallback else _routeFlow.value
        }

        // A preference waiting on a device that has just gone away is cancelled.
        val pending = pendingRoutePreference
        if (pending != null && !routes.contains(pending)) {
            pendingRouteJob?.cancel()
            pendingRouteJob = null
            pendingRoutePreference = null
        }

        if (autoRouteEnabled) {
            val preferred = AudioRouteDefaultsConfigurator.choosePreferredRoute(
                currentRoute,
                routes,
                userRouteOverride,
                routesChanged,
            )
            if (preferred != null) {
                val alreadyPending = pendingRoutePreference == preferred && pendingRouteJob?.isActive == true
                val override = userRouteOverride
                // Worked case: plugging in a headset changes the set from two to three routes, so
                // a non-null preferred route is scheduled. With an unchanged set, only a
                // preference equal to userRouteOverride is rescheduled, and an identical active
                // job is never duplicated.
                if ((override != null && preferred == override || !routesUnchanged) && !alreadyPending) {
                    schedulePreferredRoute(preferred)
                }
            }
        }
    }

    // Retries the preferred route a few times, since a newly connected device may not be usable immediately.
    private fun schedulePreferredRoute(route: AudioRoute) {
        // Makes at most 5 attempts with 250 ms after each failure, so a route that never applies
        // is given up after about 1250 ms.
        if (pendingRoutePreference == route && pendingRouteJob?.isActive == true) {
            return
        }
        pendingRouteJob?.cancel()
        pendingRoutePreference = route
        // The job clears its own bookkeeping on every exit; switchRoute and resetAudioState cancel
        // it before changing routes themselves.
        pendingRouteJob = scope.launch {
            repeat(5) {
                if (!isActive) {
                    pendingRoutePreference = null
                    pendingRouteJob = null
                    return@launch
                }
                if (applyRoute(route)) {
                    pendingRoutePreference = null
                    pendingRouteJob = null
                    return@launch
                }
                delay(250L)
            }
            pendingRoutePreference = null
            pendingRouteJob = null
        }
    }

    /**
     * The lock is held with no timeout while the earpiece is in use, which is why the lint check
     * is suppressed; releaseProximityLock ends it.
     */
    @SuppressLint("WakelockTimeout")
    private fun updateProximityLock(useEarpiece: Boolean) {
        if (!isProximityLockSupported()) return
        // The wake lock is created once and reused; every route other than EARPIECE releases it
        // instead.
        val manager = proximityWakeLock ?: powerManager.newWakeLock(
            PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK,
            "$TAG:proximity"
        ).also { proximityWakeLock = it }

        if (!useEarpiece) {
            releaseProximityLock()
            return
        }

        if (!manager.isHeld) {
            runCatching { manager.acquire() }
                .onFailure { log(Logger2.LogLevel.WARN) { "Failed to acquire proximity wake lock: ${it.message}" } }
        }
    }

    /**
     * The reference is kept if release threw and the lock is still held, so a later call can try
     * again.
     */
    private fun releaseProximityLock() {
        val wakeLock = proximityWakeLock ?: return
        try {
            if (wakeLock.isHeld) {
                wakeLock.release()
            }
        } catch (e: RuntimeException) {
            log(Logger2.LogLevel.WARN) { "Proximity wake lock release failed: ${e.message}" }
        } finally {
            if (!wakeLock.isHeld) {
                proximityWakeLock = null
            }
        }
    }

    /**
     * Restores the saved mode and speakerphone state first, then clears routing state. The route
     * shown afterwards is derived from the restored speakerphone flag.
     */
    private fun resetAudioState() {
        originalAudioMode?.let { audioManager.mode = it }
        originalSpeakerphoneOn?.let { audioManager.isSpeakerphoneOn = it }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            audioManager.clearCommunicationDevice()
        }
        pendingRouteJob?.cancel()
        pendingRouteJob = null
        pendingRoutePreference = null
        userRouteOverride = null
        autoRouteEnabled = false
        availableRoutes = emptySet()
        unregisterAudioDeviceCallback()
        releaseProximityLock()
        _routeFlow.value = if (audioManager.isSpeakerphoneOn) {
            AudioRoute.SPEAKER
        } else {
            AudioRoute.EARPIECE
        }
        // With autoRouteEnabled already false this only refreshes the route set; SPEAKER and
        // EARPIECE are always present, so no route is applied.
        updateAvailableRoutes()
        originalAudioMode = null
        originalSpeakerphoneOn = null
    }

    /**
     * Each close is guarded on its own so one failure does not skip the rest. Per-call echo
     * settings go back to defaults, and args set them again on the next start.
     */
    private suspend fun stopAudioPipelines() {
        if (::audioReader.isInitialized) {
            runCatching { audioReader.stopReading() }
        }
        if (::audioPlayer.isInitialized) {
            try {
                audioPlayer.close2()
            } catch (e: Exception) {
                log(Logger2.LogLevel.DEBUG) { "Error closing audio player: ${e.message}" }
            }
        }
        audioPipeline?.let { recorder ->
            runCatching { recorder.close() }
                .onFailure { log(Logger2.LogLevel.WARN) { "Failed to flush audio debug recorder: ${it.message}" } }
        }
        audioPipeline = null
        pendingMute = false
        effectiveMute = false
        audioSessionId = -1
        webRtcAec3Enabled = false
        aecSettings = WebRtcAecSettings()
    }

    /**
     * Stored for the next reader as well as pushed to the current one.
     */
    fun updateAecSettings(settings: WebRtcAecSettings) {
        aecSettings = settings
        if (::audioReader.isInitialized) {
            audioReader.updateSettings(settings)
        }
    }

    /**
     * Skips the realtimeClient guard in startRealtimeCall, so a failed call can be reconnected in
     * place.
     */
    internal fun retryRealtimeCall(args: BeginCallArgs) {
        scope.launch {
            resetRealtimeSession()
            startRealtimeCallInternal(args)
        }
    }

    /**
     * Unlike endRealtimeCall it keeps callArgs and the foreground notification, and it sends no
     * truncate.
     */
    private suspend fun resetRealtimeSession() {
        responseJob?.cancelAndJoin()
        responseJob = null
        callTimeoutJob?.cancel()
        realtimeClient = null
        stopAudioPipelines()
        resetAudioState()
    }

    /**
     * Always runs asynchronously in scope; ACTION_STOP_SERVICE and onTaskRemoved pass
     * endGracefully true, and the timeout passes false.
     */
    fun endRealtimeCall(toolId: String, endGracefully: Boolean = false) {
        scope.launch {
            callTimeoutJob?.cancel()
            callTimeoutJob = null
            // Truncation is sent while the connection is still open, before responseJob is
            // cancelled.
            interruptAiTalking(toolId)
            // Waiting for the connect coroutine to finish ensures its catch block has run before
            // the pipelines are closed here.
            responseJob?.cancelAndJoin()
            responseJob = null
            realtimeClient = null
            callArgs = null
            stopAudioPipelines()
            resetAudioState()

            stopForeground(STOP_FOREGROUND_REMOVE)

            // Graceful ends leave the service alive, so a bound client or onTaskRemoved decides
            // when it stops.
            if (!endGracefully) {
                stopSelf()
            }
        }
    }

    /**
     * rtaRealtimeServerConnection is assigned after audioPlayer, so passing this check also means
     * the player exists.
     */
    internal suspend fun interruptAiTalking(sessionId: String) {
        if (!::rtaRealtimeServerConnection.isInitialized) {
            log(Logger2.LogLevel.DEBUG) { "Cannot interrupt AI talking - rtaRealtimeServerConnection not initialized" }
            return
        }
        val snapshot = audioPlayer.pause()
        log(Logger2.LogLevel.DEBUG) { "AI talking interrupted at ${snapshot.playedMs}ms" }
        // Only an audio data block carries an item id; the truncate reports the played
        // milliseconds, for example 1830 ms, so the server cuts that item at that point.
        val segment = snapshot.audioBlock as? RtaAudioPlayer.AudioDataBlock
        if (segment != null) {
            rtaRealtimeServerConnection.send(
                ConversationCommand.ConversationItemTruncateCommand(
                    itemId = segment.event.itemId,
                    contentIndex = segment.event.contentIndex,
                    audioEndMs = snapshot.playedMs.toInt()
                )
            )
        }
    }

    /**
     * Puts back the audio mode that the call saved when it started, while the service is still
     * bound; the end of the call then restores the rest.
     */
    internal fun savedAudioMode(sessionId: String) {
        log(Logger2.LogLevel.DEBUG) { "Restoring the audio mode of session $sessionId" }
        originalAudioMode?.let { audioManager.mode = it }
    }

    /**
     * Muting always mutes the reader; unmuting leaves it muted while pendingMute is set. The flag
     * is stored so a reader created later starts in the same state.
     */
    fun setMuted(mute: Boolean) {
        muted = mute
        if (mute) {
            effectiveMute = false
            if (::audioReader.isInitialized) {
                audioReader.muted = true
            }
        } else if (pendingMute) {
            effectiveMute = true
            if (::audioReader.isInitialized) {
                audioReader.muted = true
            }
        } else {
            effectiveMute = false
            if (::audioReader.isInitialized) {
                audioReader.muted = false
            }
        }
    }

    /**
     * The send runs in scope, so callers do not block on the connection.
     */
    fun sendCommand(command: ConversationCommand) {
        scope.launch {
            rtaRealtimeServerConnection.send(command)
        }
    }

    /**
     * A user choice becomes userRouteOverride, which later automatic routing takes into account.
     */
    fun selectRoute(route: AudioRoute) {
        switchRoute(route, userInitiated = true)
    }

    /**
     * Cancels any pending automatic preference, so an explicit or default choice wins over it.
     */
    private fun switchRoute(route: AudioRoute, userInitiated: Boolean) {
        pendingRouteJob?.cancel()
        pendingRouteJob = null
        pendingRoutePreference = null
        if (userInitiated) {
            userRouteOverride = route
        }
        val applied = applyRoute(route)
        updateAvailableRoutes()
        if (!applied) {
            // The set's first element is SPEAKER, since both the initial set and the scanned sets
            // are built with it first. In practice only WIRED_HEADSET can fail to apply.
            val fallbackRoute = _availableRoutesFlow.value.firstOrNull() ?: AudioRoute.SPEAKER
            applyRoute(fallbackRoute)
            updateAvailableRoutes()
        }
    }

    /**
     * Returns false before API 31 or when no available communication device matches the route, so
     * callers fall back to speakerphone and SCO controls.
     */
    private fun trySetCommunicationDevice(route: AudioRoute): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return false
        }
        val deviceTypes = when (route) {
            AudioRoute.SPEAKER -> listOf(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER)
            AudioRoute.EARPIECE -> listOf(AudioDeviceInfo.TYPE_BUILTIN_EARPIECE)
            AudioRoute.WIRED_HEADSET -> listOf(
                AudioDeviceInfo.TYPE_WIRED_HEADSET,
                AudioDeviceInfo.TYPE_WIRED_HEADPHONES
            )
            AudioRoute.BLUETOOTH -> listOf(
                AudioDeviceInfo.TYPE_BLUETOOTH_SCO,
                AudioDeviceInfo.TYPE_BLUETOOTH_A2DP
            )
        }
        // Takes the first matching device; for Bluetooth, either an SCO or an A2DP entry is
        // accepted.
        val device = audioManager.availableCommunicationDevices.firstOrNull { it.type in deviceTypes }
        return device != null && audioManager.setCommunicationDevice(device)
    }

    /**
     * SPEAKER, EARPIECE and BLUETOOTH always report success, even when the hardware call does not
     * take effect. Player route, proximity lock and routeFlow are updated only when applied is
     * true.
     */
    private fun applyRoute(route: AudioRoute, updateProximity: Boolean = true): Boolean {
        val applied = when (route) {
            AudioRoute.SPEAKER -> {
                audioManager.stopBluetoothSco()
                if (!trySetCommunicationDevice(route) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    audioManager.clearCommunicationDevice()
                }
                audioManager.isSpeakerphoneOn = true
                true
            }

            AudioRoute.EARPIECE -> {
                audioManager.stopBluetoothSco()
                if (!trySetCommunicationDevice(route) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    audioManager.clearCommunicationDevice()
                }
                audioManager.isSpeakerphoneOn = false
                true
            }

            AudioRoute.WIRED_HEADSET -> {
                audioManager.stopBluetoothSco()
                audioManager.isSpeakerphoneOn = false
                // Succeeds when a wired communication device is selected or, before API 31, when
                // any wired output is present.
                trySetCommunicationDevice(route) ||
                    audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS).any { device ->
                        device.type == AudioDeviceInfo.TYPE_WIRED_HEADSET ||
                            device.type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES
                    }
            }

            AudioRoute.BLUETOOTH -> {
                audioManager.isSpeakerphoneOn = false
                // Bluetooth SCO is started only when no communication device could be selected and
                // SCO is not already on.
                if (!trySetCommunicationDevice(route) && !audioManager.isBluetoothScoOn) {
                    audioManager.startBluetoothSco()
                }
                true
            }
        }
        if (applied) {
            if (::audioPlayer.isInitialized) {
                audioPlayer.setRoute(route)
            }
            if (updateProximity) {
                updateProximityLock(route == AudioRoute.EARPIECE)
            }
            _routeFlow.value = route
        }
        return applied
    }

    /**
     * simpleName is nullable for some classes, so a literal tag is used in its place.
     */
    private inline fun log(level: Logger2.LogLevel, noinline message: () -> String) {
        Logger2.log(level, TAG ?: "RtaCallService", null, message)
    }

    companion object {
        private val TAG = RtaCallService::class.simpleName
        private const val ACTION_NAVIGATE_BACK = "com.privomex.assistant.sdk.action.ACTION_NAVIGATE_BACK"
        private const val ACTION_STOP_SERVICE = "com.privomex.assistant.sdk.action.ACTION_STOP_SERVICE"
        private const val NOTIFICATION_CHANNEL_ID = "audio_streaming_channel"
        private const val EXTRA_BEGIN_ARGS = "RtaCallService::BeginCallArgs"
        private const val NOTIFICATION_ID = 98765
    }
}
