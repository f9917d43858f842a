package app.di

import android.Manifest
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import app.assistant.state.AssistantPhase
import app.assistant4.AssistantStrings
import app.audio.route.AudioRoute
import app.consent.event.ConsentScreenEvent
import app.theme3.JetTheme
import com.privomex.assistant.sdk.ui.ChatUiFunctions
import com.privomex.assistant.sdk.ui.ClientIxteNixScreen
import com.privomex.assistant.sdk.vm.AssistantViewModel
import com.privomex.assistant.sdk.vm.JetAssistantViewModel
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * the call screen's settings button opens the call's settings sheet (its audio routes); a
 * route picked there becomes the call's route and the sheet closes.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RealtimeCallSettingsSheetTest : BackendAppTest() {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun theSettingsSheetSetsTheCallsAudioRoute() {
        validateNetwork()
        shadowOf(app).grantPermissions(Manifest.permission.FOREGROUND_SERVICE_MICROPHONE)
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
        val target = (realtime.availableAudioRoutes.value - realtime.currentAudioRoute.value).first()
        val title = app.getString(
            when (target) {
                AudioRoute.SPEAKER -> AssistantStrings.assistant_audio_route_option_speakerphone_title
                AudioRoute.EARPIECE -> AssistantStrings.assistant_audio_route_option_phone_title
                AudioRoute.WIRED_HEADSET -> AssistantStrings.assistant_audio_route_option_wired_headset_title
                else -> AssistantStrings.assistant_audio_route_option_bluetooth_title
            },
        )
        waitUntil("the settings sheet") { has("Pie::BottomSheet") && hasText(title) }
        compose.onAllNodesWithText(title).onFirst().performClick()
        waitUntil("the picked route and the sheet closed") { realtime.currentAudioRoute.value == target && !has("Pie::BottomSheet") }
        controller.pause().stop().destroy()
    }

    private fun has(tag: String) = compose.onAllNodesWithTag(tag).fetchSemanticsNodes().isNotEmpty()

    private fun hasText(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
}
