/*
 * Small helpers for a realtime call screen. They read and write Compose mutable state, pair haptic
 * feedback with button actions, and send UI events or conversation commands through a
 * caller-supplied send function. The retry and reset handlers set the connection state to
 * CONNECTING before calling back, so the screen shows the attempt at once. The thumbs-down submit
 * reads the pending card and action ids, sends the rating details, then clears the shared form
 * state. Card effects are applied from a coroutine on the given scope, which waits until the
 * target card appears or a deadline passes.
 */
package com.privomex.assistant.sdk.ui.realtime

import android.os.SystemClock
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import app.assistant4.AssistantRealtimeApi
import app.theme3.JetThemeValues
import com.privomex.assistant.sdk.clients.realtime.model.events.client.ConversationCommand
import com.privomex.assistant.sdk.realtime.uievents.RtaUiCardEffectEvent
import com.privomex.assistant.sdk.realtime.uievents.RtaUiContentCardEvent
import com.privomex.assistant.sdk.realtime.uievents.RtaUiNavigateBack
import com.privomex.eldator.engine.model.AvatarShape
import com.privomex.pie2.components.InputState
import com.privomex.pie2.components.PieRadioButton
import com.privomex.pie2.components.RadioLabel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import zenronor.ZenroNorState
import actions.ButtonActions
import emote.Emote
import sound.SoundPlayer
import vm.StateMachine

/**
 * Only the flow id from the state reaches the API; no other field of the state is read.
 */
private fun onZenroNorDismissed(api: AssistantRealtimeApi, state: ZenroNorState) {
    api.dismissZenroNor(state.flowId)
}

private fun onRetryConnecting(
    connectionState: MutableState<ConnectionState>,
    onRetry: () -> Unit,
    retryFlag: MutableState<Boolean>,
) {
    // The retry flag is lowered before the state switches to CONNECTING and before onRetry runs,
    // so the retry never starts with the flag still raised.
    writeBooleanState(retryFlag, false)
    connectionState.value = ConnectionState.CONNECTING
    onRetry()
}

/**
 * The RtaUiNavigateBack object itself is the event passed to send.
 */
private fun sendUiEvent(send: (Any) -> Unit) {
    send(RtaUiNavigateBack)
}

internal fun readStringState(state: MutableState<String>): String = state.value

/**
 * With clipping off, anything drawn outside the layer's bounds stays visible.
 */
private fun disableGraphicsClip(graphicsLayer: GraphicsLayerScope) {
    graphicsLayer.clip = false
}

private fun writeStringState(state: MutableState<String>, value: String) {
    state.value = value
}

private fun createEmptyStringState(): MutableState<String> = mutableStateOf("")

private fun clearFeedbackStates(
    sentImageState: MutableState<String?>,
    sentSummaryState: MutableState<String?>,
) {
    setStringState(sentImageState, null)
    setText(sentSummaryState, null)
}

/**
 * The Reject haptic fires before onReject, so the user gets feedback before the action's own work
 * starts.
 */
private fun onRejectFeedback(feedback: HapticFeedback, actions: ButtonActions) {
    feedback.performHapticFeedback(HapticFeedbackType.Reject)
    actions.onReject()
}

private fun readBooleanState(state: MutableState<Boolean>): Boolean = state.value

/**
 * The order is haptic, then the emote keyed by the SquircleSmallShape class on the state machine,
 * then the smile sound.
 */
private fun onToggleOnFeedback(feedback: HapticFeedback, stateMachine: StateMachine) {
    feedback.performHapticFeedback(HapticFeedbackType.ToggleOn)
    stateMachine.playEmote(AvatarShape.SquircleSmallShape::class)
    SoundPlayer.playSmile()
}

internal fun onTextChanged(state: MutableState<String>, text: String) {
    writeStringState(state, text)
}

/**
 * The stored config error is cleared and the state is set to CONNECTING before onReset, so the
 * reset starts with no error showing.
 */
private fun resetConnectionState(
    invalidConfigState: MutableState<String?>,
    connectionState: MutableState<ConnectionState>,
    actions: ButtonActions,
) {
    invalidConfigState.value = null
    connectionState.value = ConnectionState.CONNECTING
    actions.onReset()
}

private fun clearFeedbackInputStates(
    imageSurveyState: MutableState<String?>,
    summarySurveyState: MutableState<String?>,
) {
    setStringState(imageSurveyState, null)
    setText(summarySurveyState, null)
}

private fun onEmoteSelected(stateMachine: StateMachine, emote: Emote<out AvatarShape>, timeMs: Long) {
    dispatchTimedEvent(stateMachine, emote, timeMs)
}

/**
 * If either id is null, the function returns early: nothing is sent and no state is cleared.
 */
private fun submitThumbsDownRating(
    send: (Any) -> Unit,
    reasons: SnapshotStateList<String>,
    cardIdState: MutableState<String?>,
    actionIdState: MutableState<String?>,
    commentState: MutableState<String>,
) {
    val cardId = readStringState2(cardIdState) ?: return
    val actionId = readText(actionIdState) ?: return
    val reasonList = reasons.toList()
    val comment = readStringState(commentState)
    // A blank comment such as "  " becomes a null note rather than whitespace.
    val note = comment.takeIf { it.isNotBlank() }
    send(
        ConversationCommand.CardActionRateDetails(
            actionId = actionId,
            cardId = cardId,
            rating = null,
            reasons = reasonList,
            note = note,
            surveyResponses = null,
            componentId = "thumbs_down_sheet",
        ),
    )
    // Clearing happens only after send. Because both ids are set to null, a second submit returns
    // early until new ids are stored.
    reasons.clear()
    writeStringState(commentState, "")
    setStringState(cardIdState, null)
    setText(actionIdState, null)
}

internal fun applyEffectToActiveCard(
    scope: kotlinx.coroutines.CoroutineScope,
    cards: State<SnapshotStateList<RtaUiContentCardEvent>>,
    effects: SnapshotStateMap<String, EphemeralCardEffects>,
    event: RtaUiCardEffectEvent,
) {
    scope.launch {
        // Polls every 32 ms until the target card is shown or the effect's time runs out.
        val deadline = SystemClock.uptimeMillis() + event.ttlMs
        var appliedCardId: String? = null
        // If ttlMs is zero or negative, the loop never runs and no effect is applied.
        while (appliedCardId == null && SystemClock.uptimeMillis() < deadline) {
            val cardList = getCardList(cards)
            // Cards are matched on eventId against the event's cardId.
            if (cardList.map { it.eventId }.any { it == event.cardId }) {
                appliedCardId = event.cardId
            }
            if (appliedCardId == null) {
                delay(32)
            }
        }
        // If the card never appears before the deadline, the effect is dropped without any signal.
        appliedCardId?.let { cardId ->
            applyCardEffect2(effects, scope, cardId, event)
        }
    }
}

/**
 * This has the same effect as disableGraphicsClip.
 */
private fun disableGraphicsLayerClip(graphicsLayer: GraphicsLayerScope) {
    graphicsLayer.clip = false
}

internal fun writeBooleanState(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}
