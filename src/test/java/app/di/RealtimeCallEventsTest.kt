package app.di

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import com.dorrenex.webrtc.apm.WebRtcAecSettings
import com.privomex.assistant.sdk.realtime.RtaCallService
import com.privomex.assistant.sdk.realtime.uievents.RtaUiEvent
import com.privomex.assistant.sdk.realtime.uievents.RtaUiSessionCreatedEvent
import com.privomex.assistant.sdk.vm.AssistantDisplayMessage
import com.privomex.assistant.sdk.vm.AssistantViewModel
import http.client2.BeginCallArgs
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * the realtime call's server events reach the realtime view model from the app's factory: on a
 * call on the realtime server of stubs/, a message about a cuisine comes back as the assistant's
 * turn and as the card of the matching restaurant in the call's card flow (what the call screen
 * shows), after the session's start has reached the call screen's events.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RealtimeCallEventsTest : BackendAppTest() {

    @Test
    fun aCuisineAskedInACallComesBackAsTheRestaurantsCard() {
        validateNetwork()
        shadowOf(app).grantPermissions(Manifest.permission.FOREGROUND_SERVICE_MICROPHONE)
        val realtimeServer = backend!!.startRealtimeServer()
        val intent = Intent(app, RtaCallService::class.java)
            .putExtra("RtaCallService::BeginCallArgs", realtimeCallArgs(realtimeServer.url()))
        val service = Robolectric.buildService(RtaCallService::class.java, intent).create().get()
        try {
            // The call's binding hands the view model this service.
            shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, RtaCallService::class.java), service.onBind(intent))
            val realtime = MainViewModels.assistantViewModelFactory2(app, component.appBindings)
                .create(AssistantViewModel::class.java)
            val uiEvents = Collections.synchronizedList(mutableListOf<RtaUiEvent>())
            val collecting = CoroutineScope(Dispatchers.Unconfined).launch { realtime.realtimeUiEvents.collect { uiEvents += it } }
            while (shadowOf(app).nextStartedService != null) Unit
            realtime.beginRealtimeCall()
            waitUntil("the call service started", seconds = 20) { shadowOf(app).peekNextStartedService() != null }
            service.onStartCommand(intent, 0, 1)
            waitUntil("the call's session", seconds = 20) { uiEvents.toList().any { it is RtaUiSessionCreatedEvent } }

            realtime.message("I fancy a pizza tonight")

            waitUntil("the restaurant's card", seconds = 20) {
                realtime.activeTurnUi.value.flows.values.any { flow -> flow.cards.values.any { it.header.title == "Nonna Rosa" } }
            }
            waitUntil("the assistant's turn", seconds = 20) {
                realtime.messages.any { it is AssistantDisplayMessage.AssistantTurn && it.text == "I found 1 restaurant: Nonna Rosa." }
            }
            collecting.cancel()
            realtime.endRealtimeCall()
        } finally {
            service.onDestroy()
            realtimeServer.close()
        }
    }
}

/** A call's arguments (the call screen tests). */
internal fun realtimeCallArgs(realtimeApiUrl: String) = BeginCallArgs(
    authToken = "token",
    realtimeApiUrl = realtimeApiUrl,
    sessionId = null,
    tenant = "uk",
    postcode = "LS1 1AA",
    latitude = null,
    longitude = null,
    locale = "en-GB",
    basketInfo = null,
    timeZoneId = "Europe/London",
    callScreenIntent = Intent(),
    voice = null,
    userAnalyticsId = null,
    installId = null,
    personalise = false,
    analyticalSessionId = null,
    hasUserConsent = true,
    forceWebRtcAec3 = false,
    webRtcAecSettings = WebRtcAecSettings(),
    recordAudioSession = false,
    playbackVolume = 1f,
    duckMicOnAssistantPlayback = false,
    micDuckLevel = 0.6f,
    useVadForMicDucking = false,
)
