/*
 * Helpers for the realtime call screen that turn taps and realtime UI events into writes on
 * Compose state owned and passed in by the caller, so these functions hold no state of their own.
 * handleRealtimeEvent routes each RtaUiEvent to state changes, sounds, avatar emotes or
 * CallActions callbacks, and a connection error with code "CONNECTION_ERROR" resets the whole
 * screen. The audio route helpers each set api.audioRoute, give haptic feedback and dismiss the
 * bottom sheet. buildAudioRouteSheet wires those helpers into addAudioRouteOptions as callbacks.
 */
package com.privomex.assistant.sdk.ui.realtime

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import app.assistant4.AssistantRealtimeApi
import app.audio.route.AudioRoute
import app.brand.BrandGradientStops
import call.CallActions
import com.privomex.assistant.sdk.clients.realtime.model.events.server.ConversationEvent
import com.privomex.assistant.sdk.realtime.uievents.ConnectionErrorEvent
import com.privomex.assistant.sdk.realtime.uievents.RtaUiCardEffectEvent
import com.privomex.assistant.sdk.realtime.uievents.RtaUiChangeColorEvent
import com.privomex.assistant.sdk.realtime.uievents.RtaUiContentCardEvent
import com.privomex.assistant.sdk.realtime.uievents.RtaUiEmoteEvent
import com.privomex.assistant.sdk.realtime.uievents.RtaUiEvent
import com.privomex.assistant.sdk.realtime.uievents.RtaUiLinkBasket
import com.privomex.assistant.sdk.realtime.uievents.RtaUiNavigateBack
import com.privomex.assistant.sdk.realtime.uievents.RtaUiNone
import com.privomex.assistant.sdk.realtime.uievents.RtaUiResponseAudioTranscriptDeltaEvent
import com.privomex.assistant.sdk.realtime.uievents.RtaUiResponseAudioTranscriptDoneEvent
import com.privomex.assistant.sdk.realtime.uievents.RtaUiSentimentDetectedEvent
import com.privomex.assistant.sdk.realtime.uievents.RtaUiSessionCreatedEvent
import com.privomex.assistant.sdk.realtime.uievents.RtaUiSoundEffectEvent
import com.privomex.assistant.sdk.realtime.uievents.RtaUiWorkingCompleteEvent
import com.privomex.assistant.sdk.realtime.uievents.RtaUiWorkingStartEvent
import com.privomex.eldator.engine.model.AvatarShape
import com.privomex.pie2.components.PieBottomSheetState
import kotlinx.coroutines.launch
import metadata.getBooleanMetadata
import sound.SoundPlayer
import onboarding.ui.VoiceOption

/**
 * A tap does only one thing: if the menu is open it just closes it; only a tap with the menu
 * closed plays the startup sound and navigates back.
 */
private fun handleMenuTap(menuOpen: MutableState<Boolean>, callActions: CallActions) {
    if (menuOpen.value) {
        menuOpen.value = false
    } else {
        SoundPlayer.playStartup()
        callActions.onNavigateBack()
    }
}

private fun dismissAndReset(
    callActions: CallActions,
    menuOpen: MutableState<Boolean>,
    inputLevel: MutableState<Float>,
    outputLevel: MutableState<Float>
) {
    // onDismiss runs first; after it the menu flag and both audio levels are reset to their idle
    // values of false and 0f.
    callActions.onDismiss()
    menuOpen.value = false
    inputLevel.value = 0f
    outputLevel.value = 0f
}

/**
 * Handles one event by writing into the caller's states. Content cards, transcript delta/done
 * events and RtaUiNone are accepted here but change nothing.
 */
private fun handleRealtimeEvent(
    working: MutableState<Boolean>,
    lastError: MutableState<RtaUiEvent?>,
    scope: kotlinx.coroutines.CoroutineScope,
    connectionState: MutableState<ConnectionState>,
    swipeDisabled: MutableState<Boolean>,
    menuOpen: MutableState<Boolean>,
    inputLevel: MutableState<Float>,
    outputLevel: MutableState<Float>,
    cards: androidx.compose.runtime.snapshots.SnapshotStateList<RtaUiContentCardEvent>,
    cardLists: SnapshotStateMap<String, androidx.compose.runtime.snapshots.SnapshotStateList<RtaUiContentCardEvent>>,
    callActive: MutableState<Boolean>,
    retryKey: androidx.compose.runtime.MutableLongState,
    callActions: CallActions,
    sentiment: MutableState<Any?>,
    stateMachine: vm.StateMachine,
    pulseTransition: Animatable<Float, AnimationVector1D>,
    brandGradient: MutableState<BrandGradientStops>,
    sentimentColor: MutableState<androidx.compose.ui.graphics.Color>,
    activeCards: androidx.compose.runtime.State<androidx.compose.runtime.snapshots.SnapshotStateList<RtaUiContentCardEvent>>,
    cardEffects: SnapshotStateMap<String, EphemeralCardEffects>,
    event: RtaUiEvent
) {
    when (event) {
        is RtaUiWorkingStartEvent -> working.value = true
        is RtaUiWorkingCompleteEvent -> working.value = false

        is RtaUiEmoteEvent -> when (event.entityEmote) {
            // Each emote maps to one avatar shape: LOVE to a heart, SMILE to happy, FROWN to sad.
            ConversationEvent.EntityEmote.LOVE -> stateMachine.playEmote(AvatarShape.HeartShape::class)
            ConversationEvent.EntityEmote.SMILE -> stateMachine.playEmote(AvatarShape.HappyShape::class)
            ConversationEvent.EntityEmote.FROWN -> stateMachine.playEmote(AvatarShape.SadShape::class)
        }

        is RtaUiSessionCreatedEvent -> {
            // Clearing lastError first means a successful session drops any error left from an
            // earlier failed attempt.
            lastError.value = null
            // Both coroutines run on the caller's scope, so they are cancelled with it, and
            // launching them separately lets the delayed action and the pulse animation run at the
            // same time.
            scope.launch { delayedUiEventAction(stateMachine) }
            scope.launch { pulseAnimationCoroutine(pulseTransition) }

            SoundPlayer.playStartupDefault()
            connectionState.value = ConnectionState.CONNECTED
            // The session supplies three packed colour values, which are turned into Color stops
            // for the gradient.
            setRouteState(brandGradient, BrandGradientStops(Color(event.gradStart), Color(event.gradMid), Color(event.gradEnd)))
            // A null metadata map, or a null flag result, falls back to false. For example, with
            // no metadata useSwiper is false and swiping stays disabled; only a true
            // "feature.use_swiper" enables it.
            val useSwiper = event.metadata?.let { getBooleanMetadata(it, "feature.use_swiper") } ?: false
            swipeDisabled.value = !useSwiper
        }

        is ConnectionErrorEvent -> {
            // The error sound plays for every ConnectionErrorEvent, including ones whose code does
            // not trigger the reset below.
            SoundPlayer.playError()
            // Only a lost connection resets the whole call screen.
            if (event.error.code == "CONNECTION_ERROR") {
                connectionState.value = ConnectionState.CONNECTION_ERROR
                lastError.value = event
                swipeDisabled.value = false
                menuOpen.value = false
                working.value = false
                inputLevel.value = 0f
                outputLevel.value = 0f
                cards.clear()
                // Each per-key card list is emptied but its key stays in the map.
                cardLists.values.forEach { it.clear() }
                callActive.value = false
                // Each reset raises retryKey by one (for example 3 to 4), so every failure yields
                // a distinct key value.
                retryKey.longValue += 1
            }
        }

        RtaUiNone -> Unit
        is RtaUiContentCardEvent -> {
        }

        RtaUiLinkBasket -> callActions.openLinkBasket()
        is RtaUiSentimentDetectedEvent -> {
            sentiment.value = event.sentiment
            // The sentiment is stored as received, untyped. Only the colour is converted.
            setColorState(sentimentColor, Color(event.color))
        }

        is RtaUiChangeColorEvent -> setRouteState(
            brandGradient,
            BrandGradientStops(Color(event.start), Color(event.mid), Color(event.end))
        )

        is RtaUiResponseAudioTranscriptDeltaEvent,
        is RtaUiResponseAudioTranscriptDoneEvent -> Unit

        RtaUiNavigateBack -> callActions.onNavigateBack()
        is RtaUiCardEffectEvent -> applyEffectToActiveCard(scope, activeCards, cardEffects, event)

        is RtaUiSoundEffectEvent -> {
            // A "recommendation" sound also shows the small squircle emote before playback; any
            // other sound name only plays.
            if (event.soundName == "recommendation") {
                stateMachine.playEmote(AvatarShape.SquircleSmallShape::class)
            }
            // Name, volume, pan, rate and cooldown are passed through unchanged.
            SoundPlayer.play(event.soundName, event.volume, event.pan, event.rate, event.cooldownMs)
        }
    }
}

/**
 * Calls the callback with the given voice exactly once and returns nothing.
 */
internal fun invokeWithValue(callback: (VoiceOption) -> Unit, voice: VoiceOption) {
    callback(voice)
}

private fun selectSpeaker(
    api: AssistantRealtimeApi,
    feedback: HapticFeedback,
    sheetState: PieBottomSheetState
) {
    // Of the four route helpers, only the earpiece one gives ToggleOff feedback; the others give
    // ToggleOn.
    api.audioRoute = AudioRoute.SPEAKER
    feedback.performHapticFeedback(HapticFeedbackType.ToggleOn)
    sheetState.onDismiss()
}

private fun selectEarpiece(
    api: AssistantRealtimeApi,
    feedback: HapticFeedback,
    sheetState: PieBottomSheetState
) {
    // Earpiece is the one route whose haptic is ToggleOff, which sets it apart from the louder
    // outputs.
    api.audioRoute = AudioRoute.EARPIECE
    feedback.performHapticFeedback(HapticFeedbackType.ToggleOff)
    sheetState.onDismiss()
}

private fun selectWiredHeadset(
    api: AssistantRealtimeApi,
    feedback: HapticFeedback,
    sheetState: PieBottomSheetState
) {
    api.audioRoute = AudioRoute.WIRED_HEADSET
    feedback.performHapticFeedback(HapticFeedbackType.ToggleOn)
    sheetState.onDismiss()
}

private fun selectBluetooth(
    api: AssistantRealtimeApi,
    feedback: HapticFeedback,
    sheetState: PieBottomSheetState
) {
    api.audioRoute = AudioRoute.BLUETOOTH
    feedback.performHapticFeedback(HapticFeedbackType.ToggleOn)
    sheetState.onDismiss()
}

/**
 * Always writes false, whatever the current value.
 */
private fun collapseState(isOpen: MutableState<Boolean>) {
    writeBooleanState(isOpen, false)
}

/**
 * With options, this confirms with ToggleOn and opens the route options. With an empty list it
 * gives a LongPress haptic and leaves routeOptionsOpen untouched. The sheet is dismissed in both
 * cases.
 */
private fun onListSelected(
    options: List<*>,
    feedback: HapticFeedback,
    sheetState: PieBottomSheetState,
    routeOptionsOpen: MutableState<Boolean>
) {
    if (options.isNotEmpty()) {
        feedback.performHapticFeedback(HapticFeedbackType.ToggleOn)
        writeBooleanState(routeOptionsOpen, true)
    } else {
        feedback.performHapticFeedback(HapticFeedbackType.LongPress)
    }
    sheetState.onDismiss()
}

private fun buildAudioRouteSheet(
    route: MutableState<AudioRoute>,
    selectableRoutes: MutableState<Set<*>>,
    options: List<*>,
    label: String,
    api: AssistantRealtimeApi,
    feedback: HapticFeedback,
    sheetState: PieBottomSheetState,
    routeOptionsOpen: MutableState<Boolean>,
    sheetScope: androidx.compose.foundation.lazy.LazyListScope
) {
    // route and selectableRoutes are read once, when the sheet content is built. hasOptions comes
    // from the same options list that onListSelected checks, so the sheet and the tap handler
    // agree on emptiness.
    addAudioRouteOptions(
        sheetScope = sheetScope,
        route = route.value,
        routes = selectableRoutes.value,
        onSpeaker = { selectSpeaker(api, feedback, sheetState) },
        onEarpiece = { selectEarpiece(api, feedback, sheetState) },
        onWiredHeadset = { selectWiredHeadset(api, feedback, sheetState) },
        onBluetooth = { selectBluetooth(api, feedback, sheetState) },
        onListSelected = { onListSelected(options, feedback, sheetState, routeOptionsOpen) },
        hasOptions = options.isNotEmpty(),
        label = label
    )
}

/**
 * Returns whatever callback the state holds at the moment of the call, so a later swap of the
 * state's value is picked up by the next unwrap.
 */
private fun unwrapCallback(state: androidx.compose.runtime.State<(RtaUiEvent) -> Unit>): (RtaUiEvent) -> Unit = state.value

/**
 * Each call creates a new float state starting at 0f.
 */
private fun createFloatState(): MutableFloatState = mutableFloatStateOf(0f)

private fun invokeSecondaryAction(callActions: CallActions) {
    callActions.onSecondaryAction()
}

/**
 * The text goes to onSubmit exactly as given, with no trimming or empty check here.
 */
private fun submitText(callActions: CallActions, text: String) {
    callActions.onSubmit(text)
}
