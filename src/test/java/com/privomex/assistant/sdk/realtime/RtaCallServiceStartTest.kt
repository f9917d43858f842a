package com.privomex.assistant.sdk.realtime

import android.Manifest
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.dorrenex.webrtc.apm.WebRtcAecSettings
import http.client2.BeginCallArgs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The realtime call's foreground service is declared in the manifest, and the
 * controller that the assistant's realtime view model uses starts it with the call's arguments
 * once the microphone foreground-service permission is granted.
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

    private fun callArgs() = BeginCallArgs(
        authToken = "token",
        realtimeApiUrl = "http://localhost:1",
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
}
