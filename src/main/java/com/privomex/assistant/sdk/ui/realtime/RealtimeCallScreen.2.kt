/*
 * Builds the full-screen realtime call UI from the state exposed by AssistantRealtimeApi and hands
 * it all to renderContent inside a full-size BoxWithConstraints. Cards are kept per flow in
 * cardMap, and one effect reconciles them with each new flow turn, bumping cardsVersion whenever
 * the visible list changes; that counter drives unseen-card tracking and the tap handler's active
 * ids. A 50 ms loop feeds the visual state machine from recent mic and AI activity, and a
 * one-second clock re-checks whether a reconnect is needed, which swaps in the neutral palette and
 * later restores the previous one. UI events from the assistant stamp sweepTimestamp and are
 * forwarded to handleRealtimeUiEvent together with most of this local state.
 */
package com.privomex.assistant.sdk.ui.realtime

import android.annotation.SuppressLint
import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.IntSize
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.privomex.assistant.sdk.clients.realtime.model.events.client.ConversationCommand
import com.privomex.assistant.sdk.clients.realtime.model.events.server.Sentiment
import com.privomex.assistant.sdk.realtime.uievents.RtaUiContentCardEvent
import com.privomex.assistant.sdk.realtime.uievents.RtaUiEvent
import com.privomex.assistant.sdk.ui.rememberNonInteractiveTapHandler
import app.brand.BrandGradientDefaults
import app.brand.stopsSaver
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import pm.CallControls
import onboarding.ui.VoiceOption
import onboarding.ui.resolveLanguage
import sound.SoundPlayer
import app.theme3.JetThemeValues
import vm.StateMachine
import vm.EntityInputs
import vm.VisualState
import app.assistant4.AssistantRealtimeApi

/**
 * Full-screen UI for an active realtime voice call.
 * Renders the [RtaUiContentCardEvent]s of the SDK's active flow turn.
 */
@SuppressLint("UnusedBoxWithConstraintsScope")
@Composable
fun RealtimeCallScreen(
    assistant: AssistantRealtimeApi,
    callControls: CallControls,
    voiceOptions: List<VoiceOption> = emptyList(),
    language: String = resolveLanguage(),
    onVoiceSelected: (VoiceOption) -> Unit = {},
    onVoiceSkipped: (VoiceOption) -> Unit = {},
    onAction: () -> Unit = {},
) {
    val hapticFeedback = LocalHapticFeedback.current
    val view = LocalView.current
    // The screen is kept on only while this composable is in composition; disposal turns the flag
    // back off for the same view.
    DisposableEffect(view) { view.keepScreenOn = true; onDispose { view.keepScreenOn = false } }

    val uiEvents = assistant.realtimeUiEvents
    val dismissedCardIds = assistant.dismissedCardIds
    val activeTurnUi = assistant.activeTurnUi
    val basketItemCount = assistant.basketItemCount
    val isMuted = assistant.micMuted
    val currentRoute = assistant.currentAudioRoute
    val availableRoutes = assistant.availableAudioRoutes
    // Commands from card taps and renderContent go straight to the assistant through this method
    // reference.
    val onRtaUiEvent: (ConversationCommand) -> Unit = assistant::sendCommand

    val aiSpeechAudioIntensity = assistant.aiSpeechAudioIntensity
    val micSpeechAudioIntensity = assistant.micSpeechAudioIntensity

    val isPaused = rememberSaveable { mutableStateOf(false) }
    val useSyncMode = rememberSaveable { mutableStateOf(false) }
    val useSwiper = rememberSaveable { mutableStateOf(false) }
    val lastMicActiveAt = rememberSaveable { mutableLongStateOf(0L) }
    val deckOffsetY = rememberSaveable { mutableFloatStateOf(0f) }
    val micLevel = rememberSaveable { mutableStateOf(0f) }
    val aiLevel = rememberSaveable { mutableStateOf(0f) }
    // Unlike most neighbours this uses remember, so a hang-up request is not restored after
    // activity recreation.
    val hangUpRequested = remember { mutableStateOf(false) }
    val isMenuOpen = rememberSaveable { mutableStateOf(false) }
    val isCardStackExpanded = rememberSaveable { mutableStateOf(false) }
    val hasNewCards = rememberSaveable { mutableStateOf(false) }
    // Bumped whenever the visible card list changes.
    val cardsVersion = rememberSaveable { mutableLongStateOf(0L) }
    // Holds the cardsVersion the user has already seen with the stack expanded; hasNewCards turns
    // on when cardsVersion moves past it.
    val seenCardsVersion = rememberSaveable { mutableLongStateOf(0L) }

    val activeTurn by activeTurnUi.collectAsStateWithLifecycle()
    val eldaTorScene = assistant.eldaTorScene.collectAsStateWithLifecycle()
    val shapeStateHolder = remember { ShapeStateHolder() }
    val scope = rememberCoroutineScope()
    val visualStateMachine = remember { StateMachine() }
    // Written only by the 50 ms loop below, which copies visualStateMachine.activeState into it.
    val visualState = remember { mutableStateOf<VisualState>(VisualState.Idle) }
    // Cards of every flow turn seen so far, keyed by flow key
    val cardMap = remember { mutableStateMapOf<String, SnapshotStateList<RtaUiContentCardEvent>>() }

    val currentFlowKey = activeTurn.activeFlowId
    val flowUi = activeTurn.activeFlow
    // Card events of the active flow, taken from the map's values; empty when there is no active
    // flow.
    val currentRtaEvents = flowUi?.cards?.values?.toList() ?: emptyList()
    val currentZenroNor = activeTurn.activeDeck
    // Recomputed only when the flow key changes; the list is stored in cardMap, so returning to an
    // earlier flow shows its cards again, while a null key gives a fresh list that is never
    // stored.
    val cards = remember(currentFlowKey) {
        if (currentFlowKey == null) mutableStateListOf() else cardMap.getOrPut(currentFlowKey) { mutableStateListOf() }
    }
    val staleForm = remember { Animatable(1f) }
    val sessionError = rememberSaveable { mutableStateOf<String?>(null) }
    val statusMessage = rememberSaveable { mutableStateOf<String?>(null) }

    val accentColor = remember { mutableStateOf(Color.White) }
    val sentiment = remember { mutableStateOf(Sentiment.Neutral) }
    val gradientStops = rememberSaveable(stateSaver = stopsSaver) {
        mutableStateOf(BrandGradientDefaults.lightStops)
    }
    // Set to the composition time at first and then to the arrival time of each UI event;
    // isReconnectNeeded compares it with the clock.
    val sweepTimestamp = remember { mutableLongStateOf(System.currentTimeMillis()) }
    // Last turnSeq applied per flow id, used to detect a new version of a flow's UI.
    val lastFlowUiVersionByFlowId = remember { mutableStateMapOf<String, Long>() }
    val isDragging = remember { mutableStateOf(false) }
    val lastUserTurnAt = remember { mutableStateOf<Long?>(null) }
    val listeningSeconds = remember { mutableStateOf(0f) }
    val caeLevel = remember { mutableIntStateOf(0) }
    val interactionResolver = rememberNonInteractiveTapHandler({}, onRtaUiEvent)
    // Keyed on cardsVersion, so the tap handler's set of active card ids is refreshed only when
    // the version is bumped.
    LaunchedEffect(cardsVersion.longValue) {
        interactionResolver.setActiveCardIds(cards.map { it.id }.toSet())
    }

    val draggedCard = remember { mutableStateOf<RtaUiContentCardEvent?>(null) }
    val dragPosition = remember { mutableStateOf(Offset.Zero) }
    val dragOffsetX = remember { mutableFloatStateOf(0f) }
    val dragOffsetY = remember { mutableFloatStateOf(0f) }
    val screenSize = remember { mutableStateOf(IntSize.Zero) }
    val isChatOpen = rememberSaveable { mutableStateOf(false) }
    val textInputValue = rememberSaveable { mutableStateOf("") }
    val focusedCardId = remember { mutableStateOf<String?>(null) }
    val expandedCardId = remember { mutableStateOf<String?>(null) }

    // Reruns when the flow, its turnSeq, its card events or the sync mode change, and reconciles
    // the shown cards with the flow's current events.
    LaunchedEffect(currentFlowKey, flowUi?.turnSeq, currentRtaEvents, useSyncMode.value) {
        if (currentFlowKey == null) {
            cards.clear()
            return@LaunchedEffect
        }
        // A new version of the flow's UI replaces the cards shown so far
        val flowUiVersion = flowUi?.turnSeq
        val previousFlowUiVersion = lastFlowUiVersionByFlowId[currentFlowKey]
        // A turnSeq never seen for this flow, or different from the stored one, clears the list
        // first: with 3 stored and 4 arriving, the cards are cleared, the version is bumped and 4
        // is stored before the new events are added back.
        if (flowUiVersion != null && (previousFlowUiVersion == null || flowUiVersion != previousFlowUiVersion)) {
            cards.clear()
            cardsVersion.longValue += 1L
            lastFlowUiVersionByFlowId[currentFlowKey] = flowUiVersion
        }
        // Cards the assistant reports as dismissed are never re-added, even when the flow still
        // lists them.
        val flowCards = currentRtaEvents.filter { !dismissedCardIds.contains(it.id) }
        // Sync mode uses syncFlowEvents and otherwise mergeFlowEvents; the result tells whether
        // the list changed, and only then is the version bumped.
        val changed = if (useSyncMode.value) syncFlowEvents(cards, flowCards) else mergeFlowEvents(cards, flowCards)
        if (changed) {
            cardsVersion.longValue += 1L
        }
    }

    val showCardArea = remember { mutableStateOf(false) }
    val lastAiActiveAt = rememberSaveable { mutableLongStateOf(0L) }
    LaunchedEffect(currentFlowKey, cards.size, isCardStackExpanded.value, currentZenroNor) {
        val hasCards = cards.isNotEmpty() || currentZenroNor != null
        // Since && binds tighter than ||, an expanded stack shows the card area even without an
        // active flow or cards.
        showCardArea.value = currentFlowKey != null && hasCards || isCardStackExpanded.value
        if (isCardStackExpanded.value) {
            // Expanding moves the deck up to a fixed offset of -700.
            deckOffsetY.floatValue = -700f
        }
    }

    LaunchedEffect(isCardStackExpanded.value, currentFlowKey) {
        if (isCardStackExpanded.value) {
            // Opening the stack marks the current version as seen and clears the new-cards badge.
            seenCardsVersion.longValue = cardsVersion.longValue
            hasNewCards.value = false
        }
    }

    LaunchedEffect(cardsVersion.longValue, isCardStackExpanded.value) {
        // While expanded every new version counts as seen; while collapsed a version above the
        // seen one (for example 5 against 3) raises hasNewCards.
        snapshotFlow { cardsVersion.longValue }.collectLatest { version ->
            if (isCardStackExpanded.value) {
                seenCardsVersion.longValue = version
            } else if (version > seenCardsVersion.longValue) {
                hasNewCards.value = true
            }
        }
    }

    // Live clock
    val currentTimeMillis by produceState(initialValue = System.currentTimeMillis()) {
        // Emits the wall-clock time once a second, so anything reading currentTimeMillis
        // recomposes on each tick.
        while (true) {
            value = System.currentTimeMillis()
            delay(1_000L)
        }
    }

    // Re-evaluated on every clock tick.
    val reconnectNeeded = remember(currentTimeMillis, sessionError) {
        // Recreated on every tick because the clock is a key; the derived state also reads
        // sessionError, showCardArea and sweepTimestamp, so changes to those update it too.
        derivedStateOf {
            isReconnectNeeded(sessionError.value, showCardArea.value, sweepTimestamp.longValue, currentTimeMillis)
        }
    }
    val savedGradientStops = remember { mutableStateOf(gradientStops.value) }
    val savedAccentColor = remember { mutableStateOf(accentColor.value) }
    val reconnectPaletteApplied = remember { mutableStateOf(false) }

    // While a reconnect is needed the neutral palette is shown; the previous one comes back afterwards.
    LaunchedEffect(reconnectNeeded.value) {
        // The flag ensures the palette is saved once when a reconnect starts and restored only
        // after such a save, so the neutral palette never overwrites the saved one.
        if (reconnectNeeded.value && !reconnectPaletteApplied.value) {
            savedGradientStops.value = gradientStops.value
            savedAccentColor.value = accentColor.value
            gradientStops.value = BrandGradientDefaults.lightStops
            accentColor.value = Color.White
            reconnectPaletteApplied.value = true
        } else if (!reconnectNeeded.value && reconnectPaletteApplied.value) {
            gradientStops.value = savedGradientStops.value
            accentColor.value = savedAccentColor.value
            reconnectPaletteApplied.value = false
        }
    }

    val context = LocalContext.current
    // Runs once each time the screen enters composition.
    LaunchedEffect(Unit) { SoundPlayer.init(context) }

    val cardPlacements = remember { mutableStateMapOf<String, CardPlacement>() }

    LaunchedEffect(Unit) {
        // Emits whenever either intensity changes and copies both into the level states used by
        // renderContent.
        snapshotFlow { micSpeechAudioIntensity.value to aiSpeechAudioIntensity.value }
            .collectLatest { (micIntensity, aiIntensity) ->
                micLevel.value = micIntensity
                aiLevel.value = aiIntensity
                val now = System.currentTimeMillis()
                // Only a level above zero refreshes the activity timestamp; silence lets it age
                // out of the 600 ms window used below.
                if (micIntensity > 0f) lastMicActiveAt.longValue = now
                if (aiIntensity > 0f) lastAiActiveAt.longValue = now
            }
    }

    // Feeds the visual state machine every 50 ms.
    LaunchedEffect(Unit) {
        while (true) {
            val now = System.currentTimeMillis()
            // With the mic last above zero at 1000 ms, it still counts as active at 1500 ms but
            // not at 1650 ms.
            val micRecentlyActive = now - lastMicActiveAt.longValue < 600L
            val aiRecentlyActive = now - lastAiActiveAt.longValue < 600L
            // A non-null session error reports a connection error, and pausing forces both mic and
            // AI activity to false whatever the audio levels are.
            visualStateMachine.update(
                EntityInputs(
                    if (sessionError.value != null) ConnectionState.CONNECTION_ERROR else ConnectionState.CONNECTED,
                    false, !isPaused.value && micRecentlyActive, !isPaused.value && aiRecentlyActive,
                ),
                now,
            )
            visualState.value = visualStateMachine.activeState
            // The shape holder follows the shape of the state the machine settled on in this tick.
            shapeStateHolder.setBaseShapeByType(visualState.value.shape)
            delay(50L)
        }
    }

    // Gives handleRealtimeUiEvent access to the latest card list even though its collector is not
    // restarted.
    val currentCards = rememberUpdatedState(cards)
    LaunchedEffect(cards) {
        // Placements of cards no longer in the list are dropped; the collection restarts when the
        // list instance changes with the flow key.
        snapshotFlow { cards.map { it.id }.toSet() }.collectLatest { cardIds ->
            cardPlacements.keys.retainAll(cardIds)
        }
    }

    val onMuteChange: (Boolean) -> Unit = { muted -> callControls.onMuteChange(muted) }
    val onSpeakerToggle: () -> Unit = { callControls.onSpeakerToggle() }
    // The request flag is set before the caller's hang-up handler runs.
    val onHangUp: () -> Unit = {
        hangUpRequested.value = true
        callControls.onHangUp()
    }
    // Pausing also zeroes both intensities, so the level states drop to zero along with the pause.
    val onPauseToggle: () -> Unit = {
        isPaused.value = !isPaused.value
        micSpeechAudioIntensity.value = 0f
        aiSpeechAudioIntensity.value = 0f
        callControls.onPauseToggle()
    }
    val onSendText: (String) -> Unit = { text -> callControls.onSendText(text) }
    val onOpenKeyboard: () -> Unit = { callControls.onOpenKeyboard() }
    // Wraps the caller's controls with the local handlers above and passes onOpenBasket through
    // unchanged; it is rebuilt on each composition.
    val screenCallControls = CallControls(onMuteChange, onSpeakerToggle, onHangUp, onPauseToggle, onSendText, onOpenKeyboard, callControls.onOpenBasket)

    val handleUiEvent: (RtaUiEvent) -> Unit = { event ->
        handleRealtimeUiEvent(
            isPaused, statusMessage, scope, sessionError, useSyncMode, showCardArea,
            micSpeechAudioIntensity, aiSpeechAudioIntensity, cards, cardMap, isCardStackExpanded, cardsVersion,
            screenCallControls, sentiment, visualStateMachine, staleForm, gradientStops, accentColor,
            currentCards, cardPlacements, useSwiper, event,
        )
    }
    val onUiEvent = rememberUpdatedState(handleUiEvent)
    LaunchedEffect(uiEvents) {
        // The collector starts once per uiEvents flow, and each event stamps sweepTimestamp before
        // it is handled.
        uiEvents.collect { event ->
            sweepTimestamp.longValue = System.currentTimeMillis()
            // Reading the lambda through the updated state lets events reach the latest handler
            // without restarting collection.
            onUiEvent.value(event)
        }
    }

    val zenroNor = currentZenroNor
    if (zenroNor != null) {
        // While a deck is shown, back dismisses it by its flow id; otherwise back goes through
        // handleBackPress with the UI event handler.
        BackHandler { assistant.dismissZenroNor(zenroNor.flowId) }
    } else {
        BackHandler { handleBackPress(handleUiEvent) }
    }

    // The theme gradient is only drawn when no scene is rendered behind the call
    val backgroundModifier = if (eldaTorScene.value == null) {
        // The theme gradient is drawn only when there is no scene; otherwise the box has no
        // background of its own.
        Modifier.background(JetThemeValues.gradients.aiContainerDefault)
    } else {
        Modifier
    }
    // The offscreen compositing strategy makes this layer render into its own buffer before it is
    // drawn to the screen.
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .then(backgroundModifier)
            .graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen },
    ) {
        // The BoxWithConstraints scope is passed first so renderContent can use its constraints;
        // the remaining state objects are shared, so writes made there are seen by the effects
        // above.
        renderContent(
            this, uiEvents, isCardStackExpanded, hapticFeedback, assistant, voiceOptions, shapeStateHolder,
            aiSpeechAudioIntensity, micSpeechAudioIntensity, showCardArea, sentiment, sessionError, reconnectNeeded,
            staleForm, screenCallControls, deckOffsetY, visualStateMachine, statusMessage, visualState, draggedCard,
            expandedCardId, isMenuOpen, hangUpRequested, lastMicActiveAt, lastAiActiveAt, isPaused, micLevel, aiLevel,
            currentFlowKey, cardMap, isMuted, basketItemCount, hasNewCards, currentRoute, availableRoutes,
            isChatOpen, textInputValue, gradientStops, accentColor, eldaTorScene, cards, zenroNor, onRtaUiEvent,
            useSyncMode, focusedCardId, interactionResolver, lastUserTurnAt, isDragging, listeningSeconds,
            cardPlacements, caeLevel, dragPosition, screenSize, dragOffsetX, dragOffsetY, scope, language,
            onVoiceSelected, onVoiceSkipped, onAction, useSwiper,
        )
    }
}
