/*
 * Renders a closed-captions panel in Compose and gathers small helpers that read, set or flip
 * Compose state holders and pass user input on to a CardActions object. The overlay scrolls to the
 * bottom each time its text changes, and only its button label and style depend on the listening
 * flag. The helpers never own state: the caller creates holders through the create* functions and
 * passes the same instance to each mutator, so every change lands in one observed value.
 * syncEvents keeps a SnapshotStateList in step with a fresh event list, and isReconnectNeeded
 * combines connection state, a busy flag and two long timestamps.
 */
package com.privomex.assistant.sdk.ui.realtime

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import app.assistant4.AssistantStrings
import app.dragdrop.DropZone
import app.theme3.ThemeValues
import com.privomex.assistant.sdk.realtime.uievents.RtaUiContentCardEvent
import com.privomex.pie2.components.ButtonVariant2
import com.privomex.pie2.components.PieButton
import kotlinx.coroutines.delay
import actions.CardActions

/**
 * Caption panel with one button; onCollapse runs on every press, whatever isListening is, and only
 * the label and variant change.
 */
@Composable
private fun ClosedCaptionsOverlay(
    text: String,
    onCollapse: () -> Unit,
    modifier: Modifier = Modifier,
    isListening: Boolean = false,
) {
    val scrollState = rememberScrollState()

    // Keyed on text, so each new text restarts the effect and cancels a scroll still running; the
    // 16 ms delay gives layout a frame to measure the new text before maxValue is read.
    LaunchedEffect(text) {
        delay(16)
        scrollState.animateScrollTo(scrollState.maxValue)
    }

    val textStyle = ThemeValues.typography.bodyLarge

    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 64.dp, end = 16.dp, bottom = 112.dp)
            .zIndex(0f),
        contentAlignment = Alignment.TopStart,
    ) {

        Box(
            modifier = Modifier
                .align(Alignment.Center)
                .fillMaxHeight()
                .fillMaxWidth(0.9f)
                .clip(RoundedCornerShape(20.dp))
                .background(Color.Black.copy(alpha = 0.9f))
                .padding(20.dp),
            contentAlignment = Alignment.TopStart,
        ) {

            Column(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {

                // weight(1f) gives the scrolling text all the height the button leaves, so long
                // captions scroll while the button stays in view.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight()
                        .verticalScroll(scrollState),
                    contentAlignment = Alignment.TopStart,
                ) {
                    Text(
                        text = text.ifBlank { "…" },
                        style = textStyle,
                        color = Color.White,
                        modifier = Modifier.align(Alignment.TopStart),
                    )
                }
                // While listening, the button shows the results label with the Primary variant;
                // otherwise it shows close with Secondary.
                PieButton(
                    label = stringResource(
                        if (isListening) AssistantStrings.assistant_cc_btn_results
                        else AssistantStrings.assistant_cc_btn_close
                    ),
                    onClick = onCollapse,
                    variant = if (isListening) ButtonVariant2.Primary else ButtonVariant2.Secondary,
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(top = 16.dp),
                )
            }
        }
    }
}

/**
 * A null value means nothing has been set yet.
 */
private fun createEmptyState() = mutableStateOf<String?>(null)

private fun createVisibilityState() = mutableStateOf(false)

private fun readText(inputText: MutableState<String>) = inputText.value

private fun setText(inputText: MutableState<String>, value: String) {
    inputText.value = value
}

/**
 * onClear runs before onTextChange, so the new text is applied after the clear; requestFocus
 * throws if the FocusRequester is not attached to a composed node.
 */
private fun submitText(actions: CardActions, inputFocus: FocusRequester, text: String) {
    actions.onClear()
    actions.onTextChange(text)
    inputFocus.requestFocus()
}

internal fun invokeAction(actions: CardActions) {
    actions.onAction()
}

// Replaces the whole list when sizes or ids differ; otherwise swaps in events whose revision is not older.
private fun syncEvents(
    state: SnapshotStateList<RtaUiContentCardEvent>,
    newEvents: List<RtaUiContentCardEvent>,
): Boolean {
    // Example: 3 stored events and 2 new ones clear and refill the list and return true, even when
    // the first two match.
    if (state.size != newEvents.size) {
        state.clear()
        state.addAll(newEvents)
        return true
    }
    // With equal sizes, a different id at any position, such as a reorder, also forces a full
    // replacement.
    if (newEvents.indices.any { index -> index >= state.size || state[index].eventId != newEvents[index].eventId }) {
        state.clear()
        state.addAll(newEvents)
        return true
    }
    var changed = false
    newEvents.forEachIndexed { index, event ->
        val oldEvent = state[index]
        // A null revision counts as 0. With old rev 2, a new rev 2 that is a different instance
        // replaces it and a new rev 1 does not; the same instance is skipped.
        if ((event.revision ?: 0) >= (oldEvent.revision ?: 0) && oldEvent !== event) {
            state[index] = event
            changed = true
        }
    }
    // False means the list was not touched, so no snapshot change was recorded.
    return changed
}

private fun readEvents(state: State<SnapshotStateList<RtaUiContentCardEvent>>) = state.value

private fun notifyToggle(actions: CardActions, isExpanded: Boolean) {
    actions.onToggle(isExpanded)
}

private fun createExpandedState() = mutableStateOf(false)

/**
 * The feedback follows the new value: false to true plays ToggleOn, true to false plays ToggleOff.
 */
private fun toggleWithHaptic(state: MutableState<Boolean>, haptic: HapticFeedback) {
    state.value = !state.value
    if (state.value) {
        haptic.performHapticFeedback(HapticFeedbackType.ToggleOn)
    } else {
        haptic.performHapticFeedback(HapticFeedbackType.ToggleOff)
    }
}

private fun resetFlag(state: MutableState<Boolean>) {
    state.value = false
}

/**
 * The haptic plays before the flag is set, and it plays even when the flag is already true.
 */
private fun showWithHaptic(haptic: HapticFeedback, state: MutableState<Boolean>) {
    haptic.performHapticFeedback(HapticFeedbackType.ToggleOn)
    state.value = true
}

private fun closeOverlay(state: MutableState<Boolean>) {
    state.value = false
}

private fun collapseOverlay(state: MutableState<Boolean>) {
    state.value = false
}

/**
 * Stores actionId through setStringState and writes cardId into the input text state, so the text
 * holder then contains the card id.
 */
private fun selectCard(
    actionIdState: MutableState<String?>,
    inputTextState: MutableState<String>,
    cardId: String,
    actionId: String,
) {
    setStringState(actionIdState, actionId)
    setText(inputTextState, cardId)
}

/**
 * Starts at 0L; a zero last-connected time makes any current time above 30_000 pass
 * isReconnectNeeded.
 */
private fun createLongState() = mutableLongStateOf(0L)

private fun setPressPosition(
    state: MutableState<DropZone?>,
    screenOffset: Offset,
    pressTimestamp: Float,
) {
    // Each call assigns a new DropZone, so observers get a new value even for a repeated offset.
    state.value = DropZone(screenOffset, pressTimestamp)
}

private fun createTimestampState() = mutableLongStateOf(0L)

private fun readLongState(state: State<Long>) = state.value

private fun resetStates(boolState: MutableState<Boolean>, longState: MutableState<Boolean>) {
    boolState.value = false
    longState.value = false
}

// True when connected, not already handling the network, and more than 30 s have passed since the last timestamp
private fun isReconnectNeeded(
    connectionState: MutableState<ConnectionState>,
    isHandlingNetwork: MutableState<Boolean>,
    lastConnectedTimestamp: MutableLongState,
    currentTimestamp: State<Long>,
): Boolean {
    // Example: CONNECTED, not handling, current 45_000 and last 10_000 give 35_000 > 30_000, so
    // true; a gap of exactly 30_000 gives false because the test is strict.
    return connectionState.value == ConnectionState.CONNECTED &&
            !isHandlingNetwork.value &&
            (readLongState(currentTimestamp) - lastConnectedTimestamp.longValue) > 30_000L
}
