/*
 * Renders the assistant chat screen as a column with the conversation list on top and the prompt
 * bar below. It reads the reply-loading state to work out recording, uploading, error and
 * microphone-intensity values, then passes them to the prompt bar as one prompt state. User input
 * goes in two ways: conversation events go straight to ChatUiActionHandler, and prompt-bar actions
 * go through handlePromptAction, which also calls the assistant's transcription and greeting
 * methods. The saved greeting flag is shared by that handler and an effect at the end of the
 * screen. The handler clears the flag when an empty rebranded chat is clicked, and the effect sets
 * it again once messages exist.
 */
package com.privomex.assistant.sdk.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.State
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.privomex.assistant.sdk.ui.prompt.ChatPromptBar
import com.privomex.assistant.sdk.ui.prompt.PromptInputState as ChatPromptState
import com.privomex.assistant.sdk.ui.prompt.PromptAction
import com.privomex.assistant.sdk.ui.prompt.TranscriptionState
import app.assistant.AssistantChatEventLogger as EventTracker
import app.assistant.state.AssistantPhase as LoginState
import app.assistant.state.AssistantEvent as ReplyLoadingState
import app.config3.JetAssistantConfig as AssistantConfig
import app.assistant4.AssistantChatApi as Assistant
import app.assistant4.AssistantRealtimeApi as AssistantV2
import app.upload.UploadState as TranscriptionStatus
import app.theme3.JetThemeValues as AssistantTheme

// Helpers used by the chat UI composables.

private fun createEmptyTextState(): MutableState<String> =
    mutableStateOf("")

/**
 * Starts as true, so the initial greeting stays suppressed until handlePromptAction clears the
 * flag.
 */
private fun createTrueBooleanState(): MutableState<Boolean> =
    mutableStateOf(true)

private fun setBooleanState(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun isSpeechActive(state: State<Boolean>): Boolean =
    state.value

private fun isTranscribing(state: State<Boolean>): Boolean =
    state.value

/**
 * A null reply state counts as no error.
 */
private fun isErrorReply(state: State<ReplyLoadingState?>): Boolean =
    getReplyLoadingValue(state) is ReplyLoadingState.Error

/**
 * A null status, meaning no transcription is in progress, gives false here and in
 * isRecordingStatus.
 */
private fun isUploadStatus(status: TranscriptionStatus?): Boolean =
    status == TranscriptionStatus.Uploading

private fun isRecordingStatus(status: TranscriptionStatus?): Boolean =
    status == TranscriptionStatus.Recording

private fun isRealtimeVoice(state: State<Boolean>): Boolean =
    state.value

private fun getMicIntensity(state: State<Float>): Float =
    state.value

// The microphone intensity is only shown while recording or uploading.
private fun computeMicSpeechIntensity(
    assistant: Assistant,
    isRecording: State<Boolean>,
    isUploading: State<Boolean>,
): Float {
    // If the intensity value is null or not a Number, the safe cast fails and the level falls back
    // to 0f.
    val intensity = (assistant.micSpeechAudioIntensity.value as? Number)?.toFloat() ?: 0f
    // For example, a raw level of 0.6 while recording gives 0.6, but the same level while idle
    // gives 0f, so the prompt bar shows no level.
    return if (isSpeechActive(isRecording) || isTranscribing(isUploading)) intensity else 0f
}

private fun dispatchEvent(
    actionHandler: ChatUiActionHandler,
    action: AssistantAction,
) {
    actionHandler.executeAction(action)
}

/**
 * Puts the trimmed transcription into the prompt field as a text change; it does not send it.
 * Input that is blank after trimming, such as "  ", leaves the prompt unchanged.
 */
private fun sendTrimmedMessage(
    actionHandler: ChatUiActionHandler,
    text: String,
) {
    val trimmed = text.trim()
    if (trimmed.isNotEmpty()) {
        actionHandler.executeAction(AssistantAction.PromptTextChanged(trimmed))
    }
}

/**
 * Runs the basket callback in the screen's coroutine scope; if no callback is set, the launched
 * coroutine does nothing.
 */
private fun launchFunctionInvoke(
    scope: CoroutineScope,
    functions: ChatUiFunctions,
) {
    scope.launch {
        functions.onBasketActionClicked?.invoke()
    }
}

private fun getReplyLoadingValue(state: State<ReplyLoadingState?>): ReplyLoadingState? =
    state.value

private fun getBooleanStateValue(state: State<Boolean?>): Boolean? =
    state.value

private fun isSuppressedGreeting(state: MutableState<Boolean>): Boolean =
    state.value

/**
 * compositionLocalOf only calls this factory when LocalAssistantConfig is read with no provider
 * above the reader.
 */
private fun createDefaultConfig(): AssistantConfig = AssistantConfig()

// Assistant configuration for the chat UI; falls back to a default configuration.
val LocalAssistantConfig: ProvidableCompositionLocal<AssistantConfig> =
    compositionLocalOf { createDefaultConfig() }

/**
 * Keyed on the current reply value, so the effect restarts whenever the reply changes. It scrolls
 * only when that value is a Reply, to the last item, using the message count from the composition
 * that started it. An empty list gives maxOf(0, -1), which is 0.
 */
@Composable
private fun LaunchEffectScrollPosition(
    replyLoadingState: State<ReplyLoadingState?>,
    listState: LazyListState,
    messageCount: Int,
) {
    val reply = replyLoadingState.value
    LaunchedEffect(reply) {
        if (replyLoadingState.value is ReplyLoadingState.Reply) {
            listState.scrollToItem(maxOf(0, messageCount - 1), 0)
        }
    }
}

@Composable
fun LegacyAssistantChatUI(
    assistant: Assistant,
    assistantV2: AssistantV2,
    eventTracker: EventTracker,
    functions: ChatUiFunctions,
    loginState: State<LoginState>,
    replyLoadingState: State<ReplyLoadingState?>,
    onRealtimeCallAction: () -> Unit,
) {
    val scope = rememberCoroutineScope()
    val listState = rememberLazyListState()
    val promptText = rememberSaveable { createEmptyTextState() }
    // Saved across configuration changes, so a cleared greeting flag survives recreation.
    val suppressedInitialGreeting = rememberSaveable { createTrueBooleanState() }
    // Both flags read false until their producer coroutine sets the config value, and each
    // producer restarts if a different assistant is passed.
    val isSpeechToTextEnabled = produceState(initialValue = false, assistant) {
        value = assistant.config.isSpeechToTextEnabled()
    }
    val isRealtimeVoiceEnabled = produceState(initialValue = false, assistant) {
        value = assistant.config.isRealtimeCallButtonVisible()
    }

    // Non-null only while the reply state is a Transcription; every other state, including null,
    // leaves it null.
    val transcriptionStatus: TranscriptionStatus? =
        (getReplyLoadingValue(replyLoadingState) as? ReplyLoadingState.Transcription)?.phase

    // Keyed on the status, so a new derived state is made each time the phase changes, because the
    // lambda reads a plain captured value and not a State.
    val isRecording = remember(transcriptionStatus) {
        derivedStateOf { isRecordingStatus(transcriptionStatus) }
    }

    val isUploading = remember(transcriptionStatus) {
        derivedStateOf { isUploadStatus(transcriptionStatus) }
    }

    // Has no remember keys; it stays current because derivedStateOf reads replyLoadingState.value
    // inside the lambda.
    val hasErrorReply = remember {
        derivedStateOf { isErrorReply(replyLoadingState) }
    }

    // Recreated when either flag object is replaced, which happens on every status change; within
    // one status it recomputes when any state read inside changes.
    val micSpeechIntensity = remember(isRecording, isUploading) {
        derivedStateOf {
            computeMicSpeechIntensity(
                assistant = assistant,
                isRecording = isRecording,
                isUploading = isUploading,
            )
        }
    }

    LaunchEffectScrollPosition(replyLoadingState, listState, assistant.messages.size)

    // Bundles the context, scope, list state, prompt text and callbacks that the action handler
    // needs to carry out AssistantAction values.
    val actionHandler = ChatUiActionHandler(
        LocalContext.current,
        assistant,
        scope,
        listState,
        promptText,
        replyLoadingState,
        functions,
        eventTracker,
    )

    val onEvent: (AssistantAction) -> Unit = remember(actionHandler) {
        { event -> dispatchEvent(actionHandler, event) }
    }

    // Stays null until the config answers, and every check compares it with true, so null is
    // treated as the non-rebranded UI.
    val isRebrandedUi = produceState<Boolean?>(initialValue = null, assistant) {
        value = assistant.config.isRebrandedUi()
    }

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
    ) {
        CompositionLocalProvider(LocalAssistantConfig provides assistant.config) {
            // weight(1f) gives the conversation all height that the prompt bar does not take.
            val conversationModifier = Modifier.weight(1f)
            val backgroundColor = if (getBooleanStateValue(isRebrandedUi) == true) {
                AssistantTheme.colors.rebrandedBackground
            } else {
                AssistantTheme.colors.background
            }
            // The last argument is true only when the UI is rebranded and the greeting is not
            // suppressed; for example, rebranded true and suppressed false gives true.
            AssistantConversationContainer(
                conversationModifier.background(backgroundColor),
                listState,
                onEvent,
                assistant.messages,
                replyLoadingState,
                loginState,
                assistant.showMenuAgentChips,
                assistant.userQuickChips,
                assistant.introSuggestedActions,
                getBooleanStateValue(isRebrandedUi) == true,
                isSuppressedGreeting(suppressedInitialGreeting),
                getBooleanStateValue(isRebrandedUi) == true && !isSuppressedGreeting(suppressedInitialGreeting),
            )

            val text = promptText.value
            // A null status and an Idle status both map to an Idle prompt bar.
            val transcriptionState = when (transcriptionStatus) {
                null -> TranscriptionState.Idle
                TranscriptionStatus.Recording -> TranscriptionState.Recording
                TranscriptionStatus.Uploading -> TranscriptionState.Uploading
                TranscriptionStatus.Idle -> TranscriptionState.Idle
            }
            // Rebuilt on every recomposition from the current text, flags and microphone level.
            val promptState = ChatPromptState(
                text,
                transcriptionState,
                hasErrorReply.value,
                getMicIntensity(micSpeechIntensity),
                isSpeechToTextEnabled.value,
                isRealtimeVoice(isRealtimeVoiceEnabled),
                assistant.config.voiceAnimationMode(),
            )

            // Only the rebranded UI pads for the bottom safe-drawing inset; the keyboard padding
            // is added in both cases.
            val insetsModifier = if (getBooleanStateValue(isRebrandedUi) == true) {
                Modifier.windowInsetsPadding(WindowInsets.safeDrawing.only(WindowInsetsSides.Bottom))
            } else {
                Modifier
            }
            val promptModifier = insetsModifier.imePadding()

            // Captures this composition's promptState, so a Send reads the text shown at the time
            // of the last recomposition.
            val onPromptAction: (PromptAction) -> Unit = { action ->
                handlePromptAction(
                    actionHandler = actionHandler,
                    promptState = promptState,
                    promptText = promptText,
                    assistant = assistant,
                    onRealtimeCallAction = onRealtimeCallAction,
                    isRecording = isRecording,
                    isUploading = isUploading,
                    isRebrandedUi = isRebrandedUi,
                    suppressedInitialGreeting = suppressedInitialGreeting,
                    action = action,
                )
            }

            // Tapping the basket goes through launchFunctionInvoke, not through the action
            // handler.
            ChatPromptBar(
                promptState,
                onPromptAction,
                promptModifier,
                false,
                getBooleanStateValue(isRebrandedUi) == true,
                { launchFunctionInvoke(scope, functions) },
                assistant.basketItemCount,
            )
        }
    }

    // In the rebranded UI, set the greeting flag once the conversation has messages.
    LaunchedEffect(assistant.messages.size, getBooleanStateValue(isRebrandedUi)) {
        // Runs again when the message count or the rebranded value changes, and it only ever sets
        // the flag to true.
        if (getBooleanStateValue(isRebrandedUi) == true && assistant.messages.isNotEmpty()) {
            setBooleanState(suppressedInitialGreeting, true)
        }
    }
}

/**
 * Maps each prompt-bar action either to AssistantAction values on the handler or to direct
 * assistant calls, using the passed states as guards.
 */
private fun handlePromptAction(
    actionHandler: ChatUiActionHandler,
    promptState: ChatPromptState,
    promptText: MutableState<String>,
    assistant: Assistant,
    onRealtimeCallAction: () -> Unit,
    isRecording: State<Boolean>,
    isUploading: State<Boolean>,
    isRebrandedUi: State<Boolean?>,
    suppressedInitialGreeting: MutableState<Boolean>,
    action: PromptAction,
) {
    when (action) {
        is PromptAction.TextChanged -> {
            actionHandler.executeAction(AssistantAction.PromptTextChanged(action.value))
        }
        // Sending needs the prompt state's trimmedText to be non-empty and no recording or upload
        // to be running; the field is cleared right after the message is dispatched.
        PromptAction.Send -> {
            val message = promptState.trimmedText
            if (message.isNotEmpty() &&
                !isSpeechActive(isRecording) &&
                !isTranscribing(isUploading)
            ) {
                actionHandler.executeAction(AssistantAction.SendMessage(message))
                actionHandler.executeAction(AssistantAction.PromptTextChanged(""))
            }
        }
        PromptAction.StartRecording -> {
            // Any typed text is cleared before transcription starts, so it does not mix with the
            // dictated result.
            if (promptText.value.isNotEmpty()) {
                actionHandler.executeAction(AssistantAction.PromptTextChanged(""))
            }
            assistant.startTranscription()
        }
        PromptAction.StopRecording -> {
            // When transcription stops, its result is handed to sendTrimmedMessage, which writes
            // it into the prompt field.
            assistant.stopTranscription({ text -> sendTrimmedMessage(actionHandler, text) })
        }
        PromptAction.CancelRecording -> {
            assistant.cancelTranscription()
            // Cancelling discards both the transcription and any prompt text.
            actionHandler.executeAction(AssistantAction.PromptTextChanged(""))
        }
        PromptAction.StartRealtime -> {
            onRealtimeCallAction()
        }
        PromptAction.Clicked -> {
            // In the rebranded UI, request the initial greeting while the conversation is still empty.
            if (getBooleanStateValue(isRebrandedUi) == true &&
                assistant.messages.isEmpty()
            ) {
                // Clearing the flag between the two assistant calls lets the conversation show the
                // greeting; the effect in LegacyAssistantChatUI sets the flag again once messages
                // appear.
                assistant.requestInitialGreeting()
                setBooleanState(suppressedInitialGreeting, false)
                assistant.showSuppressedInitialGreeting()
            }
        }
    }
}
