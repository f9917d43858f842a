package com.privomex.assistant.sdk.ui.realtime.cards

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme3.JetThemeValues
import com.privomex.assistant.sdk.clients.realtime.model.events.client.ConversationCommand
import com.privomex.assistant.sdk.clients.realtime.model.events.server.model.CardItem
import com.privomex.assistant.sdk.realtime.uievents.RtaUiContentCardEvent

// The content card's small pieces that ContentCard.kt calls.

/** A tap on the hero: it counts as the card's tap and the first tap hides the hint. */
internal fun onHeroTap(
    onAction: () -> Unit,
    event: RtaUiContentCardEvent,
    clickCount: MutableState<Int?>,
    isTooltipShown: MutableState<Boolean>,
) {
    onAction()
    clickCount.value = (clickCount.value ?: 0) + 1
    isTooltipShown.value = false
}

/** The hero under its hint: drawn as the hero, anchored to the tooltip's interaction source. */
@Composable
internal fun contentCardCalloutContent(
    event: RtaUiContentCardEvent,
    hero: CardItem.HeroItem,
    onCommand: (ConversationCommand) -> Unit,
    rowItems: List<*>,
    resolvedCardWidth: Dp,
    embedded: Boolean,
    isSinglePhoneLandscape: Boolean,
    interactionSource: MutableInteractionSource,
) {
    HeroItemContent(
        event.id,
        hero,
        onCommand,
        rowItems.isEmpty(),
        Modifier,
        resolvedCardWidth,
        embedded,
        hero.resolveHeroCompact(isSinglePhoneLandscape),
    )
}

/** The card list's fling: the platform's default fling. */
@Composable
internal fun rememberGentleFlingBehavior(): FlingBehavior = ScrollableDefaults.flingBehavior()

/**
 * The card's items as list rows ([CardListItem]: a divider between rows, the hero or list item, and
 * on a card without actions the unsupported-tap hint on the tapped row).
 */
internal fun LazyListScope.contentCardListItems(
    items: List<CardItem>,
    cardGap: Dp,
    isExpanded: Boolean,
    onAction: () -> Unit,
    event: RtaUiContentCardEvent,
    subheadline: String?,
    isTooltipShown: MutableState<Boolean>,
    clickCount: MutableState<Int?>,
    onCommand: (ConversationCommand) -> Unit,
    infoItems: List<*>,
    heroHeight: Dp,
    embedded: Boolean,
    isPhoneLandscape: Boolean,
    onClose: () -> Unit,
    isSingleCollapsed: Boolean,
    isSelectable: (CardItem.ListItem) -> Boolean,
) {
    val row = CardListItem(
        items = items,
        rowHeight = cardGap.value,
        isNonInteractiveCard = isExpanded && event.actions.isEmpty() && items.all { itemActions(it).isEmpty() },
        onNonInteractiveTap = { true },
        event = event,
        unsupportedTapTooltipText = subheadline,
        unsupportedTapVisible = isTooltipShown,
        unsupportedTapRow = clickCount,
        onAction = onCommand,
        heroDescriptions = infoItems.filterIsInstance<String>(),
        responsiveMaxImageHeight = heroHeight.value,
        isLandscape = embedded,
        isPhoneLandscape = isPhoneLandscape,
        onInterruptAiTalking = onAction,
        collapsedActive = isSingleCollapsed,
        isSelected = isSelectable,
    )
    items(items.size) { index -> row.invoke(this, index) }
}

private fun itemActions(item: CardItem) = when (item) {
    is CardItem.ListItem -> item.actions
    is CardItem.HeroItem -> item.actions
}

internal fun storeWidthFromCoordinates(state: MutableState<Int>, coordinates: LayoutCoordinates) {
    state.value = coordinates.size.width
}

/** A list row's tap: interrupts the assistant, then sends the row's tap action once. */
internal fun onCardActionClicked(
    onInterruptAiTalking: () -> Unit,
    onCommand: (ConversationCommand) -> Unit,
    cardId: String,
    tapId: String,
    isClickInFlight: MutableState<Boolean>,
) {
    isClickInFlight.value = true
    onInterruptAiTalking()
    sendCardAction(onCommand, cardId, tapId)
}

internal fun sendCardAction(onCommand: (ConversationCommand) -> Unit, cardId: String, actionId: String) {
    onCommand(ConversationCommand.CardActionCommand(cardId = cardId, actionId = actionId))
}

internal fun emitDifference(quantity: Int, step: Int, min: Int, onChange: (Int) -> Unit) {
    onChange((quantity - step).coerceAtLeast(min))
}

internal fun emitSum(quantity: Int, step: Int, max: Int, onChange: (Int) -> Unit) {
    onChange((quantity + step).coerceAtMost(max))
}

internal fun setSelectedSemantics(selected: Boolean, receiver: SemanticsPropertyReceiver) {
    receiver.selected = selected
}

/** The share of the list in view and how far it is scrolled; null while it all fits. */
internal fun computeScrollbarMetrics(listState: LazyListState): ColumnScrollbarMetrics? {
    val info = listState.layoutInfo
    val total = info.totalItemsCount
    val visible = info.visibleItemsInfo.size
    if (total == 0 || visible >= total) return null
    val proportion = visible.toFloat() / total
    val progress = (listState.firstVisibleItemIndex.toFloat() / (total - visible)).coerceIn(0f, 1f)
    return ColumnScrollbarMetrics(proportion, progress)
}

/** The flipped side comes in from the right and the front leaves to the left. */
internal fun slideInOffset(fullWidth: Int): Int = fullWidth

internal fun slideOutOffset(fullWidth: Int): Int = -fullWidth

/** The card's badge (top end, in its colour) or progress (a bar at the bottom with its label). */
@Composable
internal fun CardIndicatorOverlay(indicator: CardIndicator) = Box(modifier = Modifier.fillMaxSize()) {
    when (indicator) {
        is CardIndicator.Badge -> Text(
            text = indicator.state.text,
            color = JetThemeValues.colors.contentOnBrand,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(8.dp)
                .background(Color(indicator.state.color).copy(alpha = indicator.state.alpha))
                .padding(horizontal = 8.dp, vertical = 2.dp),
        )

        is CardIndicator.Progress -> Column(modifier = Modifier.align(Alignment.BottomCenter).fillMaxWidth().padding(8.dp)) {
            indicator.state.label?.let { Text(text = it, color = JetThemeValues.colors.textSecondary) }
            val progress = indicator.state.progress0to1
            if (indicator.state.determinate && progress != null) {
                LinearProgressIndicator(progress = { progress }, modifier = Modifier.fillMaxWidth())
            } else {
                LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
            }
        }

        CardIndicator.None -> Unit
    }
}
