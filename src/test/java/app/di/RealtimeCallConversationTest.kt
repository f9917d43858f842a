package app.di

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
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
 * a restaurant found in a call shows in the call's deck (ContentCardCarouselRealtime); with the
 * call's composer open, the call's conversation shows as a chat (ConversationContainer) and the
 * turn's card carousel (ContentCardCarousel) shows the restaurant too.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RealtimeCallConversationTest : BackendAppTest() {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun theCallsConversationShowsATurnsCardsInTheChat() {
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
            waitUntil("the restaurant's card in the deck", seconds = 20) {
                compose.onAllNodes(hasText("Nonna Rosa") and hasAnyAncestor(hasTestTag("TAG_CALL_CARDS"))).fetchSemanticsNodes().isNotEmpty()
            }
            compose.onNodeWithTag("TAG_CALL_COMPOSER").performClick()

            waitUntil("the restaurant's card in the chat", seconds = 20) {
                compose.onAllNodes(hasText("Nonna Rosa") and hasAnyAncestor(hasTestTag("TAG_CHAT_CONTAINER"))).fetchSemanticsNodes().isNotEmpty()
            }
            collecting.cancel()
            realtime.endRealtimeCall()
            controller.pause().stop().destroy()
        } finally {
            service.onDestroy()
            realtimeServer.close()
        }
    }
}
