package app.di

import android.Manifest
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.assistant.prefs.AssistantPreferences
import app.assistant.state.AssistantPhase
import app.consent.event.ConsentScreenEvent
import app.theme3.JetTheme
import com.privomex.assistant.sdk.clients.realtime.model.events.client.Voice
import com.privomex.assistant.sdk.ui.ChatUiFunctions
import com.privomex.assistant.sdk.ui.ClientIxteNixScreen
import com.privomex.assistant.sdk.vm.AssistantViewModel
import com.privomex.assistant.sdk.vm.JetAssistantViewModel
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * the call's settings sheet offers the voices; its voice row opens the voice picker, whose
 * shown voice becomes the assistant's voice, and continuing closes it (the call restarts with it).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
class RealtimeCallVoicePickerTest : BackendAppTest() {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun theSettingsSheetsVoiceRowPicksTheAssistantsVoice() {
        validateNetwork()
        shadowOf(app).grantPermissions(Manifest.permission.FOREGROUND_SERVICE_MICROPHONE)
        // The first-run tutorial was done on an earlier call.
        AssistantPreferences(app).onboardingVersion = 1
        val chat = AssistantViewModels.assistantViewModelFactory(app, component.appBindings)
            .create(JetAssistantViewModel::class.java)
        val factory = MainViewModels.assistantViewModelFactory2(app, component.appBindings)
        factory.uiEventHandler = { chat.navigateTo(it) }
        val realtime = factory.create(AssistantViewModel::class.java)
        chat.updatePrefsFromAction(ConsentScreenEvent.ConsentRejected)

        val controller = mainActivity()
        controller.get().setContent {
            JetTheme(darkTheme = false) {
                ClientIxteNixScreen(chat, realtime, remember { mutableStateOf(AssistantPhase.ListeningPhase) }, ChatUiFunctions())
            }
        }
        waitUntil("the chat's call button") { has("TAG_ASSISTANT_CALL") }
        compose.onNodeWithTag("TAG_ASSISTANT_CALL").performClick()
        waitUntil("the call screen") { has("TAG_CALL_SETTINGS") }

        compose.onNodeWithTag("TAG_CALL_SETTINGS").performClick()
        waitUntil("the voice row") { compose.onAllNodesWithText("Pick a voice").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Pick a voice").performClick()
        waitUntil("the voice picker with the first voice") {
            has("TAG_CALL_VOICE_PICKER") && AssistantPreferences(app).voiceType == Voice.Ballad
        }
        compose.onNodeWithText("Continue chat").performClick()
        waitUntil("the picker closed") { !has("TAG_CALL_VOICE_PICKER") && has("TAG_REALTIME_CALL") }
        realtime.endRealtimeCall()
        controller.pause().stop().destroy()
    }

    private fun has(tag: String) = compose.onAllNodesWithTag(tag).fetchSemanticsNodes().isNotEmpty()
}
