/*
 * Keeps short-lived visual effects (pulse, badge, progress) for each card id in a snapshot map and
 * clears each one when its time-to-live runs out, next to small helpers for the realtime call
 * screen. applyCardEffect writes the new effect into the map at once. It then launches a coroutine
 * in the given scope that removes the effect later, but only if no newer effect of the same kind
 * has replaced it. The other functions create Compose states that start at false or zero, read and
 * write flags, turn off layer clipping, or forward calls to RealtimeCallScreen, the state machine
 * and the menu-dismiss API.
 */
package com.privomex.assistant.sdk.ui.realtime

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import app.assistant4.AppDrawables
import app.assistant4.AssistantRealtimeApi
import app.assistant4.AssistantStrings
import callstate.RealtimeCallState
import com.privomex.assistant.sdk.realtime.uievents.RtaUiCardEffectEvent
import com.privomex.assistant.sdk.realtime.uievents.RtaUiContentCardEvent
import com.privomex.eldator.engine.model.AvatarShape
import drawables.PieIconIds
import function.Lambda1
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import zenronor.ZenroNorState
import onboarding.ui.VoiceOption
import app.theme3.JetThemeValues
import vm.StateMachine
import kotlin.reflect.KClass

@Suppress("LongMethod")
private fun applyCardEffect(
    effectsByCard: SnapshotStateMap<String, EphemeralCardEffects>,
    scope: CoroutineScope,
    cardId: String,
    eff: RtaUiCardEffectEvent,
) {
    // One wall-clock reading sets the expiry for the chosen branch. That expiry value is what the
    // delayed cleanup later compares against to tell its own effect from a newer one.
    val now = System.currentTimeMillis()

    when (eff) {
        is RtaUiCardEffectEvent.Pulse -> {
            val end = now + eff.ttlMs
            // A card with no entry starts from an empty EphemeralCardEffects, so one card can hold
            // several effect kinds at once. The copy changes only the pulse and keeps the other
            // fields.
            val cur = effectsByCard[cardId] ?: EphemeralCardEffects()
            effectsByCard[cardId] =
                cur.copy(
                    pulse =
                        PulseState(
                            times = eff.times,
                            untilEpochMs = end,
                        ),
                )
            // If ttlMs is zero or negative, delay returns at once and the pulse is cleared almost
            // right away. If the scope is cancelled first, the pulse stays in the map.
            scope.launch {
                delay(eff.ttlMs)
                val now2 = effectsByCard[cardId]
                // Clears only if the stored pulse still ends at this end. For example, a pulse at
                // 1000 with ttl 500 ends at 1500, and a second pulse at 1200 with ttl 500 ends at
                // 1700. When the first timer fires, it sees 1700, so the newer pulse is kept.
                if (now2?.pulse?.untilEpochMs == end) {
                    effectsByCard[cardId] = now2.copy(pulse = null)
                }
            }
        }

        is RtaUiCardEffectEvent.Badge -> {
            val end = now + eff.ttlMs
            val cur = effectsByCard[cardId] ?: EphemeralCardEffects()
            // Setting a badge also drops any current progress, so the two never show together. The
            // dropped progress's own timer then finds null and does nothing.
            effectsByCard[cardId] =
                cur.copy(
                    badge =
                        BadgeState(
                            text = eff.text,
                            colorArgb = eff.colorArgb,
                            alpha = eff.alpha,
                            untilEpochMs = end,
                        ),
                    progress = null,
                )
            scope.launch {
                delay(eff.ttlMs)
                val now2 = effectsByCard[cardId]
                if (now2?.badge?.untilEpochMs == end) {
                    effectsByCard[cardId] = now2.copy(badge = null)
                }
            }
        }

        is RtaUiCardEffectEvent.Progress -> {
            // This uses the same expiry-and-timer pattern as pulse and badge, with the event token
            // added to the cleanup check.
            val end = now + eff.ttlMs
            val cur = effectsByCard[cardId] ?: EphemeralCardEffects()
            effectsByCard[cardId] =
                cur.copy(
                    progress =
                        ProgressState(
                            token = eff.token,
                            label = eff.label,
                            determinate = eff.determinate,
                            progress0to1 = eff.progress0to1,
                            untilEpochMs = end,
                        ),
                )
            scope.launch {
                delay(eff.ttlMs)
                val now2 = effectsByCard[cardId]
                // Both the end time and the token must match. A newer progress with a different
                // token survives even if its end time happens to be the same.
                if (now2?.progress?.untilEpochMs == end && now2.progress?.token == eff.token) {
                    effectsByCard[cardId] = now2.copy(progress = null)
                }
            }
        }
    }
}

private fun dismissMenu(
    api: AssistantRealtimeApi,
    state: ZenroNorState,
) {
    // Only the flow id from the state is passed, so whichever menu the API holds under that id is
    // dismissed.
    api.dismissZenroNor(flowId = state.flowId)
}

private fun createBooleanState(): MutableState<Boolean> = mutableStateOf(false)

private fun ignoreValue(value: VoiceOption) {
    // Intentionally ignored.
}

private fun disableClip(scope: GraphicsLayerScope) {
    // Turning clipping off lets the layer's content draw outside its bounds. disableClipInLayer
    // and disableClipForLayer do the same thing through a with block.
    scope.clip = false
}

private fun readFlag(state: MutableState<Boolean>): Boolean = state.value

private fun ignoreValueAlt(value: VoiceOption) {
    // Intentionally ignored.
}

private fun storeContentCard(
    state: MutableState<RtaUiContentCardEvent?>,
    value: RtaUiContentCardEvent,
) {
    state.value = value
}

private fun writeFlag(
    state: MutableState<Boolean>,
    value: Boolean,
) {
    state.value = value
}

private fun createFloatState(): MutableState<Float> = mutableStateOf(0f)

private fun disableClipInLayer(scope: GraphicsLayerScope) {
    with(scope) {
        clip = false
    }
}

@Composable
private fun updateRealtimeCallScreen(
    api: AssistantRealtimeApi,
    state: RealtimeCallState,
    items: List<String>,
    title: String,
    onEndCallOption: Lambda1,
    onToggleMute: Lambda1,
    onSpeak: () -> Unit,
) {
    // Arguments are passed in the same order they are received, with no changes.
    RealtimeCallScreen(
        api,
        state,
        items,
        title,
        onEndCallOption,
        onToggleMute,
        onSpeak,
    )
}

private fun createPressedState(): MutableState<Boolean> = mutableStateOf(false)

private fun maxLinesOrDefault(
    showFull: Boolean,
    defaultLines: Int,
): Int =
    if (showFull) {
        // Int.MAX_VALUE works as "no line limit" when the full text is shown.
        Int.MAX_VALUE
    } else {
        defaultLines
    }

private fun createOffsetState(): MutableState<Float> = mutableStateOf(0f)

private fun createVisibilityState(): MutableState<Boolean> = mutableStateOf(false)

private fun disableClipForLayer(scope: GraphicsLayerScope) {
    with(scope) {
        clip = false
    }
}

internal fun dispatchTimedEvent(
    sm: StateMachine,
    command: KClass<out AvatarShape>,
    durationMs: Long,
) {
    // The emote class and duration are passed to the state machine unchanged; this function does
    // no timing of its own.
    sm.playEmote(command, durationMs)
}

private fun createToggleState(): MutableState<Boolean> = mutableStateOf(false)
