package com.privomex.assistant.sdk.ui.realtime

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import com.privomex.eldator.engine.SceneLayer
import com.privomex.eldator.engine.SceneStage
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import onboarding.ui.FirstRunOverlay
import onboarding.ui.VoicePickerStandalone
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.collectAsState
import actions.firstTap
import metadata.getBooleanMetadata
import androidx.compose.runtime.snapshotFlow
import com.privomex.assistant.sdk.ui.chat.ConversationContainer
import androidx.compose.runtime.mutableIntStateOf
import app.dragdrop.BasketDropTarget
import app.dragdrop.DropZone
import com.privomex.assistant.sdk.clients.realtime.model.events.server.model.CardAction
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.platform.LocalDensity
import kotlin.math.roundToInt
import com.privomex.assistant.sdk.ui.realtime.cards.ContentCard
import androidx.compose.ui.unit.dp
import app.assistant4.AssistantRealtimeApi
import app.audio.route.AudioRoute
import com.privomex.pie2.components.BottomSheetHeader
import com.privomex.pie2.components.PieBottomSheetModal
import com.privomex.pie2.components.rememberPieBottomSheetState
import app.brand.BrandGradientStops
import app.theme3.JetThemeValues
import com.privomex.assistant.sdk.clients.realtime.model.events.client.ConversationCommand
import com.privomex.assistant.sdk.clients.realtime.model.events.server.Sentiment
import com.privomex.assistant.sdk.realtime.uievents.ConnectionErrorEvent
import com.privomex.assistant.sdk.realtime.uievents.RtaUiChangeColorEvent
import com.privomex.assistant.sdk.realtime.uievents.RtaUiContentCardEvent
import com.privomex.assistant.sdk.realtime.uievents.RtaUiEvent
import com.privomex.assistant.sdk.realtime.uievents.RtaUiNavigateBack
import com.privomex.assistant.sdk.realtime.uievents.RtaUiResponseAudioTranscriptDeltaEvent
import com.privomex.assistant.sdk.realtime.uievents.RtaUiResponseAudioTranscriptDoneEvent
import com.privomex.assistant.sdk.realtime.uievents.RtaUiSentimentDetectedEvent
import com.privomex.assistant.sdk.realtime.uievents.RtaUiSessionCreatedEvent
import com.privomex.assistant.sdk.realtime.uievents.RtaUiSoundEffectEvent
import com.privomex.assistant.sdk.realtime.uievents.RtaUiWorkingCompleteEvent
import com.privomex.assistant.sdk.ui.UnsupportedCardActionHandler
import com.privomex.eldator.engine.EldaTorSceneState
import com.privomex.eldator.engine.model.AvatarShape
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharedFlow
import onboarding.ui.VoiceOption
import pm.CallControls
import sound.SoundPlayer
import vm.StateMachine
import vm.VisualState
import zenronor.ZenroNorState
import com.privomex.assistant.sdk.ui.realtime.menu.ZenroNorWall

/** Where a card of the call's deck was last laid out on the screen (root coordinates). */
data class CardPlacement(val index: Int, val bounds: Rect)

/** Back on the call screen ends the call, as the service's navigate-back event does. */
internal fun handleBackPress(onUiEvent: (RtaUiEvent) -> Unit) {
    onUiEvent(RtaUiNavigateBack)
}

/**
 * A reconnect is offered when the call has no error, shows no cards and no event has come for more
 * than 30 s since [lastEventAt].
 */
internal fun isReconnectNeeded(sessionError: String?, showCardArea: Boolean, lastEventAt: Long, now: Long): Boolean =
    sessionError == null && !showCardArea && now - lastEventAt > 30_000L

/**
 * Merges a flow's cards into the shown list: a new card goes on top, a known one is replaced unless
 * its revision is older. True when the list changed.
 */
internal fun mergeFlowEvents(target: SnapshotStateList<RtaUiContentCardEvent>, incoming: List<RtaUiContentCardEvent>): Boolean {
    var changed = false
    incoming.forEach { card ->
        val index = target.indexOfFirst { it.id == card.id }
        if (index == -1) {
            target.add(0, card)
            changed = true
        } else if ((card.revision ?: 0) >= (target[index].revision ?: 0) && target[index] != card) {
            target[index] = card
            changed = true
        }
    }
    return changed
}

/** Makes the shown list exactly the flow's cards, in the flow's order. True when the list changed. */
internal fun syncFlowEvents(target: SnapshotStateList<RtaUiContentCardEvent>, incoming: List<RtaUiContentCardEvent>): Boolean {
    if (target.toList() == incoming) return false
    target.clear()
    target.addAll(incoming)
    return true
}

private fun stopsOf(start: Long, mid: Long, end: Long) =
    BrandGradientStops(top = Color(start), mid = Color(mid), bottom = Color(end))

/**
 * Applies one of the call service's UI events to the call screen's state: the session's start and
 * palette, errors, the assistant's spoken text (shown as captions in [statusMessage]), sentiment,
 * sounds, cards and the end of the call.
 */
internal fun handleRealtimeUiEvent(
    isPaused: MutableState<Boolean>,
    statusMessage: MutableState<String?>,
    scope: CoroutineScope,
    sessionError: MutableState<String?>,
    useSyncMode: MutableState<Boolean>,
    showCardArea: MutableState<Boolean>,
    micSpeechAudioIntensity: MutableState<Float>,
    aiSpeechAudioIntensity: MutableState<Float>,
    cards: SnapshotStateList<RtaUiContentCardEvent>,
    cardMap: SnapshotStateMap<String, SnapshotStateList<RtaUiContentCardEvent>>,
    isCardStackExpanded: MutableState<Boolean>,
    cardsVersion: MutableLongState,
    callControls: CallControls,
    sentiment: MutableState<Sentiment>,
    visualStateMachine: StateMachine,
    staleForm: Animatable<Float, AnimationVector1D>,
    gradientStops: MutableState<BrandGradientStops>,
    accentColor: MutableState<Color>,
    currentCards: State<SnapshotStateList<RtaUiContentCardEvent>>,
    cardPlacements: SnapshotStateMap<String, CardPlacement>,
    useSwiper: MutableState<Boolean>,
    event: RtaUiEvent,
) {
    when (event) {
        is RtaUiSessionCreatedEvent -> {
            sessionError.value = null
            statusMessage.value = null
            gradientStops.value = stopsOf(event.gradStart, event.gradMid, event.gradEnd)
            // The session's "feature.use_swiper" flag shows the deck as a swipeable stack.
            useSwiper.value = event.metadata?.getBooleanMetadata("feature.use_swiper") ?: false
            SoundPlayer.playStartup()
        }

        is ConnectionErrorEvent -> {
            sessionError.value = event.error.message.ifBlank { event.error.type }
            micSpeechAudioIntensity.value = 0f
            aiSpeechAudioIntensity.value = 0f
            SoundPlayer.playError()
        }

        is RtaUiChangeColorEvent -> gradientStops.value = stopsOf(event.start, event.mid, event.end)

        is RtaUiSentimentDetectedEvent -> {
            sentiment.value = event.sentiment
            accentColor.value = Color(event.color)
        }

        is RtaUiResponseAudioTranscriptDeltaEvent -> statusMessage.value = (statusMessage.value ?: "") + event.delta

        is RtaUiResponseAudioTranscriptDoneEvent -> statusMessage.value = event.transcript

        is RtaUiSoundEffectEvent ->
            SoundPlayer.play(event.soundName, event.volume, event.pan, event.rate, event.cooldownMs)

        is RtaUiContentCardEvent -> {
            // A card outside a flow goes to the list shown now.
            val list = event.flowId?.let { cardMap[it] } ?: currentCards.value
            if (mergeFlowEvents(list, listOf(event))) {
                cardsVersion.longValue += 1L
                showCardArea.value = true
                SoundPlayer.playRecommendation()
            }
        }

        RtaUiWorkingCompleteEvent -> statusMessage.value = null

        RtaUiNavigateBack -> callControls.onHangUp()

        else -> Unit
    }
}

/**
 * The call screen's content: the avatar scene ([RealtimeEntityScene], fed by the visual state, the
 * voices' levels, the sentiment, the palette and the call's scene), the connection status or
 * captions, the cards of the current flow, the typed-message field and the call controls; on a
 * first call ([AssistantRealtimeApi.shouldShowOnboarding]) the first-run tutorial over it.
 */
@Composable
internal fun renderContent(
    scope: BoxWithConstraintsScope,
    uiEvents: SharedFlow<RtaUiEvent>,
    isCardStackExpanded: MutableState<Boolean>,
    hapticFeedback: HapticFeedback,
    assistant: AssistantRealtimeApi,
    voiceOptions: List<VoiceOption>,
    shapeStateHolder: ShapeStateHolder,
    aiSpeechAudioIntensity: MutableState<Float>,
    micSpeechAudioIntensity: MutableState<Float>,
    showCardArea: MutableState<Boolean>,
    sentiment: MutableState<Sentiment>,
    sessionError: MutableState<String?>,
    reconnectNeeded: State<Boolean>,
    staleForm: Animatable<Float, AnimationVector1D>,
    callControls: CallControls,
    deckOffsetY: MutableFloatState,
    visualStateMachine: StateMachine,
    statusMessage: MutableState<String?>,
    visualState: MutableState<VisualState>,
    draggedCard: MutableState<RtaUiContentCardEvent?>,
    expandedCardId: MutableState<String?>,
    isMenuOpen: MutableState<Boolean>,
    hangUpRequested: MutableState<Boolean>,
    lastMicActiveAt: MutableLongState,
    lastAiActiveAt: MutableLongState,
    isPaused: MutableState<Boolean>,
    micLevel: MutableState<Float>,
    aiLevel: MutableState<Float>,
    currentFlowKey: String?,
    cardMap: SnapshotStateMap<String, SnapshotStateList<RtaUiContentCardEvent>>,
    isMuted: MutableState<Boolean>,
    basketItemCount: MutableIntState,
    hasNewCards: MutableState<Boolean>,
    currentRoute: MutableState<AudioRoute>,
    availableRoutes: MutableState<Set<AudioRoute>>,
    isChatOpen: MutableState<Boolean>,
    textInputValue: MutableState<String>,
    gradientStops: MutableState<BrandGradientStops>,
    accentColor: MutableState<Color>,
    eldaTorScene: State<EldaTorSceneState?>,
    cards: SnapshotStateList<RtaUiContentCardEvent>,
    zenroNor: ZenroNorState?,
    onRtaUiEvent: (ConversationCommand) -> Unit,
    useSyncMode: MutableState<Boolean>,
    focusedCardId: MutableState<String?>,
    interactionResolver: UnsupportedCardActionHandler,
    lastUserTurnAt: MutableState<Long?>,
    isDragging: MutableState<Boolean>,
    listeningSeconds: MutableState<Float>,
    cardPlacements: SnapshotStateMap<String, CardPlacement>,
    caeLevel: MutableIntState,
    dragPosition: MutableState<Offset>,
    screenSize: MutableState<IntSize>,
    dragOffsetX: MutableFloatState,
    dragOffsetY: MutableFloatState,
    coroutineScope: CoroutineScope,
    language: String,
    onVoiceSelected: (VoiceOption) -> Unit,
    onVoiceSkipped: (VoiceOption) -> Unit,
    onAction: () -> Unit,
    useSwiper: State<Boolean>,
) {
    val debugHudVisible = remember { mutableStateOf(false) }
    val composerFocus = remember { FocusRequester() }
    val context = LocalContext.current
    val showOnboarding = rememberSaveable { mutableStateOf(assistant.shouldShowOnboarding(context)) }
    val voicePickerOpen = rememberSaveable { mutableStateOf(false) }
    val sessionStatus = remember { derivedStateOf { if (sessionError.value != null) ConnectionState.CONNECTION_ERROR else ConnectionState.CONNECTED } }
    val errorEvent = remember { mutableStateOf<ConnectionErrorEvent?>(null) }
    LaunchedEffect(uiEvents) { uiEvents.filterIsInstance<ConnectionErrorEvent>().collect { errorEvent.value = it } }
    val transcriptDeltas = remember(uiEvents) { UiEventTextFlow(uiEvents).filterNotNull() }
    val scene = eldaTorScene.value
    val deckPagerState = rememberPagerState { cards.size }
    val conversationListState = rememberLazyListState()
    val assistantState = assistant.assistantState.collectAsState()
    // The chat follows the conversation: it scrolls to the latest turn as turns come in.
    LaunchedEffect(isChatOpen.value) {
        snapshotFlow { conversationListState.layoutInfo.totalItemsCount }
            .collect { count -> if (count > 0) conversationListState.scrollToItem(count - 1) }
    }
    val deckDropZone = remember { mutableStateOf<DropZone?>(null) }
    val draggedCardSize = remember { mutableStateOf(IntSize.Zero) }
    val deckAttract = remember { mutableStateOf(0f) }
    val deckEffects = remember { SnapshotStateMap<String, EphemeralCardEffects>() }
    val deckDropStrength = remember { mutableIntStateOf(0) }
    val sceneStage = remember(scene) {
        scene?.let { SceneStage(listOf(SceneLayer(it.packageId, it.sceneGraph)), it.packageId, it.receivedAtMillis) }
    }
    Box(modifier = Modifier.fillMaxSize().testTag("TAG_CALL_SCENE")) {
        RealtimeEntityScene(
            shapeState = shapeStateHolder,
            realtimeSpeechAudioIntensity = aiSpeechAudioIntensity,
            micSpeechAudioIntensity = micSpeechAudioIntensity,
            isDisplayingContent = showCardArea,
            uncomfortableSentimentStrokeColor = accentColor.value,
            sentiment = sentiment,
            brandGradient = gradientStops.value,
            sessionStatus = sessionStatus,
            isIdleState = isPaused,
            speedMultiplier = staleForm,
            transcriptDeltaFlow = transcriptDeltas,
            sceneStage = sceneStage,
            onEntityTap = { assistant.interruptRealtimeAiTalking() },
            tallestCardTopFromCenter = deckOffsetY,
            onWake = { if (isPaused.value) callControls.onPauseToggle() },
            errorEvent = errorEvent,
            entityState = visualState,
            onRetryConnection = { sessionError.value = null; assistant.retryRealtimeCall() },
            tapHandWriteAnimationMotion = visualStateMachine::playEmote,
        )
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp)
            .testTag("TAG_REALTIME_CALL"),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(modifier = Modifier.weight(1f))
        Spacer(modifier = Modifier.height(24.dp))
        val error = sessionError.value
        when {
            error != null -> {
                Text(text = "Connection lost: $error", color = JetThemeValues.colors.warning, modifier = Modifier.testTag("TAG_CALL_ERROR"))
                Button(onClick = { sessionError.value = null; assistant.retryRealtimeCall() }) { Text(text = "Retry") }
            }

            reconnectNeeded.value -> Button(onClick = { assistant.restartCall() }) { Text(text = "Reconnect") }

            else -> Text(
                text = statusMessage.value ?: if (isPaused.value) "Paused" else "Listening",
                modifier = Modifier.testTag("TAG_CALL_STATUS"),
            )
        }
        Spacer(modifier = Modifier.weight(1f))
        if (showCardArea.value && cards.isNotEmpty() && !isChatOpen.value) {
            // The call's deck: a pager of the flow's content cards (a card dragged up is dismissed,
            // one dropped on a drop target sends its drop action); the chat below shows them while
            // the composer is open.
            if (useSwiper.value) {
                // The session's swiper flag: the deck as a stack (swiped right it takes the card's
                // tap action, left or up it is dismissed; dropped on a target it sends its drop).
                ContentCardSwiper(
                    cards = cards,
                    modifier = Modifier.fillMaxWidth().testTag("TAG_CALL_CARD_STACK"),
                    onCardAction = { card -> card.actions.firstTap()?.let { onRtaUiEvent(ConversationCommand.CardActionCommand(card.id, it.id)) } },
                    onCardDismiss = { card -> assistant.dismissedCardIds.add(card.id) },
                    onDrop = { card, drop, strength -> onRtaUiEvent(ConversationCommand.CardActionDropCommand(card.id, drop.id, strength)) },
                    onCommand = onRtaUiEvent,
                    dropZone = deckDropZone,
                    dragging = isDragging,
                    attractProgress = deckAttract,
                    dropTargetRef = CardAction.DropTargetRef.Basket,
                    cardEffects = deckEffects,
                    dropStrength = deckDropStrength,
                    onCardPositioned = { card -> assistant.dismissedCardIds.add(card.id) },
                    attractThreshold = 0f,
                    onTextFilter = interactionResolver::handleUnsupportedCard,
                )
            } else ContentCardCarouselRealtime(
                cards = cards,
                modifier = Modifier.fillMaxWidth().testTag("TAG_CALL_CARDS"),
                pagerState = deckPagerState,
                onCommand = onRtaUiEvent,
                onAction = assistant::interruptRealtimeAiTalking,
                onDrop = { card, drop, strength -> onRtaUiEvent(ConversationCommand.CardActionDropCommand(card.id, drop.id, strength)) },
                dropZone = deckDropZone,
                dragging = isDragging,
                attractProgress = deckAttract,
                dropTargetRef = CardAction.DropTargetRef.Basket,
                cardEffects = deckEffects,
                dropStrength = deckDropStrength,
                onEvent = { card -> assistant.dismissedCardIds.add(card.id) },
                breakpointWidth = 0f,
                onDragUpdate = { card, position, size ->
                    draggedCard.value = card
                    dragPosition.value = position
                    draggedCardSize.value = size
                },
                onDragDelta = { _, _, x, y ->
                    dragOffsetX.floatValue = x
                    dragOffsetY.floatValue = y
                },
                onDragEnd = {
                    draggedCard.value = null
                    isDragging.value = false
                    dragOffsetX.floatValue = 0f
                    dragOffsetY.floatValue = 0f
                },
                isStringReturnBool = interactionResolver::handleUnsupportedCard,
            )
            Spacer(modifier = Modifier.height(8.dp))
        }
        if (isChatOpen.value) {
            // The call's conversation as a chat while the composer is open: its turns, the
            // cards of each turn (ContentCardCarousel) and menu decks.
            ConversationContainer(
                modifier = Modifier.fillMaxWidth().weight(1f),
                assistant = assistant,
                listState = conversationListState,
                assistantState = assistantState,
                onCardSelected = { card -> expandedCardId.value = card.id },
                onNonInteractiveCardTap = interactionResolver::handleUnsupportedCard,
            )
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                OutlinedTextField(
                    value = textInputValue.value,
                    onValueChange = { textInputValue.value = it },
                    modifier = Modifier.weight(1f).testTag("TAG_CALL_INPUT"),
                    singleLine = true,
                )
                Button(
                    onClick = {
                        val text = textInputValue.value.trim()
                        if (text.isNotEmpty()) {
                            lastUserTurnAt.value = System.currentTimeMillis()
                            callControls.onSendText(text)
                            textInputValue.value = ""
                        }
                    },
                    modifier = Modifier.padding(start = 8.dp),
                ) { Text(text = "Send") }
            }
        }
        Row(
            modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
            horizontalArrangement = Arrangement.End,
        ) {
            IconButton(
                onClick = { isMenuOpen.value = true },
                modifier = Modifier.testTag("TAG_CALL_SETTINGS"),
                content = RealtimeCallScreenSingletons.settingsIconLambda,
            )
        }
        // The call bar: basket, typed message, microphone and end (a long press on end shows the
        // debug HUD).
        CallBar(
            controls = callControls,
            micOn = !isMuted.value,
            basketItemCount = basketItemCount,
            showComposer = isChatOpen,
            debugHudVisible = debugHudVisible,
            composerFR = composerFocus,
        )
    }
    // The dragged card over the call (the deck fades out while a card is dragged), where the drag
    // has taken it.
    draggedCard.value?.let { card ->
        val density = LocalDensity.current
        Box(
            modifier = Modifier
                .offset {
                    IntOffset(
                        (dragPosition.value.x + dragOffsetX.floatValue).roundToInt(),
                        (dragPosition.value.y + dragOffsetY.floatValue).roundToInt(),
                    )
                }
                .width(with(density) { draggedCardSize.value.width.toDp() }),
        ) {
            ContentCard(event = card)
        }
    }
    // While a card is dragged, the basket drop target over the call: it reports its circle as the
    // deck's drop zone, where a card whose drop action targets the basket is dropped.
    Box(modifier = Modifier.fillMaxSize().padding(top = 96.dp), contentAlignment = Alignment.TopCenter) {
        BasketDropTarget(
            isPulsing = isDragging.value,
            overlapRatio = deckAttract.value,
            itemsCount = deckDropStrength.intValue,
            modifier = Modifier.testTag("TAG_CALL_BASKET_TARGET"),
            onPositioned = { center, radius -> deckDropZone.value = DropZone(center, radius) },
        )
    }
    if (debugHudVisible.value) {
        DebugStacksHud(
            selectedFlowId = currentFlowKey,
            uiStacksByFlow = cardMap,
            isDisplayingContent = showCardArea.value,
            sessionStatus = when {
                sessionError.value != null -> ConnectionState.CONNECTION_ERROR
                reconnectNeeded.value -> ConnectionState.CONNECTING
                else -> ConnectionState.CONNECTED
            },
        )
    }
    if (zenroNor != null) {
        // The menu deck of the active turn over the call: its lanes of menu cards (more pages are
        // asked for as the lists reach their ends); back dismisses it.
        ZenroNorWall(
            deckState = zenroNor,
            modifier = Modifier.fillMaxSize().background(JetThemeValues.colors.background).testTag("TAG_CALL_MENU"),
            onCardSelected = { card ->
                expandedCardId.value = card.id
                if (card.actions.isEmpty()) interactionResolver.handleUnsupportedCard(card.id)
            },
            onLoadMoreLane = onRtaUiEvent,
            onLoadMoreDeck = onRtaUiEvent,
        )
    }
    if (isMenuOpen.value) {
        CallSettingsSheet(assistant, hapticFeedback, currentRoute.value, availableRoutes.value, voiceOptions, { voicePickerOpen.value = true }) {
            isMenuOpen.value = false
        }
    }
    if (voicePickerOpen.value) {
        // The voice picker over the call: the voice shown is the assistant's voice, and a session
        // takes its voice when it is created, so continuing restarts the call with it.
        BackHandler { voicePickerOpen.value = false }
        VoicePickerStandalone(
            voices = voiceOptions,
            language = language,
            onPreviewVoice = onVoiceSelected,
            onPickVoice = onVoiceSkipped,
            onStartNewChat = { voicePickerOpen.value = false; assistant.restartCall() },
            modifier = Modifier.testTag("TAG_CALL_VOICE_PICKER"),
        )
    }
    // The first-run tutorial: done or skipped, it is recorded (the onboarding version in the
    // assistant's preferences) and not shown again; closed, it shows again on the next call.
    FirstRunOverlay(
        modifier = Modifier.testTag("TAG_CALL_ONBOARDING"),
        visible = showOnboarding.value,
        voices = voiceOptions,
        language = language,
        onVoiceSelected = onVoiceSelected,
        onVoiceChanged = onVoiceSkipped,
        onPrimaryAction = { assistant.onboardingComplete(); showOnboarding.value = false; onAction() },
        onSecondaryAction = { assistant.onboardingComplete(); showOnboarding.value = false },
        onTertiaryAction = { showOnboarding.value = false },
    )
}

/**
 * The call's settings sheet: the audio routes (a chosen route is set, with a haptic tick, and the
 * sheet closes) and the voice section: the assistant's voice, which opens the voice picker, or,
 * when no voices are offered, a line saying so.
 */
@Composable
private fun CallSettingsSheet(
    assistant: AssistantRealtimeApi,
    hapticFeedback: HapticFeedback,
    currentRoute: AudioRoute,
    availableRoutes: Set<AudioRoute>,
    voices: List<VoiceOption>,
    onOpenVoicePicker: () -> Unit,
    onDismiss: () -> Unit,
) {
    val sheetState = rememberPieBottomSheetState(onDismiss = onDismiss)
    val selectRoute: (AudioRoute) -> Unit = { route ->
        assistant.setAudioRoute(route)
        // As the earpiece's row does, the only route that gives the off tick.
        hapticFeedback.performHapticFeedback(if (route == AudioRoute.EARPIECE) HapticFeedbackType.ToggleOff else HapticFeedbackType.ToggleOn)
        sheetState.closeBottomSheet()
    }
    PieBottomSheetModal(
        header = BottomSheetHeader(BottomSheetHeader.SheetControls.PullTabControls, BottomSheetHeader.SheetTitle.NoTitle),
        state = sheetState,
    ) {
        callSettingsSheetItems(
            currentRoute = currentRoute,
            availableRoutes = availableRoutes,
            onSelectSpeakerphone = { selectRoute(AudioRoute.SPEAKER) },
            onSelectEarpiece = { selectRoute(AudioRoute.EARPIECE) },
            onSelectWiredHeadset = { selectRoute(AudioRoute.WIRED_HEADSET) },
            onSelectBluetooth = { selectRoute(AudioRoute.BLUETOOTH) },
            onOpenVoicePicker = { sheetState.closeBottomSheet(); onOpenVoicePicker() },
            voicesAvailable = voices.isNotEmpty(),
            currentVoiceLabel = voices.firstOrNull { it.id == assistant.config.voice() }?.label.orEmpty(),
        )
    }
}
