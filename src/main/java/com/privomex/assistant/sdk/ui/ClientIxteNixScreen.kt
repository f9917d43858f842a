package com.privomex.assistant.sdk.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.assistant.state.AssistantEvent
import app.assistant.state.AssistantPhase
import app.assistant4.AssistantChatApi
import app.assistant4.AssistantRealtimeApi
import app.consent.event.ConsentScreenEvent
import app.theme3.JetThemeValues
import app.toolbar.DisplayAppBarActionConfig
import com.privomex.assistant.sdk.clients.assistant.model.UserAssistantResponse
import com.privomex.assistant.sdk.model.DisplayMessage
import com.privomex.assistant.sdk.ui.consent.ConsentScreen
import com.privomex.assistant.sdk.ui.realtime.RealtimeCallScreen
import app.audio.route.AudioRoute
import kotlinx.coroutines.launch
import pm.CallControls
import androidx.compose.runtime.produceState
import app.upload.UploadState
import com.privomex.assistant.sdk.ui.prompt.ChatPromptBar
import com.privomex.assistant.sdk.ui.prompt.PromptAction
import com.privomex.assistant.sdk.ui.prompt.PromptInputState
import com.privomex.assistant.sdk.ui.prompt.TranscriptionState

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
            AssistantChat(jetAssistantViewModel, assistantPhase, chatUiFunctions) {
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

@Composable
private fun AssistantChat(
    chat: AssistantChatApi,
    assistantPhase: MutableState<AssistantPhase>,
    chatUiFunctions: ChatUiFunctions,
    onCallClicked: () -> Unit,
) {
    val replyLoadingState = chat.replyLoadingState.collectAsState()
    val replyState by replyLoadingState
    val jumpToBottom = remember { mutableLongStateOf(0L) }
    val listState = rememberLazyListState()
    val promptState = rememberSaveable { mutableStateOf("") }
    var prompt by promptState
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // The replies' actions (a restaurant, an order, a login) go through the chat's action handler.
    val actionHandler = remember(chat, chatUiFunctions) {
        ChatUiActionHandler(context, chat, scope, listState, promptState, replyLoadingState, chatUiFunctions, chat.eventTracker)
    }
    val messages = chat.messages
    // Follows the newest message.
    LaunchedEffect(messages.size) {
        if (messages.isNotEmpty()) listState.scrollToItem(messages.lastIndex)
    }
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
        if (replyState is AssistantEvent.Waiting) {
            LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
        }
        LazyColumn(
            state = listState,
            modifier = Modifier.weight(1f).fillMaxWidth(),
        ) {
            items(messages, key = { it.id }) { message ->
                ChatMessage(message, jumpToBottom, chat, assistantPhase, actionHandler::executeAction)
            }
        }
        if (replyState is AssistantEvent.Error) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                Text(text = "Something went wrong", color = JetThemeValues.colors.warning)
                Button(onClick = { chat.retryAssist() }) { Text(text = "Retry") }
            }
        }
        // The first commit's prompt bar, handled as the legacy chat UI handles it: a non-blank
        // prompt is sent (a blank one is not), the microphone transcribes into the prompt, and the
        // call button (shown while the prompt is blank and realtime calls are on) starts a call.
        val speechToText by produceState(false, chat.config) { value = chat.config.isSpeechToTextEnabled() }
        val realtime by produceState(false, chat.config) { value = chat.config.isRealtimeCallButtonVisible() }
        val promptInput = PromptInputState(
            text = prompt,
            transcription = when ((replyState as? AssistantEvent.Transcription)?.phase) {
                UploadState.Recording -> TranscriptionState.Recording
                UploadState.Uploading -> TranscriptionState.Uploading
                else -> TranscriptionState.Idle
            },
            isSending = replyState is AssistantEvent.Waiting,
            micLevel = chat.micSpeechAudioIntensity.value,
            speechToTextEnabled = speechToText,
            realtimeEnabled = realtime,
        )
        Row(verticalAlignment = Alignment.CenterVertically) {
            ChatPromptBar(
                state = promptInput,
                onAction = { action -> onPromptAction(action, promptInput, chat, actionHandler, onCallClicked) },
                modifier = Modifier.weight(1f),
                showSpeechInput = false,
                onDismiss = { scope.launch { chatUiFunctions.onBasketActionClicked?.invoke() } },
                basketCount = chat.basketItemCount,
            )
            // The call stays reachable where the config hides the prompt bar's own call button.
            Button(
                onClick = onCallClicked,
                modifier = Modifier.padding(end = 8.dp).testTag("TAG_ASSISTANT_CALL"),
            ) { Text(text = "Call") }
        }
    }
}

private fun onPromptAction(
    action: PromptAction,
    promptInput: PromptInputState,
    chat: AssistantChatApi,
    actionHandler: ChatUiActionHandler,
    onCallClicked: () -> Unit,
) {
    when (action) {
        is PromptAction.TextChanged -> actionHandler.executeAction(AssistantAction.PromptTextChanged(action.value))
        PromptAction.Send -> {
            val message = promptInput.trimmedText
            if (message.isNotEmpty() && !promptInput.isRecording && !promptInput.isUploading) {
                actionHandler.executeAction(AssistantAction.SendMessage(message))
                actionHandler.executeAction(AssistantAction.PromptTextChanged(""))
            }
        }
        PromptAction.StartRecording -> {
            if (promptInput.text.isNotEmpty()) actionHandler.executeAction(AssistantAction.PromptTextChanged(""))
            chat.startTranscription()
        }
        PromptAction.StopRecording -> chat.stopTranscription({ text ->
            text.trim().takeIf { it.isNotEmpty() }?.let { actionHandler.executeAction(AssistantAction.PromptTextChanged(it)) }
        })
        PromptAction.CancelRecording -> {
            chat.cancelTranscription()
            actionHandler.executeAction(AssistantAction.PromptTextChanged(""))
        }
        PromptAction.StartRealtime -> onCallClicked()
        // A click asks for the greeting only in the rebranded UI, which this chat is not.
        PromptAction.Clicked -> Unit
    }
}

@Composable
private fun ChatMessage(
    message: DisplayMessage,
    jumpToBottom: MutableState<Long>,
    chat: AssistantChatApi,
    assistantPhase: MutableState<AssistantPhase>,
    onAction: (AssistantAction) -> Unit,
) {
    when (message) {
        is DisplayMessage.User -> Box(
            modifier = Modifier.fillMaxWidth().padding(8.dp),
            contentAlignment = Alignment.CenterEnd,
        ) {
            Text(
                text = message.message,
                modifier = Modifier
                    .background(JetThemeValues.colors.surface, RoundedCornerShape(16.dp))
                    .padding(12.dp),
            )
        }

        is DisplayMessage.Assistant -> AssistantReply(message, jumpToBottom, chat, assistantPhase, onAction)
        is DisplayMessage.Warning -> Box(modifier = Modifier.padding(8.dp)) {
            AssistantWarningBubble { Text(text = message.message) }
        }

        is DisplayMessage.Developer -> Box(modifier = Modifier.padding(8.dp)) {
            AssistantDeveloperBubble { Text(text = message.message) }
        }
    }
}

@Composable
private fun AssistantReply(
    message: DisplayMessage.Assistant,
    jumpToBottom: MutableState<Long>,
    chat: AssistantChatApi,
    assistantPhase: MutableState<AssistantPhase>,
    onAction: (AssistantAction) -> Unit,
) {
    val isLastMessage = chat.messages.lastOrNull()?.id == message.id
    when (val response = message.assistantResponse) {
        is UserAssistantResponse.Message -> AssistantTextMessage(
            showQuickReplies = isLastMessage,
            message = message,
            assistantResponse = response,
            jumpToBottom = jumpToBottom,
            onSuggestedActionClicked = { chat.assist(it.promptText, it.args) },
        )

        is UserAssistantResponse.RetailerSearchResponse -> AssistantRetailerListMessage(
            canAnimate = isLastMessage,
            jumpToBottom = jumpToBottom,
            assistantMessage = message,
            retailers = response.retailers,
            onRetailerClicked = { retailer, index -> onAction(AssistantAction.RetailerClicked(retailer, index)) },
        )

        is UserAssistantResponse.MessageWithOrderSelection -> AssistantOrderListSelector(
            shouldAnimate = isLastMessage,
            assistantMessage = message,
            assistantResponse = response,
            onOrderConfirmed = { order, index -> onAction(AssistantAction.OrderConfirmed(order, index)) },
            jumpToBottom = jumpToBottom,
        )

        is UserAssistantResponse.MenuAgentResponse -> Box(modifier = Modifier.padding(8.dp)) {
            AssistantMessageBubble { Text(text = response.text) }
        }

        else -> Unit
    }
}
