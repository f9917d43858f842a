package app.di

import android.Manifest
import app.environments.EnvironmentConfigs
import com.privomex.assistant.sdk.vm.AssistantViewModel
import http.client2.BeginCallArgs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The Assistant tab's realtime view model, from the factory the app's component gives the tab,
 * starts a voice call in the call service (with the app's assistant configuration: its realtime
 * URL, country and call screen link) and stops the service when the call ends.
 */
@RunWith(RobolectricTestRunner::class)
class RealtimeAssistantViewModelTest : BackendAppTest() {

    @Test
    fun aCallStartsAndEndsTheCallService() {
        shadowOf(app).grantPermissions(Manifest.permission.FOREGROUND_SERVICE_MICROPHONE)
        val viewModel = MainViewModels.assistantViewModelFactory2(app, component.appBindings)
            .create(AssistantViewModel::class.java)

        viewModel.beginRealtimeCall(clearSession = true)
        waitUntil("the call service started", seconds = 20) { shadowOf(app).peekNextStartedService() != null }

        val started = shadowOf(app).nextStartedService
        assertEquals("com.privomex.assistant.sdk.realtime.RtaCallService", started.component?.className)
        val args = started.getParcelableExtra<BeginCallArgs>("RtaCallService::BeginCallArgs")
        assertNotNull(args)
        assertEquals(EnvironmentConfigs.serviceUrl("assistant"), args!!.realtimeApiUrl)
        assertNotNull(args.callScreenIntent)

        viewModel.endRealtimeCall()
        val later = generateSequence { shadowOf(app).nextStartedService }.map { it.action }.toList()
        assertTrue(later.toString(), "com.privomex.assistant.sdk.action.ACTION_STOP_SERVICE" in later)
    }
}
