/*
 * Shows content cards as a horizontally paged, wrapping carousel whose page width depends on
 * screen size and card count. Each card can be dragged up to hand it over through onEvent, or
 * dropped on a drop zone so that onDrop receives a charged strength. The carousel tracks the id of
 * the card on the current page and, when the list changes, scrolls back to that card using
 * computeTargetPage, getMiddleStartPage and wrapPageIndex. CarouselCard keeps per-card offset,
 * size, position and charging state keyed by id and revision, and writes the drag state it shares
 * with the caller (dragging, attractProgress, dropStrength). The carousel fades out while dragging
 * is true.
 */
package com.privomex.assistant.sdk.ui.realtime

import android.annotation.SuppressLint
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.min
import actions.firstDrop
import com.privomex.assistant.sdk.clients.realtime.model.events.client.ConversationCommand
import com.privomex.assistant.sdk.clients.realtime.model.events.server.model.CardAction
import com.privomex.assistant.sdk.realtime.uievents.RtaUiContentCardEvent
import com.privomex.assistant.sdk.ui.realtime.cards.ContentCard
import app.dragdrop.DropZone
import kotlin.math.abs
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import app.theme3.ThemeTokens

/**
 * Screens whose shorter side is below this width count as narrow; only non-narrow landscape
 * screens get the smaller 40% page width.
 */
private val BreakpointWidth = 600.dp

@SuppressLint("UnusedBoxWithConstraintsScope")
@Composable
internal fun ContentCardCarouselRealtime(
    cards: SnapshotStateList<RtaUiContentCardEvent>,
    modifier: Modifier = Modifier,
    pagerState: PagerState,
    onCommand: (ConversationCommand) -> Unit = {},
    onAction: () -> Unit = {},
    onDrop: (RtaUiContentCardEvent, CardAction.Drop, magnitude: Int) -> Unit = { _, _, _ -> },
    dropZone: State<DropZone?>,
    dragging: MutableState<Boolean>,
    attractProgress: MutableState<Float>,
    dropTargetRef: CardAction.DropTargetRef,
    cardEffects: SnapshotStateMap<String, EphemeralCardEffects>,
    dropStrength: MutableIntState,
    onEvent: (RtaUiContentCardEvent) -> Unit = {},
    onSwipeText: (String, String) -> Unit = { _, _ -> },
    onFloat: (Float) -> Unit = { },
    breakpointWidth: Float,
    onDragUpdate: (RtaUiContentCardEvent, Offset, IntSize) -> Unit = { _, _, _ -> },
    onDragDelta: (cardPosition: Offset, cardSize: IntSize, offsetX: Float, offsetY: Float) -> Unit = { _, _, _, _ -> },
    onDragEnd: () -> Unit = {},
    isStringReturnBool: (String) -> Boolean = { false }
) {
    if (cards.isEmpty()) return

    val configuration = LocalConfiguration.current
    val screenWidthDp = configuration.screenWidthDp.dp
    val screenHeightDp = configuration.screenHeightDp.dp
    // Example: a 411x891 dp phone gives a minimum of 411 < 600, so it is narrow; a 1280x800 tablet
    // gives 800, so it is not narrow, and it is landscape since 1280 > 800.
    val isNarrow = min(screenWidthDp, screenHeightDp) < BreakpointWidth
    val isLandscape = screenWidthDp > screenHeightDp

    // Holds the id of the card on the current page, starting with the first card; the list-change
    // effect below reads it to keep that card in view.
    val dismissedId = remember { mutableStateOf(cards.firstOrNull()?.id) }

    // Restarts whenever the pager state or the list object changes; each distinct current page is
    // mapped back into the list with wrapPageIndex, e.g. page 7 with 3 cards gives index 1.
    LaunchedEffect(pagerState, cards) {
        snapshotFlow { pagerState.currentPage }
            .distinctUntilChanged()
            .collect { page ->
                val size = cards.size
                dismissedId.value = if (size == 0) null else cards.getOrNull(wrapPageIndex(page, size))?.id
            }
    }

    LaunchedEffect(pagerState, cards) {
        // Comparing the id list rather than the list contents means only additions, removals or
        // reordering trigger a rescroll; collectLatest drops a pending scroll if the ids change
        // again first.
        snapshotFlow { cards.map { it.id } }
            .distinctUntilChanged()
            .collectLatest { ids ->
                // keep the current card in view when the list changes
                val index = ids.indexOfFirst { it == dismissedId.value }
                // If the remembered card was removed, indexOfFirst yields -1 and the pager is left
                // where it is.
                if (index >= 0) {
                    pagerState.scrollToPage(computeTargetPage(pagerState, ids.size, index))
                }
            }
    }

    val carouselAlpha = remember { Animatable(initialValue = 1f) }

    // Keyed on the flag so each change cancels the running fade and starts the other one: 140 ms
    // out when a drag starts, 320 ms back in when it ends.
    LaunchedEffect(dragging.value) {
        if (dragging.value) {
            carouselAlpha.animateTo(0f, animationSpec = tween(durationMillis = 140, easing = FastOutLinearInEasing))
        } else {
            carouselAlpha.animateTo(1f, animationSpec = tween(durationMillis = 320, easing = FastOutSlowInEasing))
        }
    }
    BoxWithConstraints(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        val cardMargin = ThemeTokens.spacings.horizontalPadding
        val pageGap = ThemeTokens.spacings.itemSpacing
        // Used only when there are two or more cards: each page takes 40% of the width on wide
        // landscape screens, otherwise 80%, so the neighbouring pages peek in.
        val currentFraction = if (!isNarrow && isLandscape) 0.4f else 0.80f

        // Calculate safe width for singular cards vs carousel peeking logic
        val targetWidth = if (cards.size <= 1) {
            // A lone card fills the width minus the theme margin on each side, except on wide
            // landscape screens where it stays at 40%.
            if (!isNarrow && isLandscape) maxWidth * 0.40f else maxWidth - (cardMargin * 2)
        } else {
            maxWidth * currentFraction
        }
        // Equal padding on both sides centres the fixed-width current page; e.g. maxWidth 400 dp
        // at 80% gives a 320 dp page and 40 dp on each side. The result is clamped at zero.
        val sidePadding = ((maxWidth - targetWidth) / 2).coerceAtLeast(0.dp)

        Column(
            modifier = Modifier
                .graphicsLayer {
                    // Clipping is turned off on the column, the pager and each page so that a
                    // dragged or scaled card can be drawn past the carousel bounds.
                    clip = false
                    alpha = carouselAlpha.value
                },
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .graphicsLayer {
                        clip = false
                    },
                contentPadding = PaddingValues(horizontal = sidePadding),
                pageSize = PageSize.Fixed(targetWidth),
                pageSpacing = pageGap
            ) { page ->
                val size = cards.size
                // page index wraps around the card list
                val actualIndex = if (size == 0) 0 else (page % size + size) % size
                val event = cards[actualIndex]
                // pageOffset is 1 for the centred page and falls to 0 one page away; e.g.
                // currentPage 5 with fraction 0.25 gives page 5 a distance of 0.25 and so a value
                // of 0.75.
                val pageOffset = (1f - abs(pagerState.currentPage - page + pagerState.currentPageOffsetFraction)).coerceIn(0f, 1f)
                // That value blends scale from 0.92 to 1 and alpha from 0.70 to 1; at 0.75 the
                // page is drawn at scale 0.98 and alpha 0.925.
                val scale = 0.92f + (1f - 0.92f) * pageOffset
                val alpha = 0.70f + (0.30f * pageOffset)

                Box(
                    modifier = Modifier
                        .width(targetWidth)
                        .wrapContentHeight()
                        .graphicsLayer {
                            clip = false
                            scaleX = scale
                            scaleY = scale
                            this.alpha = alpha
                        },
                    contentAlignment = Alignment.Center
                ) {
                    CarouselCard(
                        event = event,
                        onCommand = onCommand,
                        dropZone = dropZone,
                        dragging = dragging,
                        attractProgress = attractProgress,
                        dropTargetRef = dropTargetRef,
                        dropStrength = dropStrength,
                        onDrop = onDrop,
                        onEvent = onEvent,
                        cardEffects = cardEffects,
                        onSwipeText = onSwipeText,
                        onAction = onAction,
                        onDragUpdate = onDragUpdate,
                        onDragDelta = onDragDelta,
                        onDragEnd = onDragEnd,
                        onFloat = { y, _ ->
                            val currentIndex = if (size == 0) 0 else (pagerState.currentPage % size + size) % size
                            if (actualIndex == currentIndex) {
                                // Only the card on the current page reports its vertical root
                                // position, shifted by breakpointWidth; the height argument from
                                // the card is discarded.
                                onFloat(y - breakpointWidth)
                            }
                        },
                        isStringReturnBool = isStringReturnBool
                    )
                }
            }
        }
    }
}

/**
 * Renders a single card with its drag and drop behaviour.
 */
@Composable
private fun CarouselCard(
    event: RtaUiContentCardEvent,
    onCommand: (ConversationCommand) -> Unit,
    dropZone: State<DropZone?>,
    dragging: MutableState<Boolean>,
    attractProgress: MutableState<Float>,
    dropTargetRef: CardAction.DropTargetRef,
    dropStrength: MutableIntState,
    onDrop: (RtaUiContentCardEvent, CardAction.Drop, magnitude: Int) -> Unit,
    onEvent: (RtaUiContentCardEvent) -> Unit,
    cardEffects: SnapshotStateMap<String, EphemeralCardEffects>,
    onSwipeText: (String, String) -> Unit = { _, _ -> },
    onAction: () -> Unit,
    onDragUpdate: (RtaUiContentCardEvent, Offset, IntSize) -> Unit,
    onDragDelta: (
        cardPosition: Offset,
        cardSize: IntSize,
        offsetX: Float,
        offsetY: Float
    ) -> Unit,
    onDragEnd: () -> Unit,
    onFloat: (Float, Float) -> Unit,
    isStringReturnBool: (String) -> Boolean = { false }
) {
    // unique key per card instance
    val cacheID = event.revision?.let { index -> "${event.id}#$index" } ?: event.id
    // Every per-card state here is keyed on id plus revision, so a new revision of the same card
    // starts with fresh offset, size and charging state.
    val cardOffset = remember(key1 = cacheID) { Animatable(initialValue = Offset.Zero, typeConverter = Offset.VectorConverter) }
    val scope = rememberCoroutineScope()

    val haptic = LocalHapticFeedback.current

    val cardSize = remember(key1 = cacheID) { mutableStateOf(IntSize.Zero) }
    val cardPosition = remember(key1 = cacheID) { mutableStateOf(Offset.Zero) }
    val cardHeight = remember(key1 = cacheID) { mutableFloatStateOf(1f) }

    // upward drag needed to hand the card over via onEvent
    val swipeUpThreshold = remember(key1 = cacheID) {
        // Example: a 500 px tall card must be dragged more than 110 px up before release hands it
        // over.
        derivedStateOf<Float> { cardHeight.floatValue * 0.22f }
    }

    val dragDistance = remember(key1 = cacheID) {
        derivedStateOf<Float> {
            // Only upward movement counts; a downward drag leaves this at 0.
            val v = (-cardOffset.value.y).coerceAtLeast(0f)
            return@derivedStateOf v
        }
    }

    // fades the card out while it is dragged upwards
    val dragAlpha = remember(key1 = cacheID) {
        derivedStateOf<Float> {
            // Alpha falls linearly to 0 once the upward drag reaches 90% of the card height; e.g.
            // 225 px up on a 500 px card gives 1 - 225/450 = 0.5.
            1f - (dragDistance.value / (cardHeight.floatValue * 0.9f)).coerceIn(0f, 1f)
        }
    }

    val pulseAnim = remember(key1 = cacheID) { Animatable(initialValue = 1f) }

    // shrink the card while it is attracted by the drop zone
    LaunchedEffect(key1 = cacheID, attractProgress.value) {
        // Scale eases towards 1 - 0.2 × progress, so full attraction shrinks the card to 0.8
        // within 120 ms; every progress change restarts the animation.
        pulseAnim.animateTo(1f - 0.20f * attractProgress.value.coerceIn(0f, 1f), animationSpec = tween(durationMillis = 120, easing = FastOutSlowInEasing))
    }

    // Without a drop action the cap is 1, so the strength can reach at most 1.
    val maxDropStrength = event.actions.firstDrop()?.maxDropStrength ?: 1

    val chargingJob = remember(key1 = cacheID) { mutableStateOf<Job?>(null) }
    val charged = remember(key1 = cacheID) { mutableStateOf(false) }

    // True when the card's first drop action targets the same reference this carousel was given;
    // drop-zone attraction and charging are skipped otherwise.
    val defaultTargetRef = remember(cacheID, dropTargetRef) {
        event.actions.firstDrop()?.target == dropTargetRef
    }

    // center of the card in root coordinates, including the drag offset
    fun cardCenter(): Offset {
        // cardPosition is the laid-out position measured before the translating layer, and
        // cardOffset adds the current drag translation, so the centre follows the finger even
        // though layout does not move.
        val half = Offset(cardSize.value.width / 2f, cardSize.value.height / 2f)
        return cardPosition.value + cardOffset.value + half
    }

    // Cancelling the job and clearing the slot lets startChargingIfNeeded launch a new loop later;
    // strength is reset only when asked.
    fun stopCharging(resetStrength: Boolean) {
        chargingJob.value?.cancel()
        chargingJob.value = null
        if (resetStrength) dropStrength.intValue = 0
    }

    // Returns the card home (snapped, or over 180 ms), then its scale, and only afterwards clears
    // the shared drag flags, so the carousel starts fading back in once the card is back in place.
    suspend fun resetDragState(immediate: Boolean) {
        if (immediate) {
            cardOffset.snapTo(Offset.Zero)
        } else {
            cardOffset.animateTo(Offset.Zero, animationSpec = tween(durationMillis = 180, easing = FastOutSlowInEasing))
        }
        pulseAnim.animateTo(1f, animationSpec = tween(durationMillis = 160, easing = FastOutSlowInEasing))
        dragging.value = false
        attractProgress.value = 0f
        stopCharging(true)
    }

    /**
     * Raises the drop strength by one every [stepMillis] while the card stays charged.
     */
    fun startChargingIfNeeded(stepMillis: Long, maxStrength: Int) {
        // At most one charging loop runs at a time; a call while one is active does nothing.
        if (chargingJob.value != null) return

        chargingJob.value = scope.launch {
            var first = true
            // charged is checked again after each delay, so leaving the zone mid-wait ends the
            // loop without a further step.
            while (isActive && charged.value) {
                delay(stepMillis)
                if (!charged.value) break
                // With a cap of 3 and a 1000 ms step, strength starting from 0 goes 1, 2, 3 over
                // three seconds and then holds, with a haptic tick only on real increases.
                val next = (dropStrength.intValue + 1).coerceAtMost(maxStrength)
                if (next != dropStrength.intValue) {
                    dropStrength.intValue = next
                    haptic.performHapticFeedback(HapticFeedbackType.TextHandleMove)
                }
                if (first) first = false
            }
        }
    }

    // Called on drag start and on each drag step; turns the distance to the zone into attraction
    // and starts or stops charging when the card centre enters or leaves the zone radius.
    fun updateDropState(stepMillis: Long, maxStrength: Int) {
        if (!defaultTargetRef) {
            attractProgress.value = 0f
            charged.value = false
            stopCharging(true)
            return
        }

        val zone = dropZone.value
        if (zone == null) {
            attractProgress.value = 0f
            if (charged.value) {
                charged.value = false
                stopCharging(true)
            }
            return
        }

        val distance = distanceBetween(cardCenter(), zone.centerInRoot)
        // Attraction is 1 at the zone centre and reaches 0 at twice the radius; e.g. radius 100 px
        // and distance 150 px gives 1 - 150/200 = 0.25.
        attractProgress.value = (1f - distance / (zone.radiusPx * 2f)).coerceIn(0f, 1f)

        val inZone = distance <= zone.radiusPx
        // Entering the zone charges once, with a long-press haptic, and starts the strength loop;
        // staying inside changes nothing further.
        if (inZone && !charged.value) {
            charged.value = true
            haptic.performHapticFeedback(HapticFeedbackType.LongPress)
            startChargingIfNeeded(stepMillis, maxStrength)
            return
        }
        if (!inZone && charged.value) {
            charged.value = false
            stopCharging(true)
        }
    }

    // reset the drag state whenever the card changes
    LaunchedEffect(key1 = cacheID) {
        // Reads the flag before clearing it so the caller's onDragEnd runs only if a drag was in
        // progress when the card was swapped.
        val wasDragging = dragging.value
        cardOffset.snapTo(Offset.Zero)
        pulseAnim.snapTo(1f)
        dragging.value = false
        attractProgress.value = 0f
        charged.value = false
        stopCharging(true)
        if (wasDragging) {
            onDragEnd()
        }
    }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .onSizeChanged { size ->
                cardSize.value = size
                // This height also drives the swipe threshold and the upward fade, both of which
                // scale with it.
                cardHeight.floatValue = size.height.toFloat()
            }
            .onGloballyPositioned { c ->
                cardPosition.value = c.positionInRoot()
                // Reports the card's top edge in root coordinates and its height each time it is
                // placed.
                onFloat(cardPosition.value.y, cardSize.value.height.toFloat())
            }
            .graphicsLayer {
                clip = false
                translationX = cardOffset.value.x
                translationY = cardOffset.value.y
                scaleX = pulseAnim.value
                scaleY = pulseAnim.value
                alpha = dragAlpha.value
            }
            .pointerInput(event) {
                detectDragGestures(
                    onDragStart = {
                        dragging.value = true
                        onDragUpdate(event, cardPosition.value, cardSize.value)
                        scope.launch { pulseAnim.animateTo(1.05f) }
                        if (defaultTargetRef) {
                            // Each strength level takes 1000 ms, capped at the first drop action's
                            // maximum.
                            updateDropState(1000L, maxDropStrength)
                        } else {
                            attractProgress.value = 0f
                        }
                    },
                    onDragEnd = {
                        val zone = dropZone.value
                        val center = cardCenter()
                        val inside = zone != null && distanceBetween(center, zone.centerInRoot) <= zone.radiusPx
                        val drop = event.actions.firstDrop()
                        val targetsZone = drop?.target == dropTargetRef
                        val strength = dropStrength.intValue.coerceIn(0, maxDropStrength)

                        if (cardOffset.value.y < -swipeUpThreshold.value && (!inside || !targetsZone)) {
                            scope.launch {
                                // Slides the card up by its own height before calling onEvent,
                                // then snaps it back home and clears the drag state.
                                cardOffset.animateTo(Offset(cardOffset.value.x, -cardSize.value.height.toFloat()))
                                onEvent(event)
                                charged.value = false
                                resetDragState(immediate = true)
                                onDragEnd()
                            }
                        } else if (inside && targetsZone) {
                            scope.launch {
                                if (zone != null && drop != null) {
                                    // Moves the card so its centre lands on the zone centre, then
                                    // reports the strength captured at release, clamped to
                                    // 0..maxDropStrength, before the charge is cleared.
                                    cardOffset.animateTo(cardOffset.value + (zone.centerInRoot - center))
                                    onDrop(event, drop, strength)
                                }
                                onDragEnd()
                                cardOffset.snapTo(Offset.Zero)
                                pulseAnim.snapTo(1f)
                                charged.value = false
                                attractProgress.value = 0f
                                stopCharging(true)
                            }
                        } else {
                            scope.launch {
                                charged.value = false
                                attractProgress.value = 0f
                                stopCharging(true)
                                // onDragEnd runs before the return animation, so the caller sees
                                // the drag end while the card is still sliding back.
                                onDragEnd()
                                cardOffset.animateTo(Offset.Zero, animationSpec = tween(durationMillis = 180, easing = FastOutSlowInEasing))
                                pulseAnim.animateTo(1f, animationSpec = tween(durationMillis = 160, easing = FastOutSlowInEasing))
                            }
                        }
                    },
                    onDragCancel = {
                        charged.value = false
                        onDragEnd()
                        scope.launch { pulseAnim.animateTo(1f) }
                        scope.launch { resetDragState(immediate = false) }
                    },
                    onDrag = { _, dragAmount ->
                        val offsetX = cardOffset.value.x + dragAmount.x
                        val offsetY = cardOffset.value.y + dragAmount.y
                        onDragDelta(cardPosition.value, cardSize.value, offsetX, offsetY)
                        scope.launch {
                            // Snapping makes the card track the finger without animation lag; the
                            // drop state is recomputed after the snap so cardCenter sees the new
                            // offset.
                            cardOffset.snapTo(Offset(offsetX, offsetY))
                            if (defaultTargetRef) {
                                updateDropState(1000L, maxDropStrength)
                            } else {
                                attractProgress.value = 0f
                            }
                        }
                    }
                )
            },
        contentAlignment = Alignment.Center
    ) {
        // Effects are looked up by the plain id, not by the revisioned key used for the card's own
        // state.
        ContentCard(
            event = event,
            effects = cardEffects[event.id],
            onCommand = onCommand,
            onTap = onAction,
            onPrimaryAction = { actionId, cardId -> onSwipeText(cardId.orEmpty(), actionId) },
            onHint = isStringReturnBool
        )
    }
}

/**
 * Turns a list index into an absolute pager page. With 3 cards at current page 7 on a finite
 * pager, the base is 7 - 1 = 6 and index 2 gives page 8; on a pager with Int.MAX_VALUE pages the
 * base is the fixed middle page instead.
 */
private fun computeTargetPage(pagerState: PagerState, pageCount: Int, offset: Int): Int {
    if (pageCount <= 0) return 0
    val base = if (pagerState.pageCount == Int.MAX_VALUE && pageCount > 1) {
        getMiddleStartPage(pageCount)
    } else {
        pagerState.currentPage - wrapPageIndex(pagerState.currentPage, pageCount)
    }
    return base + offset
}

private fun getMiddleStartPage(pageCount: Int): Int {
    if (pageCount <= 1) return 0
    // Example: Int.MAX_VALUE / 2 is 1073741823; with 4 cards the remainder is 3, so the start page
    // 1073741820 maps to card 0.
    val middle = Int.MAX_VALUE / 2
    val offset = middle % pageCount
    return middle - offset
}

private fun wrapPageIndex(page: Int, pageCount: Int): Int {
    if (pageCount <= 0) return 0
    // Kotlin's % keeps the sign of the dividend, so -1 % 3 is -1, and adding pageCount gives 2.
    val mod = page % pageCount
    return if (mod >= 0) mod else mod + pageCount
}

/** The distance between two points in root coordinates. */
private fun distanceBetween(a: Offset, b: Offset): Float = (a - b).getDistance()
