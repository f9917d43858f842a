package com.privomex.assistant.sdk.realtime

import android.Manifest
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.dorrenex.webrtc.apm.WebRtcAecSettings
import com.privomex.assistant.sdk.clients.realtime.model.events.client.ConversationCommand
import com.privomex.assistant.sdk.clients.realtime.model.events.server.ConversationEvent
import com.privomex.assistant.sdk.realtime.uievents.ConnectionErrorEvent
import http.client2.BeginCallArgs
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendServer

/**
 * The realtime call's foreground service is declared in the manifest, and the
 * controller that the assistant's realtime view model uses starts it with the call's arguments
 * once the microphone foreground-service permission is granted. The started service sets up the
 * call's audio (the echo canceller on its stand-in), opens the call's websocket on the call's
 * realtime URL and reports a connection error when nothing answers there; against the realtime
 * server of stubs/ it opens a session, and a typed message about a cuisine is answered with the
 * restaurants of that cuisine.
 */
@RunWith(RobolectricTestRunner::class)
class RtaCallServiceStartTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val serviceName = "com.privomex.assistant.sdk.realtime.RtaCallService"

    @Test
    fun theCallServiceIsDeclaredInTheManifest() {
        val info = app.packageManager.getServiceInfo(ComponentName(app, serviceName), 0)
        assertEquals(serviceName, info.name)
    }

    private fun callArgs(realtimeApiUrl: String = "http://localhost:1") = BeginCallArgs(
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

    @Test
    fun startingACallStartsTheServiceWithItsArguments() {
        shadowOf(app).grantPermissions(Manifest.permission.FOREGROUND_SERVICE_MICROPHONE)
        val args = callArgs()

        RtaServiceController(app).startCall(args) { }

        val started = shadowOf(app).nextStartedService
        assertNotNull(started)
        assertEquals(serviceName, started.component?.className)
        assertNotNull(started.getParcelableExtra<BeginCallArgs>("RtaCallService::BeginCallArgs"))
    }

    @Test
    fun theStartedCallReportsAConnectionErrorWhenNoServerAnswers() = runBlocking {
        val intent = Intent(app, RtaCallService::class.java).putExtra("RtaCallService::BeginCallArgs", callArgs())
        val service = Robolectric.buildService(RtaCallService::class.java, intent).create().get()
        val error = async {
            withTimeout(20_000) { service.uiEvents.filterIsInstance<ConnectionErrorEvent>().first() }
        }
        yield()
        service.onStartCommand(intent, 0, 1)

        assertEquals("CONNECTION_ERROR", error.await().error.type)
        service.onDestroy()
    }

    @Test
    fun aCallOnTheRealtimeServerOpensASessionAndAnswersACuisine() = runBlocking {
        val backend = BackendServer.start(0)
        val realtime = backend.startRealtimeServer()
        try {
            val intent = Intent(app, RtaCallService::class.java)
                .putExtra("RtaCallService::BeginCallArgs", callArgs(realtime.url()))
            val service = Robolectric.buildService(RtaCallService::class.java, intent).create().get()
            val created = async {
                withTimeout(20_000) { service.conversationEvents.filterIsInstance<ConversationEvent.SessionCreatedEvent>().first() }
            }
            yield()
            service.onStartCommand(intent, 0, 1)
            val sessionId = created.await().sessionId

            val reply = async {
                withTimeout(20_000) { service.conversationEvents.filterIsInstance<ConversationEvent.TextDoneEvent>().first() }
            }
            yield()
            service.sendCommand(ConversationCommand.MessageCommand("I fancy a pizza tonight", "m1", isAudioTranscription = false))

            assertEquals("I found 1 restaurant: Nonna Rosa.", reply.await().text)
            assertEquals(listOf("I fancy a pizza tonight"), realtime.messages(sessionId))
            service.onDestroy()
        } finally {
            realtime.close()
            backend.stop()
        }
    }
}
