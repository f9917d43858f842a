/*
 * Renders a chat prompt row: a single-line text field with an optional control inside it, followed
 * by an animated slot on the right that shows a send button, a voice button, a basket or nothing.
 * The text lives in a local TextFieldValue that is seeded from PromptInputState.text and resynced
 * with it. Every edit, focus gain, send, recording request and realtime request goes back out
 * through onAction as a PromptAction. The isActive flag switches colours and alignment, and moves
 * the send control from the right slot into the field. MicButton draws the speech-to-text control
 * for each PromptStatus, and the previews build their states through previewState.
 */
package com.privomex.assistant.sdk.ui.prompt

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.core.EaseInOutCubic
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.renvalio.app.R
import com.privomex.assistant.sdk.ui.AssistantAppBarBasket
import com.privomex.pie2.components.ButtonKind
import com.privomex.pie2.components.PieIconButtonTokens as IconButtonDefaults
import com.privomex.pie2.components.IconButtonSize
import com.privomex.pie2.components.ControlState as IconButtonState
import com.privomex.pie2.components.IconContent
import com.privomex.pie2.components.PieIconButton
import drawables.PieIconIds
import app.haptics.HapticPattern as HapticStrength
import app.haptics.playPattern as playHaptic
import app.theme3.JetTheme
import app.theme3.JetThemeValues

/**
 * The caller must keep state up to date after each dispatched PromptAction, because this
 * composable only reads it; the visible text is the one value it also holds locally. The onSend
 * parameter is used only as the basket's click handler. Calls written as onSend() in the body
 * resolve to the local function of the same name.
 */
@Composable
fun PromptInputField(
    state: PromptInputState,
    hideBasket: Boolean = false,
    onAction: (PromptAction) -> Unit,
    modifier: Modifier = Modifier,
    isActive: Boolean,
    onSend: () -> Unit = {},
    basketCount: MutableIntState,
) {
    // May be null, hence the safe call when hiding the keyboard.
    val kc = LocalSoftwareKeyboardController.current
    val fm = LocalFocusManager.current

    // rememberSaveable keeps the focus flag across configuration changes, and the flag also keys
    // the clear-focus effect below.
    val focused = rememberSaveable { mutableStateOf(false) }
    // Holds the text together with the cursor and selection. remember has no key, so it is seeded
    // once from state.text with the cursor at the end, e.g. "abc" gives TextRange(3). Later
    // outside changes arrive only through the effect below.
    val textState =
        remember {
            mutableStateOf(
                TextFieldValue(
                    text = state.text,
                    selection = TextRange(state.text.length)
                )
            )
        }

    // Sync text from VM → Compose only when they diverge
    LaunchedEffect(state.text) {
        // The equality check keeps the cursor where the user put it. After typing, onValueChange
        // dispatches TextChanged and the state echoes the same string, so nothing is overwritten.
        // Only a real outside change, such as a reset to "", replaces the value and moves the
        // cursor to the end.
        if (state.text != textState.value.text) {
            textState.value = TextFieldValue(state.text, selection = TextRange(state.text.length))
        }
    }

    // Clear focus when done (returning to idle)
    LaunchedEffect(
        state.isSending,
        focused.value,
    ) {
        // Reruns only when isSending or the focus flag changes, and clears focus only if the text
        // is also empty. Text is not a key, so emptying the text alone does not trigger this
        // check; true forces the clear.
        if (!state.isSending && state.text.isEmpty() && !focused.value) {
            fm.clearFocus(true)
        }
    }

    // Send path shared by the keyboard's Done and Send actions and by both send buttons. It
    // returns early unless state.canSend. It then dispatches TextChanged("") before Send and
    // empties the local value at once rather than waiting for the state echo. Finally it hides the
    // keyboard and drops focus.
    fun onSend() {
        if (!state.canSend) return
        onAction(PromptAction.TextChanged(""))
        onAction(PromptAction.Send)
        textState.value = TextFieldValue("", selection = TextRange.Zero)
        kc?.hide()
        fm.clearFocus(true)
    }

    // Branch order matters: isActive wins over hideBasket. Navigation bar padding is therefore
    // added only when the row is inactive with the basket hidden, and that case gets no
    // background. Padding comes after background, so the colour fills the padded area.
    Row(
        modifier =
            when {
                isActive -> {
                    modifier
                        .background(JetThemeValues.colors.assistantAmber)
                }

                hideBasket -> {
                    modifier.navigationBarsPadding()
                }

                else -> {
                    modifier
                        .background(JetThemeValues.colors.assistantBackground)
                }
            }.padding(
                top = JetThemeValues.spacings.inputPadding, bottom = JetThemeValues.spacings.inputBottomPadding,
                start = JetThemeValues.spacings.inputPadding,
                end = JetThemeValues.spacings.inputPadding,
            ).fillMaxWidth(),
        verticalAlignment = if (isActive) Alignment.CenterVertically else Alignment.Bottom,
    ) {
        // trailing icon inside the field: mic when speech-to-text is on and there is nothing to send
        val isVoiceMode = state.speechToTextEnabled && !state.canSend

        // Voice mode wins even when active. Otherwise only the active layout gets an inner
        // control: a realtime voice button for blank trimmed text, or else a small secondary send
        // button. The inactive layout gets null and leaves sending to the right slot.
        val trailing: (@Composable () -> Unit)? =
            when {
                isVoiceMode ->
                    ({
                        // Priority is uploading, then recording, then sending. A state that is
                        // both uploading and recording shows the transcribing control.
                        MicButton(
                            status = when {
                                state.isUploading -> PromptStatus.Uploading
                                state.isRecording -> PromptStatus.Recording
                                state.isSending -> PromptStatus.Sending
                                else -> PromptStatus.Idle
                            },
                            // StartRecordingAction
                            onStart = { onAction(PromptAction.StartRecording) },
                            // StopRecordingAction
                            onStop = { onAction(PromptAction.StopRecording) },
                        )
                    })

                else ->
                    {
                        if (isActive) {
                            {
                                // while active: realtime voice when the text is blank, otherwise send
                                if (state.realtimeEnabled && state.trimmedText.isBlank()) {
                                    // voice input (secondary)
                                    AssistantPieVoiceButton(
                                        modifier = Modifier
                                            .padding(JetThemeValues.spacings.iconPadding)
                                            .testTag("TAG_VOICE_TRAILING_BUTTON"),
                                        kind = ButtonKind.Secondary,
                                        size = IconButtonSize.Small,
                                        onClick = { onAction(PromptAction.StartRealtime) },
                                    )
                                } else {
                                    // Appears when realtime is off or the trimmed text is not
                                    // blank. It stays visible but Disabled while canSend is false,
                                    // and the click guard repeats that check.
                                    PieIconButton(
                                        modifier = Modifier.testTag("TAG_CHAT_SEND_TEXT_BUTTON"),
                                        onClick = {
                                            if (!state.canSend) return@PieIconButton
                                            onSend()
                                        },
                                        variant = ButtonKind.Secondary,
                                        size = IconButtonSize.Small,
                                        icon = IconContent.AccessibleIcon(
                                            painter = IconContent.ResourceIcon(PieIconIds.ic_pie_communication_send).painter,
                                            contentDescription = if (state.canSend) stringResource(R.string.assistant_chat_send_send_message) else stringResource(R.string.assistant_chat_send_sending_unavailable)
                                        ),
                                        state = if (state.canSend) IconButtonState.Enabled else IconButtonState.Disabled
                                    )
                                }
                            }
                        } else {
                            null
                        }
                    }
            }

        // Weight 1 gives the field all the width the right slot leaves. onValueChange stores every
        // edit locally but dispatches TextChanged only when the text differs from state.text, so
        // cursor-only moves send nothing. readOnly blocks typing while recording or uploading.
        OutlinedTextField(
            modifier =
                Modifier
                    .testTag("TAG_CHAT_TEXT_INPUT")
                    .weight(1f)
                    .heightIn(min = 40.dp)
                    .onFocusChanged {
                        // Every focus gain dispatches Clicked, whether it comes from a tap or from
                        // the keyboard.
                        focused.value = it.isFocused

                        if (it.isFocused) {
                            onAction(PromptAction.Clicked)
                        }
                    },
            value = textState.value,
            onValueChange = { tf ->
                textState.value = tf
                if (state.text != tf.text) onAction(PromptAction.TextChanged(tf.text))
            },
            readOnly = state.isRecording || state.isUploading,
            textStyle = JetThemeValues.typography.body,
            placeholder = {
                Text(
                    when {
                        // The placeholder follows the same priority as the input modes: recording,
                        // then uploading, then the speech-to-text hint, then the plain hint.
                        state.isRecording -> stringResource(R.string.assistant_chat_input_listening)
                        state.isUploading -> stringResource(R.string.assistant_chat_input_transcribing)
                        state.speechToTextEnabled -> stringResource(R.string.assistant_chat_input_hint_stt)
                        else -> stringResource(R.string.assistant_chat_input_hint)
                    },
                    color = JetThemeValues.colors.assistantSand,
                )
            },
            trailingIcon = trailing,
            singleLine = true,
            maxLines = 1,
            keyboardOptions = KeyboardOptions.Default.copy(
                autoCorrectEnabled = false,
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Send,
            ),
            keyboardActions =
                KeyboardActions(onDone = { onSend() }, onSend = { onSend() }),
            visualTransformation = VisualTransformation.None,
            shape = RoundedCornerShape(24.dp),
            colors = OutlinedTextFieldDefaults.colors(
                focusedTextColor = JetThemeValues.colors.textPrimary,
                unfocusedTextColor = JetThemeValues.colors.textPrimary,
                focusedContainerColor = if (isActive) JetThemeValues.colors.containerActive else JetThemeValues.colors.container,
                unfocusedContainerColor = if (isActive) JetThemeValues.colors.containerActive else JetThemeValues.colors.container,
                cursorColor = JetThemeValues.colors.textPrimary,
                focusedBorderColor = JetThemeValues.colors.borderFocused,
                unfocusedBorderColor = Color.Transparent,
                disabledBorderColor = Color.Transparent,
            ),
        )

        // right-side affordance next to the field
        val toggleState =
            when {
                // First match wins. The basket needs an active row, a basket that is not hidden, a
                // count above zero and blank trimmed text. Every other rule requires !isActive, so
                // an active row otherwise gets None. Example: inactive, canSend false, realtime
                // on, text "", not recording or uploading gives Voice.
                isActive && !hideBasket && basketCount.intValue > 0 && state.trimmedText.isBlank() -> PromptTrailingAction.Basket
                !isActive && state.canSend -> PromptTrailingAction.Send
                !isActive && state.realtimeEnabled && !state.isRecording && !state.isUploading && state.trimmedText.isBlank() -> PromptTrailingAction.Voice
                // An inactive row with speech-to-text on still gets Send when nothing is sendable,
                // and the button is drawn Disabled. Example: realtime off, text "", idle gives a
                // disabled send button next to the mic.
                !isActive && state.speechToTextEnabled && !state.isRecording && !state.isUploading -> PromptTrailingAction.Send
                else -> PromptTrailingAction.None
            }

        // Animates the slot's minimum width between 0dp and 40dp. The start gap below switches at
        // once rather than animating.
        val affordanceSize by animateDpAsState(
            targetValue = if (toggleState == PromptTrailingAction.None) 0.dp else 40.dp,
            label = "rightAffordanceSize",
        )

        // widthIn sets only a floor, so a wider control still fits.
        Box(
            modifier = Modifier
                .padding(start = if (toggleState != PromptTrailingAction.None) JetThemeValues.spacings.trailingGap else 0.dp)
                .widthIn(min = affordanceSize),
            contentAlignment = Alignment.Center,
        ) {
            // None removes the AnimatedContent entirely, so None is never an animation target. The
            // slot collapses through the width animation alone.
            if (toggleState != PromptTrailingAction.None) {
                // The new control springs up from 88% scale while fading in over 140ms. The old
                // one grows to 106% in 120ms and fades out in 100ms. clip=false lets the scaled
                // content draw past the slot bounds during the swap.
                androidx.compose.animation.AnimatedContent(
                    targetState = toggleState,
                    transitionSpec = {
                        val enter =
                            scaleIn(spring(dampingRatio = 0.72f, stiffness = 200f), initialScale = 0.88f) +
                                fadeIn(tween(140))

                        val exit =
                            scaleOut(tween(120, easing = EaseInOutCubic), targetScale = 1.06f) +
                                fadeOut(tween(100, easing = LinearEasing))

                        enter.togetherWith(exit).using(SizeTransform(clip = false))
                    },
                    label = "Send<->VoiceSwap",
                ) { state2 ->

                    when (state2) {
                        // Needed only so the when covers every PromptTrailingAction; the check
                        // above keeps this branch unreachable.
                        PromptTrailingAction.None -> { }
                        // onBasketClicked receives the onSend parameter, not the local function,
                        // so a basket tap runs the caller's callback and leaves text and focus
                        // untouched. isRebrandedUi is always true here, because the basket rule
                        // requires isActive.
                        PromptTrailingAction.Basket -> {
                            // basket launcher
                            AssistantAppBarBasket(
                                modifier = Modifier.testTag("TAG_BASKET_PROMPT_INPUT"),
                                basketItemCount = basketCount,
                                onBasketClicked = onSend,
                                isRebrandedUi = isActive,
                            )
                        }

                        // Reached both with sendable text and, through the speech-to-text rule,
                        // without it. The Disabled state and the guard stop a tap from sending
                        // while canSend is false.
                        PromptTrailingAction.Send -> {
                            // send (primary)
                            PieIconButton(
                                modifier = Modifier.testTag("TAG_CHAT_SEND_TEXT_BUTTON"),
                                onClick = {
                                    if (!state.canSend) return@PieIconButton
                                    onSend()
                                },
                                variant = ButtonKind.Primary,
                                size = IconButtonSize.Large,
                                icon = IconContent.AccessibleIcon(
                                    painter = IconContent.ResourceIcon(PieIconIds.ic_pie_communication_send).painter,
                                    contentDescription = if (state.canSend) stringResource(R.string.assistant_chat_send_send_message) else stringResource(R.string.assistant_chat_send_sending_unavailable)
                                ),
                                state = if (state.canSend) IconButtonState.Enabled else IconButtonState.Disabled

                            )
                        }

                        // Shown only when inactive, realtime is enabled, nothing is recording or
                        // uploading, and the trimmed text is blank. A tap dispatches
                        // StartRealtime.
                        PromptTrailingAction.Voice -> {
                            // realtime call (secondary)
                            AssistantPieVoiceButton(
                                modifier = Modifier
                                    .testTag("TAG_REALTIME_CALL_BUTTON"),
                                contentDescription = stringResource(R.string.assistant_realtime_call_button),
                                state = IconButtonState.Enabled,
                                kind = ButtonKind.Secondary,
                                size = IconButtonSize.Large,
                                onClick = { onAction(PromptAction.StartRealtime) }
                            )
                        }
                    }

                }
            }
        }

    }
}

// mic button: start, stop or transcribing
@Composable
private fun MicButton(
    status: PromptStatus,
    onStart: () -> Unit,
    onStop: () -> Unit,
) {
    // Captured so the click handlers can play haptics on the host view.
    val view = LocalView.current
    // Sending draws nothing, so the field keeps an empty trailing slot while voice mode lasts.
    when (status) {
        PromptStatus.Recording -> {
            // subtle pulse around mic
            val pulse = !LocalInspectionMode.current
            val size = IconButtonSize.Small

            // Only the background colour is used, for the pulsing disc behind the icon, taken from
            // the Ghost variant in a Loading state.
            val colors = IconButtonDefaults.colors(
                state = IconButtonState.Loading(stringResource(R.string.assistant_chat_input_listening)),
                variant = ButtonKind.Ghost
            )

            val (scale, alpha) =
                if (pulse) {
                    val ip = rememberInfiniteTransition(label = "micPulse")

                    // Scale swings between 0.92 and 1.06 and alpha between 0.85 and 1. Both take
                    // 900ms each way and reverse, so they peak together even though their easings
                    // differ.
                    val pulseScale by ip.animateFloat(
                        initialValue = 0.92f, targetValue = 1.06f,
                        animationSpec =
                            infiniteRepeatable(
                                tween(900, easing = EaseInOutCubic),
                                RepeatMode.Reverse,
                            ),
                        label = "pulseScale",
                    )
                    val pulseAlpha by ip.animateFloat(
                        initialValue = 0.85f, targetValue = 1f,
                        animationSpec =
                            infiniteRepeatable(
                                tween(900, easing = LinearEasing),
                                RepeatMode.Reverse,
                            ),
                        label = "pulseAlpha",
                    )
                    pulseScale to pulseAlpha
                } else {
                    1f to 1f
                }

            Box(contentAlignment = Alignment.Center) {
                // graphicsLayer scales and fades at draw time only, so the pulse never changes the
                // layout size set by IconButtonDefaults.size.
                Surface(
                    modifier =
                        Modifier
                            .size(IconButtonDefaults.size(size))
                            .graphicsLayer {
                                scaleX = scale
                                scaleY = scale
                                this.alpha = alpha
                            },
                    shape = IconButtonDefaults.shape,
                    color = colors.backgroundColor().value,
                ) {}

                // Plain icon button on top
                PieIconButton(
                    modifier = Modifier
                        .testTag("TAG_CHAT_MIC_BUTTON")
                        .padding(JetThemeValues.spacings.iconPadding),
                    onClick = {
                        view.playHaptic(HapticStrength.Medium)
                        onStop()
                    },
                    variant = ButtonKind.GhostSecondary,
                    size = size,
                    icon = IconContent.AccessibleIcon(
                        painter = IconContent.ResourceIcon(PieIconIds.ic_pie_av_microphone_filled).painter,
                        contentDescription = stringResource(R.string.assistant_chat_mic_listening_tap_to_stop)
                    ),
                    state = IconButtonState.Enabled
                )
            }
        }

        // No click handler is passed. The Loading state carries the transcribing label.
        PromptStatus.Uploading -> {
            // spinner-ish glyph while transcribing
            PieIconButton(
                modifier = Modifier
                    .testTag("TAG_CHAT_MIC_BUTTON")
                    .padding(JetThemeValues.spacings.iconPadding),
                variant = ButtonKind.Ghost,
                size = IconButtonSize.Small,
                icon = IconContent.AccessibleIcon(
                    painter = IconContent.ResourceIcon(PieIconIds.ic_pie_av_microphone).painter,
                    contentDescription = stringResource(R.string.assistant_chat_input_transcribing),
                ),
                state = IconButtonState.Loading(stringResource(R.string.assistant_chat_input_transcribing))
            )
        }

        // A tap plays the Medium haptic pattern before calling onStart.
        PromptStatus.Idle -> {
            PieIconButton(
                modifier = Modifier
                    .testTag("TAG_CHAT_MIC_BUTTON")
                    .padding(JetThemeValues.spacings.iconPadding),
                onClick = {
                    view.playHaptic(HapticStrength.Medium)
                    onStart()
                },
                variant = ButtonKind.GhostSecondary,
                size = IconButtonSize.Small,
                icon = IconContent.AccessibleIcon(
                    painter = IconContent.ResourceIcon(PieIconIds.ic_pie_av_microphone).painter,
                    contentDescription = stringResource(R.string.assistant_chat_mic_listening_tap_to_start)
                ),
                state = IconButtonState.Enabled
            )
        }

        PromptStatus.Sending -> {} // nothing while sending
    }
}

/**
 * Every preview except the last passes isActive false, so the basket rule never applies and the
 * remembered count has no visible effect.
 */
@Preview(name = "Idle (Mic) Realtime Disabled", showBackground = true)
@Composable
private fun PreviewIdleRealtimeDisabled() =
    JetTheme {
        PromptInputField(
            previewState(
                stt = true,
                realtime = false,
            ),
            onAction = { },
            isActive = false,
            basketCount = remember { mutableIntStateOf(5) },
        )
    }

/**
 * With speech-to-text on, the mic sits inside the field whenever canSend is false. Realtime here
 * allows the Voice slot for blank text.
 */
@Preview(name = "Idle (Mic) Realtime enabled", showBackground = true)
@Composable
private fun PreviewIdleRealtimeEnabled() =
    JetTheme {
        PromptInputField(
            previewState(
                stt = true,
                realtime = true,
            ),
            onAction = { },
            isActive = false,
            basketCount = remember { mutableIntStateOf(6) },
        )
    }

/**
 * Recording makes the field read-only and shows the listening placeholder. Realtime is left at its
 * default of true, but recording blocks the Voice rule.
 */
@Preview(name = "Listening (Recording)", showBackground = true)
@Composable
private fun PreviewListening() =
    JetTheme {
        PromptInputField(
            state =
                previewState(
                    tx = TranscriptionState.Recording,
                    stt = true,
                ),
            onAction = { },
            isActive = false,
            basketCount = remember { mutableIntStateOf(4) },
        )
    }

/**
 * Passes the same arguments as the Speech Disabled Realtime Disabled preview, with isActive false,
 * so it draws the inactive layout.
 */
@Preview(name = "RebrandedUi Enabled", showBackground = true)
@Composable
private fun PreviewRebrandedUiEnabled() =
    JetTheme {
        PromptInputField(
            previewState(
                stt = false,
                realtime = false,
            ),
            onAction = { },
            isActive = false,
            basketCount = remember { mutableIntStateOf(5) },
        )
    }

/**
 * Realtime is left at its default of true.
 */
@Preview(name = "Sending Realtime Enabled", showBackground = true)
@Composable
private fun PreviewSendingRealtimeEnabled() =
    JetTheme {
        PromptInputField(
            previewState(
                stt = false,
                sending = true,
            ),
            onAction = { },
            isActive = false,
            basketCount = remember { mutableIntStateOf(5) },
        )
    }

/**
 * With speech-to-text and realtime both off, the right slot is None unless canSend is true.
 */
@Preview(name = "Speech Disabled Realtime Disabled", showBackground = true)
@Composable
private fun PreviewSpeechDisabledRealtimeDisabled() =
    JetTheme {
        PromptInputField(
            previewState(
                stt = false,
                realtime = false,
            ),
            onAction = { },
            isActive = false,
            basketCount = remember { mutableIntStateOf(5) },
        )
    }

/**
 * Without speech-to-text there is no inner control, and blank text leaves the right slot to the
 * Voice rule when canSend is false.
 */
@Preview(name = "Speech Disabled Realtime Enabled", showBackground = true)
@Composable
private fun PreviewSpeechDisabledRealtimeEnabled() =
    JetTheme {
        PromptInputField(
            previewState(
                stt = false,
                realtime = true,
            ),
            onAction = { },
            isActive = false,
            basketCount = remember { mutableIntStateOf(5) },
        )
    }

/**
 * The Uploading status is checked first in the mic status order, so the mic shows its transcribing
 * variant whenever voice mode applies.
 */
@Preview(name = "Transcribing (Uploading)", showBackground = true)
@Composable
private fun PreviewTranscribing() =
    JetTheme {
        PromptInputField(
            previewState(
                tx = TranscriptionState.Uploading,
                stt = true,
            ),
            onAction = { },
            isActive = false,
            basketCount = remember { mutableIntStateOf(3) },
        )
    }

@Preview(name = "Typing (Send visible)", showBackground = true)
@Composable
private fun PreviewTyping() =
    JetTheme {
        // The only preview with isActive true. Its text is not blank, so the basket rule fails and
        // the right slot is None. The inner control is the send button, or the mic if canSend is
        // false, since speech-to-text is on.
        PromptInputField(
            previewState(
                text = "What’s the weather like tomorrow?",
                stt = true,
            ),
            onAction = { },
            basketCount = remember { mutableIntStateOf(4) },
            isActive = true,
        )
    }


/**
 * Builds a PromptInputState positionally from text, transcription state, sending flag, a fixed
 * 0.4f, speech-to-text flag and realtime flag, in that constructor order.
 */
private fun previewState(
    text: String = "",
    tx: TranscriptionState = TranscriptionState.Idle,
    stt: Boolean = true,
    sending: Boolean = false,
    realtime: Boolean = true,
): PromptInputState {
    return PromptInputState(text, tx, sending, 0.4f, stt, realtime)
}
