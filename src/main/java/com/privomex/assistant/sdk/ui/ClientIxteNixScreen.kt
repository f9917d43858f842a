package com.privomex.assistant.sdk.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.assistant.state.AssistantEvent
import app.assistant.state.AssistantPhase
import app.assistant4.AssistantChatApi
import app.assistant4.AssistantRealtimeApi
import app.consent.event.ConsentScreenEvent
import app.theme3.JetThemeValues
import app.toolbar.DisplayAppBarActionConfig
import com.privomex.assistant.sdk.ui.consent.ConsentScreen
import com.privomex.assistant.sdk.ui.realtime.RealtimeCallScreen
import app.audio.route.AudioRoute
import kotlinx.coroutines.launch
import onboarding.ui.voiceOptions
import pm.CallControls

/**
 * The Assistant tab's screen: the assistant chat of [jetAssistantViewModel] (its messages, the
 * assistant's replies with their restaurants, and a prompt that sends the user's text), or the
 * consent pages while the chat's route asks for them. The chat is shown in [AssistantFullScreen]
 * (its app bar's menu opens consent and privacy, the assistant's settings and clearing the chat,
 * whose routes it shows too). Clicks on a reply's restaurants go to
 * [chatUiFunctions], through the chat's [ChatUiActionHandler]. The realtime view model ([assistantViewModel]) hands its navigation to the
 * chat (IxteNixScreen sets that up): the chat's call button starts a realtime call and opens the
 * call screen, whose end button ends the call and comes back to the chat.
 */
@Composable
fun ClientIxteNixScreen(
    jetAssistantViewModel: AssistantChatApi,
    assistantViewModel: AssistantRealtimeApi,
    assistantPhase: MutableState<AssistantPhase>,
    chatUiFunctions: ChatUiFunctions,
) {
    // Once per entry into composition: the chat sends its hidden hello and shows the greeting.
    LaunchedEffect(jetAssistantViewModel) {
        jetAssistantViewModel.initialize()
    }
    val route by jetAssistantViewModel.currentChatRoute
    val scope = rememberCoroutineScope()
    when (route) {
        Screen2.ConsentOnboardingScreen -> ConsentScreen { uiAction ->
            jetAssistantViewModel.updatePrefsFromAction(uiAction)
        }

        Screen2.RealtimeCallScreen -> RealtimeCallScreen(
            assistant = assistantViewModel,
            callControls = remember(assistantViewModel) {
                realtimeCallControls(assistantViewModel) { scope.launch { chatUiFunctions.onBasketActionClicked?.invoke() } }
            },
            // The first-run tutorial's voices; the voice chosen there becomes the assistant's
            // voice, as the full screen's call screen route sets it.
            voiceOptions = voiceOptions,
            onVoiceSelected = { assistantViewModel.config.onVoiceTypeChanged(it.id) },
        )

        // The chat in the assistant's full screen (its app bar with the basket and the menu
        // sheet), which also shows the consent-amend, settings and loading routes.
        else -> AssistantFullScreen(
            assistant = jetAssistantViewModel,
            assistantV2 = assistantViewModel,
            isRebrandedAppBar = false,
            config = remember(jetAssistantViewModel, assistantViewModel) {
                assistantAppBarConfig(jetAssistantViewModel, assistantViewModel)
            },
            // The menu sheet's entries, as the full screen hands them on: consent and privacy,
            // the assistant's settings, clearing the chat.
            onConsentDismiss = { jetAssistantViewModel.navigateTo(Screen2.ConsentAmendPreferencesScreen) },
            onRealtimeAction = { jetAssistantViewModel.navigateTo(Screen2.AssistantSettingsScreen) },
            onHistoryAction = { jetAssistantViewModel.newSession() },
            // Leaving consent and privacy (its last event) returns to the chat.
            onConsentUiAction = { uiAction ->
                jetAssistantViewModel.updatePrefsFromAction(uiAction)
                if (uiAction == ConsentScreenEvent.ConsentRejected) jetAssistantViewModel.navigateTo(Screen2.ChatScreen)
            },
            // The chat is initialised once above.
            initializeAssistant = {},
            chatRoute = jetAssistantViewModel.currentChatRoute,
            onAssistantSettingsButtonClicked = { jetAssistantViewModel.navigateTo(Screen2.AssistantSettingsScreen) },
        ) {
            AssistantChat(jetAssistantViewModel, assistantViewModel, assistantPhase, chatUiFunctions) {
                assistantViewModel.beginRealtimeCall()
                assistantViewModel.navigateTo(Screen2.RealtimeCallScreen)
            }
        }
    }
}

/** The app bar's basket counts and menu entries: consent and privacy, settings, clear chat. */
private fun assistantAppBarConfig(chat: AssistantChatApi, realtime: AssistantRealtimeApi) = DisplayAppBarActionConfig(
    basketItemCount = chat.basketItemCount,
    assistantV2BasketItemCount = realtime.basketItemCount,
    isFeedbackButtonVisible = false,
    isReportABugButtonVisible = false,
    isConsentAndPrivacyButtonVisible = true,
    isDebugSettingsButtonVisible = false,
    isEntityShowcaseVisible = false,
    isClearChatButtonVisible = true,
    isPersonalisationSettingVisible = true,
    isRebrandedUi = false,
    isAudioRecordingsButtonVisible = false,
)

/**
 * The call screen's controls on the realtime view model; ending the call returns to the chat, the
 * call bar's basket opens the host's basket.
 */
private fun realtimeCallControls(assistant: AssistantRealtimeApi, onOpenBasket: () -> Unit) = CallControls(
    onMuteChange = { assistant.muteMicrophone(it) },
    onSpeakerToggle = {
        val route = if (assistant.currentAudioRoute.value == AudioRoute.SPEAKER) AudioRoute.EARPIECE else AudioRoute.SPEAKER
        assistant.setAudioRoute(route)
    },
    onHangUp = {
        assistant.endRealtimeCall()
        assistant.navigateTo(Screen2.ChatScreen)
    },
    onPauseToggle = { assistant.muteMicrophone(!assistant.micMuted.value) },
    onSendText = { assistant.message(it) },
    onOpenBasket = onOpenBasket,
)

/**
 * The chat: the legacy [LegacyAssistantChatUI] on the chat view model (its conversation,
 * messages and prompt bar), the login messages following [assistantPhase]. The chat's own Call
 * button stays above it, as the prompt bar's call button follows the voice feature's setting.
 */
@Composable
private fun AssistantChat(
    chat: AssistantChatApi,
    realtime: AssistantRealtimeApi,
    assistantPhase: MutableState<AssistantPhase>,
    chatUiFunctions: ChatUiFunctions,
    onCallClicked: () -> Unit,
) {
    val replyLoadingState = chat.replyLoadingState.collectAsState()
    val replyState by replyLoadingState
    // The phase follows the reply: thinking while a reply is awaited, listening otherwise.
    LaunchedEffect(replyState) {
        assistantPhase.value = when (replyState) {
            is AssistantEvent.Waiting -> AssistantPhase.ThinkingPhase
            else -> AssistantPhase.ListeningPhase
        }
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(JetThemeValues.colors.background)
            .testTag("TAG_ASSISTANT_CHAT"),
    ) {
        Button(
            onClick = onCallClicked,
            modifier = Modifier.align(Alignment.End).padding(end = 8.dp).testTag("TAG_ASSISTANT_CALL"),
        ) { Text(text = "Call") }
        Box(modifier = Modifier.weight(1f)) {
            LegacyAssistantChatUI(chat, realtime, chat.eventTracker, chatUiFunctions, assistantPhase, replyLoadingState, onCallClicked)
        }
    }
}
