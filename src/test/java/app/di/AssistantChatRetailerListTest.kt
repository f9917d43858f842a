package app.di

import android.os.Looper
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.click
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.performScrollTo
import app.assistant.AssistantChatEventLogger
import app.assistant.di.dataStore
import app.assistant.state.AssistantPhase
import app.config3.JetAssistantConfig
import app.environments.EnvironmentConfigs
import com.privomex.assistant.sdk.vm.AssistantViewModelFactory
import app.consent.event.ConsentScreenEvent
import app.theme3.JetTheme
import com.privomex.assistant.sdk.ui.ChatUiFunctions
import com.privomex.assistant.sdk.ui.ClientIxteNixScreen
import com.privomex.assistant.sdk.ui.RetailerClickInfo
import com.privomex.assistant.sdk.vm.AssistantViewModel
import com.privomex.assistant.sdk.vm.JetAssistantViewModel
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * the chat's restaurant reply is the assistant's retailer list message; tapping a restaurant
 * goes through the chat's action handler to the host's restaurant callback.
 */
@RunWith(RobolectricTestRunner::class)
class AssistantChatRetailerListTest : BackendAppTest() {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun aRestaurantOfTheReplyOpensThroughTheActionHandler() {
        validateNetwork()
        // The chat on the assistant backend of the stand-in server, as the chat view model's test builds it.
        val config = JetAssistantConfig(
            isDebug = false,
            apiUrl = { EnvironmentConfigs.serviceUrl("assistant").trimEnd('/') },
            authToken = { "token" },
        )
        val chat = AssistantViewModelFactory(app, AssistantChatEventLogger {}, app.dataStore, config, component.appBindings.kirk)
            .create(JetAssistantViewModel::class.java)
        val factory = MainViewModels.assistantViewModelFactory2(app, component.appBindings)
        factory.uiEventHandler = { chat.navigateTo(it) }
        val realtime = factory.create(AssistantViewModel::class.java)
        chat.updatePrefsFromAction(ConsentScreenEvent.ConsentRejected)
        chat.initialize()
        waitUntil("the chat's greeting") { chat.messages.isNotEmpty() }
        val clicked = mutableListOf<RetailerClickInfo>()

        val controller = mainActivity()
        controller.get().setContent {
            JetTheme(darkTheme = false) {
                ClientIxteNixScreen(chat, realtime, remember { mutableStateOf(AssistantPhase.ListeningPhase) },
                    ChatUiFunctions(onRetailerClicked = { info, _ -> clicked += info }))
            }
        }
        awaitUntil("the chat") { compose.onAllNodesWithTag("TAG_ASSISTANT_CHAT").fetchSemanticsNodes().isNotEmpty() }
        chat.assist("I fancy a pizza tonight")
        awaitUntil("the restaurant") { compose.onAllNodesWithText("Nonna Rosa").fetchSemanticsNodes().isNotEmpty() }
        // The legacy chat UI's jump-to-bottom button floats over the middle of the card on the
        // small test screen: the card is tapped on its name, at its start.
        compose.onNodeWithText("Nonna Rosa").performScrollTo().performTouchInput { click(Offset(width * 0.15f, height / 2f)) }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("nonna-rosa", clicked.single().uniqueName)
        controller.pause().stop().destroy()
    }

    /** Runs the main looper, time moving on (the reply types itself out), until [done] holds. */
    private fun awaitUntil(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 40_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            compose.mainClock.advanceTimeBy(200)
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out waiting for $what")
    }
}
