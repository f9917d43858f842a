package app.di

import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import app.assistant.state.AssistantPhase
import app.assistant4.AssistantStrings
import app.consent.event.ConsentScreenEvent
import app.theme3.JetTheme
import com.privomex.assistant.sdk.ui.ChatUiFunctions
import com.privomex.assistant.sdk.ui.ClientIxteNixScreen
import com.privomex.assistant.sdk.ui.Screen2
import com.privomex.assistant.sdk.vm.AssistantViewModel
import com.privomex.assistant.sdk.vm.JetAssistantViewModel
import com.privomex.singleactivity.ui.MainActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

/**
 * once the consent flow is finished the Assistant tab shows the chat in the assistant's full
 * screen (its app bar with the menu), and the full screen shows the chat's settings and consent
 * and privacy routes.
 */
@RunWith(RobolectricTestRunner::class)
class AssistantFullScreenTest : BackendAppTest() {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun theChatShowsUnderTheAppBarAndItsRoutesOpenSettingsAndConsent() {
        val (chat, controller) = showTheSettings()

        chat.navigateTo(Screen2.ConsentAmendPreferencesScreen)
        val consentTitle = app.getString(AssistantStrings.assistant_chat_consent_page_consent_title)
        waitUntil("consent and privacy") { hasText(consentTitle) && !hasText(settingsTitle) }
        controller.pause().stop().destroy()
    }

    @Test
    fun systemBackOnTheSettingsReturnsToTheChat() {
        val (_, controller) = showTheSettings()

        // The system back goes back to the chat, as the app bar's arrow does.
        controller.get().onBackPressedDispatcher.onBackPressed()
        waitUntil("the chat again") { has("TAG_ASSISTANT_CHAT") && !hasText(settingsTitle) }
        controller.pause().stop().destroy()
    }

    private val settingsTitle get() = app.getString(AssistantStrings.assistant_settings_title)

    /** The Assistant tab's full screen in the main activity, once the consent flow is finished: the chat, then its settings. */
    private fun showTheSettings(): Pair<JetAssistantViewModel, ActivityController<MainActivity>> {
        validateNetwork()
        val chat = AssistantViewModels.assistantViewModelFactory(app, component.appBindings)
            .create(JetAssistantViewModel::class.java)
        val factory = MainViewModels.assistantViewModelFactory2(app, component.appBindings)
        factory.uiEventHandler = { chat.navigateTo(it) }
        val realtime = factory.create(AssistantViewModel::class.java)
        // The consent page's last step.
        chat.updatePrefsFromAction(ConsentScreenEvent.ConsentRejected)

        val controller = mainActivity()
        controller.get().setContent {
            JetTheme(darkTheme = false) {
                ClientIxteNixScreen(chat, realtime, remember { mutableStateOf(AssistantPhase.ListeningPhase) }, ChatUiFunctions())
            }
        }
        waitUntil("the chat under the assistant's app bar") { has("TAG_ASSISTANT_CHAT") && has("TAG_APP_BAR_MENU") }

        chat.navigateTo(Screen2.AssistantSettingsScreen)
        waitUntil("the assistant's settings") { hasText(settingsTitle) && !has("TAG_ASSISTANT_CHAT") }
        return chat to controller
    }

    private fun has(tag: String) = compose.onAllNodesWithTag(tag).fetchSemanticsNodes().isNotEmpty()

    private fun hasText(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
}
