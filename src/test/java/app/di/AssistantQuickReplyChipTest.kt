package app.di

import android.os.Looper
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performSemanticsAction
import app.assistant.AssistantChatEventLogger
import app.assistant.di.dataStore
import app.assistant.state.AssistantPhase
import app.config3.JetAssistantConfig
import app.consent.event.ConsentScreenEvent
import app.environments.EnvironmentConfigs
import app.theme3.JetTheme
import com.privomex.assistant.sdk.ui.ChatUiFunctions
import com.privomex.assistant.sdk.ui.ClientIxteNixScreen
import com.privomex.assistant.sdk.vm.AssistantViewModel
import com.privomex.assistant.sdk.vm.AssistantViewModelFactory
import com.privomex.assistant.sdk.vm.JetAssistantViewModel
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * the chat's first answer offers the cuisines as quick-reply chips; tapping one sends its prompt,
 * which is answered with the matching restaurant.
 */
@RunWith(RobolectricTestRunner::class)
class AssistantQuickReplyChipTest : BackendAppTest() {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun aQuickReplyChipSendsItsPrompt() {
        validateNetwork()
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

        val controller = mainActivity()
        controller.get().setContent {
            JetTheme(darkTheme = false) {
                ClientIxteNixScreen(chat, realtime, remember { mutableStateOf(AssistantPhase.ListeningPhase) }, ChatUiFunctions())
            }
        }
        awaitUntil("the conversation and its chips") { has("TAG_CHAT_CONTAINER") && chip().fetchSemanticsNodes().isNotEmpty() }
        val before = chat.messages.size
        // The chip's own click action: on the small test screen the chip row may sit under the prompt bar.
        chip().onFirst().performSemanticsAction(SemanticsActions.OnClick)
        awaitUntil("the chip's prompt and its answer") {
            chat.messages.size > before && compose.onAllNodesWithText("Tokyo Bowl").fetchSemanticsNodes().isNotEmpty()
        }
        controller.pause().stop().destroy()
    }

    private fun chip() = compose.onAllNodes(hasText("Japanese") and hasClickAction())

    private fun has(tag: String) = compose.onAllNodesWithTag(tag, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()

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
