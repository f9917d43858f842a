package app.di

import android.Manifest
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithText
import app.assistant.state.AssistantPhase
import app.consent.event.ConsentScreenEvent
import app.theme3.JetTheme
import com.privomex.assistant.sdk.ui.ChatUiFunctions
import com.privomex.assistant.sdk.ui.ClientIxteNixScreen
import com.privomex.assistant.sdk.vm.AssistantViewModel
import com.privomex.assistant.sdk.vm.JetAssistantViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * the Assistant tab's screen with its two view models from the app's factories (the realtime
 * one hands its navigation to the chat, as IxteNixScreen sets it up): the chat's call button starts
 * a realtime call in the call service and opens the call screen; its end button stops the service
 * and brings the chat back.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RealtimeCallScreenTest : BackendAppTest() {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun theCallButtonOpensTheCallScreenAndEndReturnsToTheChat() {
        validateNetwork()
        shadowOf(app).grantPermissions(Manifest.permission.FOREGROUND_SERVICE_MICROPHONE)
        val chat = AssistantViewModels.assistantViewModelFactory(app, component.appBindings)
            .create(JetAssistantViewModel::class.java)
        val factory = MainViewModels.assistantViewModelFactory2(app, component.appBindings)
        factory.uiEventHandler = { chat.navigateTo(it) }
        val realtime = factory.create(AssistantViewModel::class.java)
        // The consent flow finished (as the consent page's last step does), so the tab shows the chat.
        chat.updatePrefsFromAction(ConsentScreenEvent.ConsentRejected)

        val controller = mainActivity()
        controller.get().setContent {
            JetTheme(darkTheme = false) {
                ClientIxteNixScreen(chat, realtime, remember { mutableStateOf(AssistantPhase.ListeningPhase) }, ChatUiFunctions())
            }
        }
        waitUntil("the chat's call button") { has("TAG_ASSISTANT_CALL") }
        while (shadowOf(app).nextStartedService != null) Unit

        compose.onNodeWithTag("TAG_ASSISTANT_CALL").performClick()
        waitUntil("the call screen") { has("TAG_REALTIME_CALL") && compose.onAllNodes(endCall).fetchSemanticsNodes().isNotEmpty() }
        waitUntil("the call service started", seconds = 20) { shadowOf(app).peekNextStartedService() != null }
        assertEquals("com.privomex.assistant.sdk.realtime.RtaCallService", shadowOf(app).nextStartedService.component?.className)

        // A long press on the call bar's end button shows the debug HUD.
        compose.onNode(endCall).performTouchInput { longClick() }
        waitUntil("the debug HUD") { compose.onAllNodesWithText("Debug Stacks").fetchSemanticsNodes().isNotEmpty() }

        compose.onNode(endCall).performClick()
        waitUntil("the chat again") { has("TAG_ASSISTANT_CHAT") && !has("TAG_REALTIME_CALL") }
        val later = generateSequence { shadowOf(app).nextStartedService }.map { it.action }.toList()
        assertTrue(later.toString(), "com.privomex.assistant.sdk.action.ACTION_STOP_SERVICE" in later)
        controller.pause().stop().destroy()
    }

    /** The call bar's end button (its long press opens the debug HUD). */
    private val endCall = SemanticsMatcher("the call bar's end button") {
        it.config.getOrNull(SemanticsActions.OnLongClick)?.label == "Open debug HUD"
    }

    private fun has(tag: String) = compose.onAllNodesWithTag(tag).fetchSemanticsNodes().isNotEmpty()
}
