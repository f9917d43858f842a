package com.privomex.assistant.sdk.ui.realtime.cards

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.zIndex
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.privomex.assistant.sdk.clients.realtime.model.events.client.ConversationCommand
import com.privomex.assistant.sdk.clients.realtime.model.events.server.model.CardAction
import com.privomex.assistant.sdk.clients.realtime.model.events.server.model.CardItem
import com.privomex.assistant.sdk.realtime.uievents.RtaUiContentCardEvent
import com.privomex.assistant.sdk.ui.realtime.EphemeralCardEffects
import com.privomex.assistant.sdk.vm.CardSelection
import kotlinx.coroutines.delay
import app.theme3.AppTheme
import theme.JetTheme

@Composable
fun ContentCard(
    event: RtaUiContentCardEvent,
    effects: EphemeralCardEffects? = null,
    isSelected: Boolean = true,
    onCardAction: (() -> Unit)? = null,
    onCommand: (ConversationCommand) -> Unit = {},
    onTap: () -> Unit = {},
    onPrimaryAction: (actionId: String, value: String?) -> Unit = { _, _ -> },
    rowHeight: Dp = 450.dp,
    onHint: (String) -> Boolean = { false },
    text: String? = null,
    selection: CardSelection? = null
) {
    val shape = AppTheme.shapes.card

    // Hint state, hidden again 6 s after it is shown
    val hintVisible = remember { mutableStateOf(false) }
    val hintCount = remember { mutableStateOf<Int?>(null) }

    // Apply PulseState as a temporary scale animation when effects.pulse is active
    val pulseUntil = effects?.pulse?.untilEpochMs
    val pulseTimes = effects?.pulse?.times
    // Recomputed only when the pulse deadline or count changes, so a recomposition after the
    // deadline with the same keys leaves it true.
    val pulseActive by remember(pulseUntil, pulseTimes) {
        mutableStateOf(
            effects?.pulse?.let { System.currentTimeMillis() < it.untilEpochMs } ?: false
        )
    }
    val scale = remember { Animatable(1f) }
    // Single LaunchedEffect that repeats the pulse animation `times` (at least once) when the pulse is active
    LaunchedEffect(pulseActive, effects?.pulse?.times ?: 0) {
        // Snapping back keeps the card from staying enlarged if a running pulse was cancelled
        // partway.
        if (!pulseActive) {
            scale.snapTo(1f)
            return@LaunchedEffect
        }
        // A count of zero or below still pulses once. Each cycle takes 300 ms, so a count of 3
        // runs for 900 ms.
        repeat((effects?.pulse?.times ?: 0).coerceAtLeast(1)) {
            // quick up
            scale.animateTo(1.06f, tween(120))
            // quick down
            scale.animateTo(1f, tween(180))
        }
    }

    // Hide hint after 6s
    LaunchedEffect(hintVisible.value) {
        if (hintVisible.value) {
            // If hintVisible changes before this delay ends, the effect is cancelled and a new one
            // starts the 6 s over.
            delay(6000)
            hintVisible.value = false
            hintCount.value = null
        }
    }

    // Determine which indicator (if any) should be shown (priority: badge > progress)
    val now = System.currentTimeMillis()
    // This is re-checked against the wall clock on every recomposition. When both a badge and a
    // progress indicator are live, the badge wins.
    val indicator: CardIndicator = when {
        effects?.badge != null && now < effects.badge.untilEpochMs -> CardIndicator.Badge(effects.badge)
        effects?.progress != null && now < effects.progress.untilEpochMs -> CardIndicator.Progress(effects.progress)
        else -> CardIndicator.None
    }

    // Find a Rate action
    val rate = remember(event) { event.actions.filterIsInstance<CardAction.Rate>().firstOrNull() }
    val noActions = remember(event) { event.actions.isEmpty() }

    // Primary button, or a Tap action shown as an "Add" button
    val primaryButton = remember(event) {
        event.actions.filterIsInstance<CardAction.PrimaryButton>().firstOrNull()
            ?: event.actions.filterIsInstance<CardAction.Tap>().firstOrNull()?.let {
                // The fallback applies only when there is no PrimaryButton, and it keeps the Tap
                // action's id.
                CardAction.PrimaryButton(id = it.id, label = "Add")
            }
    }
    val picker = primaryButton?.quantityPicker
    // The initial value is clamped into the picker range, so initial 12 with min 1 and max 10
    // gives 10. With no picker the quantity is 1. coerceIn throws if min exceeds max.
    val initialQuantity = picker?.let { it.initial.coerceIn(it.min, it.max) } ?: 1

    // Quantity, reset when the card or its button changes
    val quantity = remember(event.id, primaryButton?.id) { mutableStateOf(initialQuantity) }
    // This also resets to the initial value when the initial value changes under the same card and
    // button ids, overwriting the chosen quantity.
    LaunchedEffect(initialQuantity) {
        quantity.value = initialQuantity
    }

    // Highlighted spec title
    val highlightedIndex = rememberSaveable(event.id) { mutableStateOf(0) }
    val haptics = LocalHapticFeedback.current

    val selectedSpecTitles = remember(event) {
        // Only HeroItems with a non-blank description count. The flipped side shows only when this
        // list is non-empty.
        event.content.items.filterIsInstance<CardItem.HeroItem>()
            .mapNotNull { it.description }
            .filter { it.isNotBlank() }
    }
    // Flip state
    val flipLeft = rememberSaveable(event.id) { mutableStateOf(false) }
    // Measured width of the top section
    val topSectionWidthPx = remember { mutableStateOf(0) }
    val density = LocalDensity.current
    val topSectionWidth = remember(topSectionWidthPx.value) { with(density) { topSectionWidthPx.value.toDp() } }
    val minTopSectionWidth = 64.dp
    val currentTopSectionWidth = remember(topSectionWidth) {
        // Before the first measurement the width is 0 px, so 64 dp is used.
        if (topSectionWidth < minTopSectionWidth) minTopSectionWidth else topSectionWidth
    }
    // Apply PulseState scale to the whole card container
    Box(
        modifier = Modifier
            .graphicsLayer {
                applyScaleAnimation(scale, this)
            }
    ) {
        FloatingContentCard(Modifier.fillMaxWidth(), isSelected, onCardAction) {
        }

        AnimatedContent(
            targetState = indicator,
            modifier = Modifier
                .matchParentSize()
                .clip(shape),
            transitionSpec = { createFadeSlideTransition(this) }
        ) { }

        // zIndex places the flip layer above the indicator layer.
        AnimatedContent(
            targetState = flipLeft.value && selectedSpecTitles.isNotEmpty(),
            modifier = Modifier
                .matchParentSize()
                .clip(shape)
                .zIndex(1f),
            transitionSpec = { createDirectionalSlideTransition(this) }
        ) { }
    }
}

@Preview(showBackground = true)
@Composable
fun ContentCardView_PrimaryCtaPreview() {
    JetTheme {
        ContentCard(
            event = RtaUiContentCardEvent(
                id = "preview",
                ts = 0L,
                eventType = NoOpServerEvent.NoOpType,
                content = CardContent(
                    items = listOf(
                        CardItem.HeroItem(
                            title = "Cappuccino",
                            description = "Espresso with steamed milk foam"
                        )
                    )
                ),
                actions = listOf(CardAction.PrimaryButton(id = "__primary__", label = "Add to order")),
                status = CardStatus()
            )
        )
    }
}
