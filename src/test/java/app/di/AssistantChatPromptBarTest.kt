package app.di

import android.os.Looper
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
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
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * the Assistant tab's chat is the legacy chat UI with its prompt bar (`ChatPromptBar`):
 * a blank prompt is not sent; a typed question about a cuisine shows as the user's message and is
 * answered with the matching restaurant.
 */
@RunWith(RobolectricTestRunner::class)
class AssistantChatPromptBarTest : BackendAppTest() {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun aBlankPromptIsNotSentAndATypedQuestionIsAnswered() {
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
        awaitUntil("the conversation") { has("TAG_CHAT_CONTAINER") && has("TAG_CHAT_TEXT_INPUT") }
        val before = chat.messages.size
        compose.onNodeWithTag("TAG_CHAT_TEXT_INPUT").performTextInput("   ")
        compose.onNodeWithTag("TAG_CHAT_TEXT_INPUT").performImeAction()
        awaitUntil("a moment") { true }
        assertEquals(before, chat.messages.size)

        compose.onNodeWithTag("TAG_CHAT_TEXT_INPUT").performTextInput("I fancy a pizza tonight")
        awaitUntil("the send button") { has("TAG_CHAT_SEND_TEXT_BUTTON") }
        compose.onNodeWithTag("TAG_CHAT_SEND_TEXT_BUTTON").performClick()
        awaitUntil("the question and its answer") {
            has("TAG_CHAT_MESSAGE_USER") && compose.onAllNodesWithText("Nonna Rosa").fetchSemanticsNodes().isNotEmpty()
        }
        controller.pause().stop().destroy()
    }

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
