package app.di

import android.Manifest
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.assistant.prefs.AssistantPreferences
import app.assistant.state.AssistantPhase
import app.consent.event.ConsentScreenEvent
import app.theme3.JetTheme
import com.privomex.assistant.sdk.ui.ChatUiFunctions
import com.privomex.assistant.sdk.ui.ClientIxteNixScreen
import com.privomex.assistant.sdk.vm.AssistantViewModel
import com.privomex.assistant.sdk.vm.JetAssistantViewModel
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * the first call from the Assistant tab draws the avatar scene and shows the first-run
 * tutorial over it; going through its steps records the onboarding in the assistant's preferences
 * and closes it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
class RealtimeCallOnboardingTest : BackendAppTest() {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun theFirstCallShowsTheSceneAndTheTutorialUntilItIsDone() {
        validateNetwork()
        shadowOf(app).grantPermissions(
            Manifest.permission.FOREGROUND_SERVICE_MICROPHONE, Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS,
        )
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
        waitUntil("the call's scene and the tutorial") { has("TAG_CALL_SCENE") && has("TAG_CALL_ONBOARDING") }

        // The welcome step's own button (its permissions granted), then the steps' Next and Done.
        compose.onNodeWithText("Continue").performClick()
        compose.onNodeWithText("Next").performClick()
        compose.onNodeWithText("Done").performClick()
        waitUntil("the tutorial closed") { !has("TAG_CALL_ONBOARDING") && has("TAG_REALTIME_CALL") }
        waitUntil("the onboarding recorded") { AssistantPreferences(app).onboardingVersion == 1 }
        assertEquals(false, realtime.shouldShowOnboarding(app))
        realtime.endRealtimeCall()
        controller.pause().stop().destroy()
    }

    @Test
    fun backClosesTheTutorialAndLeavesTheCallOn() {
        validateNetwork()
        shadowOf(app).grantPermissions(
            Manifest.permission.FOREGROUND_SERVICE_MICROPHONE, Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS,
        )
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
        waitUntil("the tutorial") { has("TAG_CALL_ONBOARDING") }

        // Back closes the tutorial only: the call stays on, and the tutorial is not recorded as done.
        controller.get().onBackPressedDispatcher.onBackPressed()
        waitUntil("the tutorial closed", seconds = 10) { !has("TAG_CALL_ONBOARDING") }
        assertEquals(true, has("TAG_REALTIME_CALL"))
        assertEquals(true, realtime.shouldShowOnboarding(app))
        realtime.endRealtimeCall()
        controller.pause().stop().destroy()
    }

    private fun has(tag: String) = compose.onAllNodesWithTag(tag).fetchSemanticsNodes().isNotEmpty()
}
