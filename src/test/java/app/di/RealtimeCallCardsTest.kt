package app.di

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import app.theme3.JetTheme
import com.privomex.assistant.sdk.realtime.RtaCallService
import com.privomex.assistant.sdk.realtime.uievents.RtaUiEvent
import com.privomex.assistant.sdk.realtime.uievents.RtaUiSessionCreatedEvent
import com.privomex.assistant.sdk.ui.realtime.RealtimeCallScreen
import com.privomex.assistant.sdk.vm.AssistantViewModel
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import app.assistant.prefs.AssistantPreferences
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import pm.CallControls

/**
 * a restaurant found in a call comes back from the realtime server of stubs/ as a card, and
 * the call's deck (ContentCardCarouselRealtime, each card drawn by ContentCard) shows it with its
 * header (ContentCardHeader: the restaurant's name).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RealtimeCallCardsTest : BackendAppTest() {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun aRestaurantFoundInACallShowsAsACardWithItsHeader() {
        validateNetwork()
        shadowOf(app).grantPermissions(Manifest.permission.FOREGROUND_SERVICE_MICROPHONE)
        // The first-run tutorial was done on an earlier call.
        AssistantPreferences(app).onboardingVersion = 1
        val realtimeServer = backend!!.startRealtimeServer()
        val intent = Intent(app, RtaCallService::class.java)
            .putExtra("RtaCallService::BeginCallArgs", realtimeCallArgs(realtimeServer.url()))
        val service = Robolectric.buildService(RtaCallService::class.java, intent).create().get()
        try {
            shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, RtaCallService::class.java), service.onBind(intent))
            val realtime = MainViewModels.assistantViewModelFactory2(app, component.appBindings)
                .create(AssistantViewModel::class.java)
            val uiEvents = Collections.synchronizedList(mutableListOf<RtaUiEvent>())
            val collecting = CoroutineScope(Dispatchers.Unconfined).launch { realtime.realtimeUiEvents.collect { uiEvents += it } }
            val controller = mainActivity()
            controller.get().setContent {
                JetTheme(darkTheme = false) { RealtimeCallScreen(assistant = realtime, callControls = CallControls()) }
            }
            while (shadowOf(app).nextStartedService != null) Unit
            realtime.beginRealtimeCall()
            waitUntil("the call service started", seconds = 20) { shadowOf(app).peekNextStartedService() != null }
            service.onStartCommand(intent, 0, 1)
            waitUntil("the call's session", seconds = 20) { uiEvents.toList().any { it is RtaUiSessionCreatedEvent } }

            realtime.message("I fancy a pizza tonight")

            waitUntil("the restaurant's card", seconds = 20) {
                compose.onAllNodes(hasText("Nonna Rosa") and hasAnyAncestor(hasTestTag("TAG_CALL_CARDS"))).fetchSemanticsNodes().isNotEmpty()
            }
            collecting.cancel()
            realtime.endRealtimeCall()
            controller.pause().stop().destroy()
        } finally {
            service.onDestroy()
            realtimeServer.close()
        }
    }

    @Test
    fun aSecondRestaurantFoundLaterInTheCallJoinsTheDeck() {
        validateNetwork()
        shadowOf(app).grantPermissions(Manifest.permission.FOREGROUND_SERVICE_MICROPHONE)
        // The first-run tutorial was done on an earlier call.
        AssistantPreferences(app).onboardingVersion = 1
        val realtimeServer = backend!!.startRealtimeServer()
        val intent = Intent(app, RtaCallService::class.java)
            .putExtra("RtaCallService::BeginCallArgs", realtimeCallArgs(realtimeServer.url()))
        val service = Robolectric.buildService(RtaCallService::class.java, intent).create().get()
        try {
            shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, RtaCallService::class.java), service.onBind(intent))
            val realtime = MainViewModels.assistantViewModelFactory2(app, component.appBindings)
                .create(AssistantViewModel::class.java)
            val uiEvents = Collections.synchronizedList(mutableListOf<RtaUiEvent>())
            val collecting = CoroutineScope(Dispatchers.Unconfined).launch { realtime.realtimeUiEvents.collect { uiEvents += it } }
            val controller = mainActivity()
            controller.get().setContent {
                JetTheme(darkTheme = false) { RealtimeCallScreen(assistant = realtime, callControls = CallControls()) }
            }
            while (shadowOf(app).nextStartedService != null) Unit
            realtime.beginRealtimeCall()
            waitUntil("the call service started", seconds = 20) { shadowOf(app).peekNextStartedService() != null }
            service.onStartCommand(intent, 0, 1)
            waitUntil("the call's session", seconds = 20) { uiEvents.toList().any { it is RtaUiSessionCreatedEvent } }

            // Typed messages only: muted, the (emulated) microphone feeds the call no audio while the cards are awaited.
            realtime.muteMicrophone(true)
            // Both cards come without a flow id, so they land in the same (default) flow, one response after the other.
            try {
                realtime.message("I fancy a pizza tonight")
                waitUntil("the first restaurant's card", seconds = 20) {
                    compose.onAllNodes(hasText("Nonna Rosa") and hasAnyAncestor(hasTestTag("TAG_CALL_CARDS"))).fetchSemanticsNodes().isNotEmpty()
                }
                realtime.message("Or maybe some sushi")

                waitUntil("the second restaurant's card", seconds = 20) {
                    compose.onAllNodes(hasText("Tokyo Bowl") and hasAnyAncestor(hasTestTag("TAG_CALL_CARDS"))).fetchSemanticsNodes().isNotEmpty()
                }
            } finally {
                // Ended on a failure too: the call's microphone reader otherwise runs on after the test.
                collecting.cancel()
                realtime.endRealtimeCall()
                controller.pause().stop().destroy()
            }
        } finally {
            service.onDestroy()
            realtimeServer.close()
        }
    }
}
