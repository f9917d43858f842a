/*
 * Draws a stack of content cards in which only the front card can be dragged, and turns each
 * release into a swipe up, a drop, a swipe right, a swipe left or a return to rest.
 * ContentCardSwiper composes up to visibleCount + 1 cards from back to front and hands index 0 to
 * TopSwipeCard. TopSwipeCard moves an Animatable offset from drag gestures and picks the outcome
 * when the drag ends. It calls the matching callback and then resets its drag state. Its
 * horizontal progress feeds the parent's attract value, which lifts and enlarges the cards behind
 * it. While the card's center is inside the drop zone, a coroutine raises the shared dropStrength
 * once per second. Measured positions, heights and scales flow back into maps that the parent uses
 * to report how tall the visible stack is.
 */
package com.privomex.assistant.sdk.ui.realtime

import android.annotation.SuppressLint
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.privomex.assistant.sdk.clients.realtime.model.events.client.ConversationCommand
import com.privomex.assistant.sdk.clients.realtime.model.events.server.model.CardAction
import com.privomex.assistant.sdk.realtime.uievents.RtaUiContentCardEvent
import com.privomex.assistant.sdk.ui.realtime.cards.ContentCard
import actions.firstDrop
import app.dragdrop.DropZone
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.util.Locale
import kotlin.math.abs
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sqrt

/**
 * Expects cards in stack order, with index 0 as the draggable front card. The card's dragging,
 * attractProgress and dropStrength values are written here so the caller can watch the gesture as
 * it happens.
 */
@SuppressLint("UnusedBoxWithConstraintsScope")
@Composable
internal fun ContentCardSwiper(
    cards: SnapshotStateList<RtaUiContentCardEvent>,
    modifier: Modifier = Modifier,
    visibleCount: Int = 3,
    onCardAction: (RtaUiContentCardEvent) -> Unit = {},
    onCardDismiss: (RtaUiContentCardEvent) -> Unit = {},
    onDrop: (RtaUiContentCardEvent, CardAction.Drop, Int) -> Unit = { _, _, _ -> },
    onStringPair: (String, String) -> Unit = { _, _ -> },
    primaryText: String? = null,
    secondaryText: String? = null,
    onCommand: (ConversationCommand) -> Unit = {},
    dropZone: State<DropZone?>,
    dragging: MutableState<Boolean>,
    attractProgress: MutableState<Float>,
    dropTargetRef: CardAction.DropTargetRef,
    cardEffects: SnapshotStateMap<String, EphemeralCardEffects>,
    dropStrength: MutableIntState,
    onCardPositioned: (RtaUiContentCardEvent) -> Unit = {},
    onProgress: (Float) -> Unit = {},
    attractThreshold: Float,
    onTextFilter: (String) -> Boolean = { false },
) {
    // Returning before layout means cards.first() below always has an element.
    if (cards.isEmpty()) return

    BoxWithConstraints(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {

        val dragOffset = remember { mutableStateOf(Offset.Zero) }
        // Filled from the whole wrapper Box in the layout pass below, and read as the front card's
        // height when the stack extent is worked out.
        val topCardSize = remember { mutableStateOf(IntSize.Zero) }

        val posMap = remember { SnapshotStateMap<String, Float>() } // ids -> y position in root
        val sizeMap = remember { SnapshotStateMap<String, Float>() } // ids -> height
        val alphaMap = remember { SnapshotStateMap<String, Float>() } // ids -> scale

        val maxWd: Dp = maxWidth
        // On a 360dp-wide parent this gives 331.2dp; on a 600dp parent 92% would be 552dp, so the
        // 420dp cap applies.
        val cardWidth = minOf(maxWd * 0.92f, 420.dp)

        // envelope 0→1 while dragging top card toward drop target
        val attract = remember { mutableFloatStateOf(0f) }

        // When the front card is removed, the next id becomes the key. The envelope then drops
        // back to 0, so the cards behind return to their resting scale and offset.
        val currentTopId = cards.first().id

        // Reset envelope when top card changes
        LaunchedEffect(currentTopId) {
            attract.floatValue = 0f
        }

        Box(
            modifier = Modifier
                .width(cardWidth)
                .onGloballyPositioned { coords ->
                    dragOffset.value = coords.positionInRoot()
                    topCardSize.value = coords.size
                },
            contentAlignment = Alignment.Center
        ) {
            // One card more than visibleCount is drawn so the next card can peek in
            val limit = visibleCount + 1

            // Number of cards to draw
            val visible = min(limit, cards.size)

            // The maps are copied with toMap() so the keys compare by content. The report is
            // recomputed whenever any measured position, height or scale changes, or the envelope
            // moves.
            LaunchedEffect(
                cards,
                attract.floatValue,
                posMap.toMap(),
                sizeMap.toMap(),
                alphaMap.toMap(),
                visibleCount,
                attractThreshold
            ) {
                // Report how far the visible stack extends below the top card
                val topY = cards.firstOrNull()?.let { posMap[it.id] } ?: return@LaunchedEffect
                var bottom = topY + topCardSize.value.height
                for (card in cards.take(visibleCount)) {
                    val y = posMap[card.id] ?: continue
                    val height = sizeMap[card.id] ?: continue
                    // Each card counts as its height times its current scale. Example: topY 100
                    // with a 300px top gives bottom 400; a card at y 124, height 300 and scale
                    // 0.96 reaches 412, so onProgress(312).
                    bottom = maxOf(bottom, y + height * (alphaMap[card.id] ?: 1f))
                }
                onProgress(bottom - topY)
            }

            // Draw back to front so the top card (index 0) is composed last
            for (i in visible - 1 downTo 0) {

                val event = cards[i]
                val isTop = (i == 0)
                // Only the extra card beyond visibleCount counts as next. With visibleCount 3 and
                // four or more cards, that is index 3.
                val isNext = i == visibleCount && visible == limit
                val lastVisibleIndex = (min(visibleCount, cards.size) - 1).coerceAtLeast(0)
                // Resting layout per depth: index 1 is 0.96 scale at 24dp, index 2 is 0.92 at
                // 48dp, and index 3 is 0.88 at 72dp.
                val baseScale = 1f - i * 0.04f
                val baseY = (i * 24).dp

                if (isTop) {
                    // The front card ignores baseScale and baseY. Its onSwipeProgress, the clamped
                    // horizontal swipe fraction, is what drives attract for every card behind it.
                    TopSwipeCard(
                        modifier = Modifier
                            .width(cardWidth)
                            .padding(horizontal = 8.dp),
                        card = event,
                        onSwipeRight = onCardAction,
                        onSwipeLeft = onCardDismiss,
                        onSwipeUp = onCardPositioned,
                        onDrop = { c, action, strength -> onDrop(c, action, strength) },
                        onStringPair = onStringPair,
                        dropZone = dropZone,
                        dragging = dragging,
                        attractProgress = attractProgress,
                        onCommand = onCommand,
                        likeLabel = primaryText,
                        passLabel = secondaryText,
                        cardEffects = cardEffects,
                        dropTargetRef = dropTargetRef,
                        onSwipeProgress = {
                            attract.floatValue = it.coerceIn(0f, 1f)
                        },
                        dropStrength = dropStrength,
                        onCardMeasured = { id, y, height ->
                            posMap[id] = y
                            sizeMap[id] = height
                        },
                        onScaleChanged = { id, scale ->
                            alphaMap[id] = scale
                        },
                        onTextFilter = onTextFilter,
                    )


                } else {
                    val step = 16.dp
                    // With visibleCount 3, index 1 has depth 2 and index 2 has depth 1. Index 3
                    // would be 0, but the clamp raises it to 1.
                    val depth = (visibleCount - i).coerceAtLeast(1)
                    val eased = FastOutSlowInEasing.transform(attract.floatValue)
                    // The next card starts smaller and lower and grows into place. At eased 0 it
                    // sits at 0.88 − 0.06 = 0.82 scale and 72 + 18 = 90dp. At eased 1 it is at
                    // 0.88 and 72 − 20 = 52dp.
                    val nextShrink = if (isNext) (1f - eased) * 0.06f else 0f
                    val nextDrop = if (isNext) 18.dp * (1f - eased) else 0.dp
                    // Cards already on show step forward in proportion to depth. For i = 1,
                    // visibleCount 3 and attract 1, lift is 0.12 and rise is 32dp, so scale 1.08
                    // caps at 1 and y of 24 − 32 clamps to 0dp. At attract 0.5 the result is scale
                    // 1 and y 8dp.
                    val lift = if (!isNext) depth * 0.06f * attract.floatValue else 0f
                    val rise = if (!isNext) step * depth * attract.floatValue else 20.dp * eased
                    val targetScale = (baseScale + lift - nextShrink).coerceAtMost(1f)
                    val targetY = (baseY + nextDrop - rise).coerceAtLeast(0.dp)
                    // Springs smooth the jump when attract changes or a card moves up one index
                    // after the front card leaves.
                    val scale by animateFloatAsState(
                        targetScale,
                        spring(stiffness = 200f),
                        label = "card-scale-$i"
                    )
                    val y by animateDpAsState(
                        targetY,
                        spring(stiffness = 200f),
                        label = "card-y-$i"
                    )
                    // The peeking card fades in only once the envelope passes 0.08
                    val reveal = ((eased - 0.08f) / (0.55f - 0.08f)).coerceIn(0f, 1f)
                    var cardAlpha = reveal * reveal
                    if (!isNext) cardAlpha = 1f

                    Box(
                        modifier = Modifier
                            .width(cardWidth)
                            .padding(horizontal = 8.dp)
                            .zIndex(-i.toFloat())
                            .graphicsLayer {
                                scaleX = scale
                                scaleY = scale
                            }
                            .offset(y = y)
                            .alpha(cardAlpha)
                            .onGloballyPositioned { coords ->
                                posMap[event.id] = coords.positionInRoot().y
                                sizeMap[event.id] = coords.size.height.toFloat()
                            }
                    ) {
                        // Copies the animated scale into alphaMap on each change, so the extent
                        // report uses the current visual size.
                        LaunchedEffect(scale) {
                            alphaMap[event.id] = scale
                        }
                        ContentCard(
                            event = event,
                            onCommand = onCommand,
                            onHint = onTextFilter,
                        )
                    }
                }

            }
        }
    }
}


/**
 * Owns the drag gesture, the badges, the drop attraction and the strength charging for the front
 * card. All remembered gesture state is keyed on key and is recreated when the card or its
 * revision changes.
 */
@Composable
private fun TopSwipeCard(
    modifier: Modifier = Modifier,
    card: RtaUiContentCardEvent,
    onSwipeRight: (RtaUiContentCardEvent) -> Unit,
    onSwipeLeft: (RtaUiContentCardEvent) -> Unit,
    onSwipeUp: (RtaUiContentCardEvent) -> Unit,
    onDrop: (RtaUiContentCardEvent, CardAction.Drop, Int) -> Unit,
    onStringPair: (String, String) -> Unit = { _, _ -> },
    dropZone: State<DropZone?>,
    dragging: MutableState<Boolean>,
    attractProgress: MutableState<Float>,
    onCommand: (ConversationCommand) -> Unit = {},
    likeLabel: String? = null,
    passLabel: String? = null,
    likeColor: Color = MaterialTheme.colorScheme.primary,
    passColor: Color = MaterialTheme.colorScheme.error,
    cardEffects: SnapshotStateMap<String, EphemeralCardEffects>,
    dropTargetRef: CardAction.DropTargetRef,
    onSwipeProgress: (Float) -> Unit,
    dropStrength: MutableIntState,
    onCardMeasured: (id: String, y: Float, height: Float) -> Unit = { _, _, _ -> },
    onScaleChanged: (id: String, scale: Float) -> Unit = { _, _ -> },
    onTextFilter: (String) -> Boolean = { false },
) {
    // A card resent with the same id but a new revision gets a new key such as "abc#2", which
    // discards offset, thresholds and haptic flags.
    val key = card.revision?.let { "${card.id}#$it" } ?: card.id

    // Holds the drag translation in pixels relative to the card's laid-out position.
    val offset = remember(key) { Animatable(Offset.Zero, Offset.VectorConverter) }
    val rotation by remember(key) {
        // One degree per 24px of horizontal drag: 240px tilts by 10°, and beyond 432px the tilt
        // stays at 18°.
        derivedStateOf { (offset.value.x / 24f).coerceIn(-18f, 18f) }
    }
    val scope = rememberCoroutineScope()
    val haptic = LocalHapticFeedback.current

    var cardSize by remember(key) { mutableStateOf(IntSize.Zero) }
    var cardPosition by remember(key) { mutableStateOf(Offset.Zero) }
    // Starting at 1 rather than 0 keeps the thresholds non-zero, so the progress divisions stay
    // finite before the first measurement.
    var cardWidthPx by remember(key) { mutableStateOf(1f) }
    var cardHeightPx by remember(key) { mutableStateOf(1f) }
    // For a card 1000px wide and 800px tall, a horizontal swipe needs 250px and a swipe up needs
    // 176px.
    val swipeThreshold by remember(key) { derivedStateOf { cardWidthPx * 0.25f } }
    val swipeUpThreshold by remember(key) { derivedStateOf { cardHeightPx * 0.22f } }
    val rightProgress by remember(key) {
        // Allowed to reach 1.2 so the badge keeps responding past the threshold. Example: x = 200
        // with a 250px threshold gives 0.8.
        derivedStateOf { (offset.value.x / swipeThreshold).coerceIn(0f, 1.2f) }
    }
    val leftProgress by remember(key) {
        derivedStateOf { (-offset.value.x / swipeThreshold).coerceIn(0f, 1.2f) }
    }
    val swipeProgress by remember(key) {
        derivedStateOf { (abs(offset.value.x) / swipeThreshold).coerceIn(0f, 1f) }
    }

    LaunchedEffect(swipeProgress) {
        onSwipeProgress(swipeProgress)
    }

    // Shrinks the card while it is attracted toward the drop zone
    val scale = remember(key) { Animatable(1f) }
    // Full attraction shrinks the card to 0.8; attractProgress 0.5 targets 0.9. Each change
    // restarts a 120ms tween from the current value.
    LaunchedEffect(key, attractProgress.value) {
        val target = 1f - 0.2f * attractProgress.value.coerceIn(0f, 1f)
        scale.animateTo(target, tween(120, easing = FastOutSlowInEasing))
    }

    var rightHapticFired by remember(key) { mutableStateOf(false) }
    var leftHapticFired by remember(key) { mutableStateOf(false) }

    // Fires the haptic once per crossing. The flag re-arms only after progress falls back below 1,
    // so hovering past the threshold does not repeat it.
    LaunchedEffect(rightProgress) {
        if (rightProgress >= 1f && !rightHapticFired) {
            haptic.performHapticFeedback(HapticFeedbackType.Confirm)
            rightHapticFired = true
        }
        if (rightProgress < 1f) {
            rightHapticFired = false
        }
    }

    LaunchedEffect(leftProgress) {
        if (leftProgress >= 1f && !leftHapticFired) {
            haptic.performHapticFeedback(HapticFeedbackType.Reject)
            leftHapticFired = true
        }
        if (leftProgress < 1f) {
            leftHapticFired = false
        }
    }

    val dropAction = card.actions.firstDrop()
    // Without a drop action the cap is 1.
    val maxStrength = dropAction?.maxDropStrength ?: 1
    var chargeJob by remember(key) { mutableStateOf<Job?>(null) }
    var charging by remember(key) { mutableStateOf(false) }
    // Decided once per key and target reference. Every drag callback reads this value rather than
    // recomputing it.
    val isDropTarget = remember(key, dropTargetRef) {
        card.actions.firstDrop()?.target == dropTargetRef
    }

    val chargeStepMs = 1000L

    fun stopCharging(resetStrength: Boolean) {
        chargeJob?.cancel()
        chargeJob = null
        if (resetStrength) {
            dropStrength.intValue = 0
        }
    }

    // Raises the drop strength by one step per interval while the card stays in the zone
    fun startChargingIfNeeded() {
        // Prevents a second ticker while one is already running.
        if (chargeJob != null) return
        chargeJob = scope.launch {
            var firstTick = true
            // Each tick waits one second and then adds one, up to maxStrength. With a cap of 3,
            // strength reads 1, 2 and 3 after one, two and three seconds; later ticks change
            // nothing and fire no haptic.
            while (isActive && charging) {
                delay(chargeStepMs)
                if (!charging) return@launch
                val next = (dropStrength.intValue + 1).coerceAtMost(maxStrength)
                if (next != dropStrength.intValue) {
                    dropStrength.intValue = next
                    haptic.performHapticFeedback(HapticFeedbackType.TextHandleMove)
                }
                if (firstTick) {
                    firstTick = false
                }
            }
        }
    }

    fun cardCenter(): Offset {
        // Layout position in root plus drag offset plus half the size. Rotation and scale are not
        // included.
        val half = Offset(cardSize.width / 2f, cardSize.height / 2f)
        return cardPosition + offset.value + half
    }

    // Attraction falls off linearly from 1 at the zone center to 0 at twice the radius. With
    // radius 100, a distance of 50 gives 0.75 and a distance of 150 gives 0.25. Charging happens
    // only within the radius itself.
    fun updateAttraction(active: Boolean) {
        if (!active) {
            attractProgress.value = 0f
            charging = false
            stopCharging(true)
            return
        }
        val zone = dropZone.value
        if (zone == null) {
            attractProgress.value = 0f
            // If the zone disappears mid-charge, charging stops and strength resets to 0.
            if (charging) {
                charging = false
                stopCharging(true)
                return
            }
        } else {
            val dist = distance(cardCenter(), zone.centerInRoot)
            attractProgress.value = (1f - dist / (zone.radiusPx * 2f)).coerceIn(0f, 1f)
            val inside = dist <= zone.radiusPx
            // Entering the radius fires one long-press haptic and starts the ticker. Leaving it
            // cancels the ticker and clears the strength.
            if (inside && !charging) {
                charging = true
                haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                startChargingIfNeeded()
                return
            }
            if (!inside && charging) {
                charging = false
                stopCharging(true)
            }
        }
    }

    // The animations run in sequence, offset for 180ms and then scale for 160ms, before the flags
    // and strength are cleared. The card therefore settles visually before the parent sees the
    // drag end.
    suspend fun resetDragState() {
        offset.animateTo(Offset.Zero, tween(180, easing = FastOutSlowInEasing))
        scale.animateTo(1f, tween(160, easing = FastOutSlowInEasing))
        dragging.value = false
        attractProgress.value = 0f
        stopCharging(true)
        onSwipeProgress(0f)
    }

    // Snaps rather than animates, so a newly promoted card appears at rest immediately and no
    // charging from the previous card carries over.
    LaunchedEffect(key) {
        offset.snapTo(Offset.Zero)
        scale.snapTo(1f)
        dragging.value = false
        attractProgress.value = 0f
        rightHapticFired = false
        leftHapticFired = false
        stopCharging(true)
        onSwipeProgress(0f)
    }

    Box(
        modifier = modifier
            .fillMaxWidth()
            .onSizeChanged { size ->
                cardWidthPx = size.width.toFloat()
                cardHeightPx = size.height.toFloat()
                cardSize = size
                // The parent receives this card's last known y together with its new height.
                onCardMeasured(card.id, cardPosition.y, size.height.toFloat())
            }
            .onGloballyPositioned { coords ->
                cardPosition = coords.positionInRoot()
                onCardMeasured(card.id, cardPosition.y, cardSize.height.toFloat())
            }
            .offset {
                IntOffset(offset.value.x.roundToInt(), offset.value.y.roundToInt())
            }
            .rotate(rotation)
            .graphicsLayer {
                scaleX = scale.value
                scaleY = scale.value
            }
            .pointerInput(card) {
                detectDragGestures(
                    onDragStart = {
                        dragging.value = true
                        if (isDropTarget) {
                            // Only a drop target builds attraction at drag start; other cards
                            // clear attraction and strength.
                            updateAttraction(isDropTarget)
                        } else {
                            attractProgress.value = 0f
                            stopCharging(true)
                        }
                    },
                    onDragEnd = {
                        val zone = dropZone.value
                        val center = cardCenter()
                        val inZone = zone != null && distance(center, zone.centerInRoot) <= zone.radiusPx
                        val drop = card.actions.firstDrop()
                        val isTarget = drop?.target == dropTargetRef
                        val strength = dropStrength.intValue.coerceIn(0, maxStrength)
                        if (offset.value.y < -swipeUpThreshold && (!inZone || !isTarget)) {
                            scope.launch {
                                charging = false
                                // Moves the card two heights upward before notifying, so it leaves
                                // the visible area.
                                animateOffsetY(offset, -cardSize.height * 2f)
                                onSwipeUp(card)
                                resetDragState()
                            }
                        } else if (inZone && isTarget) {
                            // Strength is captured before this coroutine runs, so resetDragState
                            // clearing it to 0 does not change the value passed to onDrop. The
                            // card's center glides onto the zone center first.
                            scope.launch {
                                zone?.let {
                                    offset.animateTo(
                                        offset.value + (it.centerInRoot - center),
                                        tween(180, easing = FastOutSlowInEasing)
                                    )
                                }
                                drop?.let { onDrop(card, it, strength) }
                                resetDragState()
                            }
                        } else if (offset.value.x > swipeThreshold) {
                            scope.launch {
                                animateOffsetX(offset, cardSize.width * 2f)
                                onSwipeRight(card)
                                resetDragState()
                            }
                        } else if (offset.value.x < -swipeThreshold) {
                            scope.launch {
                                animateOffsetX(offset, -cardSize.width * 2f)
                                onSwipeLeft(card)
                                resetDragState()
                            }
                        } else {
                            // Any release that meets none of the thresholds animates back to rest.
                            scope.launch {
                                resetDragState()
                            }
                        }
                    },
                    onDragCancel = {
                        charging = false
                        scope.launch {
                            resetDragState()
                        }
                    },
                    onDrag = { change, dragAmount ->
                        change.consume()
                        scope.launch {
                            offset.snapTo(offset.value + dragAmount)
                            updateAttraction(isDropTarget)
                        }
                    }
                )
            }
    ) {
        LaunchedEffect(scale.value) {
            // Feeds the parent's alphaMap with the front card's animated scale.
            onScaleChanged(card.id, scale.value)
        }

        ContentCard(
            event = card,
            effects = cardEffects[card.id],
            onCommand = onCommand,
            onPrimaryAction = { actionId, cardId -> onStringPair(cardId.orEmpty(), actionId) },
            onHint = onTextFilter,
        )

        // The like badge tilts +12° and the pass badge −12°. Each appears only while its
        // direction's progress is positive.
        if (likeLabel != null) {
            SwipeBadge(
                likeLabel + " \u2b50",
                rightProgress,
                Alignment.TopCenter,
                12f,
                likeColor
            )
        }
        if (passLabel != null) {
            SwipeBadge(
                passLabel + " \u2716",
                leftProgress,
                Alignment.TopCenter,
                -12f,
                passColor
            )
        }
    }

}

/**
 * Opacity tracks progress at 90%, capped at 0.9: progress 0.5 gives 0.45, and anything from 1 up
 * to 1.2 stays at 0.9.
 */
@Composable
private fun BoxScope.SwipeBadge(
    text: String,
    progress: Float,
    alignment: Alignment,
    rotation: Float,
    color: Color,
) {
    if (progress <= 0f) return

    val badgeAlpha = (progress * 0.9f).coerceIn(0f, 0.9f)
    val borderBrush = SolidColor(color)
    Box(
        modifier = Modifier
            .align(alignment)
            .padding(12.dp)
            .rotate(rotation)
            .offset(y = (-64).dp)
            .alpha(badgeAlpha)
            .border(2.dp, borderBrush, RoundedCornerShape(8.dp))
            .background(color.copy(alpha = 0.08f), RoundedCornerShape(8.dp))
            .padding(horizontal = 10.dp, vertical = 6.dp)
    ) {
        Text(
            text = text.uppercase(Locale.ROOT),
            color = color,
            style = MaterialTheme.typography.labelLarge,
        )
    }
}

/**
 * Keeps y and moves x with an accelerating 160ms ease.
 */
private suspend fun animateOffsetX(anim: Animatable<Offset, AnimationVector2D>, targetX: Float) {
    anim.animateTo(Offset(targetX, anim.value.y), tween(160, easing = FastOutLinearInEasing))
}

/**
 * Mirror of the horizontal helper, keeping x while y moves over 160ms.
 */
internal suspend fun animateOffsetY(anim: Animatable<Offset, AnimationVector2D>, targetY: Float) {
    anim.animateTo(Offset(anim.value.x, targetY), tween(160, easing = FastOutLinearInEasing))
}

/**
 * Euclidean distance in root pixels; used both for the attraction falloff and for the
 * inside-radius tests.
 */
private fun distance(a: Offset, b: Offset): Float {
    val dx = a.x - b.x
    val dy = a.y - b.y
    return sqrt(dx * dx + dy * dy)
}
