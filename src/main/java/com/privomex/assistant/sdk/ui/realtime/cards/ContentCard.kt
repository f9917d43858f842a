package com.privomex.assistant.sdk.ui.realtime.cards

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.isSpecified
import com.privomex.assistant.sdk.clients.realtime.model.events.server.model.CardAction
import com.privomex.assistant.sdk.clients.realtime.model.events.server.model.CardItem
import com.privomex.assistant.sdk.clients.realtime.model.events.server.model.RowHeight
import com.privomex.assistant.sdk.realtime.uievents.RtaUiContentCardEvent
import com.privomex.assistant.sdk.vm.CardSelection
import com.privomex.pie2.components.PieTooltipBox
import com.privomex.pie2.components.PressType
import com.privomex.pie2.components.TooltipData
import com.privomex.pie2.components.TooltipPlacement
import drawables.PieIconIds
import app.assistant4.AssistantStrings
import app.theme3.JetThemeValues
import app.feedback.thumbs.SmallThumbButton
import app.feedback.thumbs.ThumbDirection

// Lays out the floating card's content: the header, the hero or list
// items, the tooltip, the thumbs, the info toggle and the call-to-action row.
@Composable
private fun ColumnScope.contentCardBody(
    sheetMaxHeight: Dp,
    event: RtaUiContentCardEvent,
    selection: CardSelection?,
    onCommand: (RtaCommand) -> Unit,
    isExpanded: Boolean,
    onAction: (AssistantAction) -> Unit,
    subheadline: String?,
    infoItems: List<*>,
    rateItem: CardAction.Rate?,
    buttonItem: CardAction.PrimaryButton?,
    isTooltipShown: MutableState<Boolean>,
    clickCount: MutableState<Int?>,
    onClose: () -> Unit,
    widthRate: MutableState<Int>,
    ctaSelection: MutableState<Int>,
    selectedRateItem: MutableState<ThumbDirection>,
    haptics: HapticFeedback,
    onNegativeFeedback: (CardAction.Rate, RtaUiContentCardEvent) -> Unit,
    isInfoVisible: MutableState<Boolean>,
) {
    val cardWidth = LocalCardWidth.current
    val embedded = LocalInsideCard.current
    val mobileExpanded = LocalIsExpanded.current
    val isPhoneLandscape = embedded && mobileExpanded

    // Hero height scales with the card width: embedded and not expanded uses 0.4, embedded and
    // expanded uses 0.35, and standalone uses 0.5. For a 400dp card that gives 160dp, 140dp or
    // 200dp. When the width is unknown, the height stays unspecified.
    val heroHeight = when {
        cardWidth.isSpecified && embedded && !mobileExpanded -> cardWidth * 0.4f
        cardWidth.isSpecified && embedded -> cardWidth * 0.35f
        cardWidth.isSpecified -> cardWidth * 0.5f
        else -> Dp.Unspecified
    }

    // The list is capped at the smaller of the sheet limit and a share of the card width (0.5
    // embedded, 0.6 otherwise). A 400dp embedded card under an 800dp sheet gets a 200dp list. With
    // no known width, only the sheet limit applies.
    val listMaxHeight = if (cardWidth.isSpecified) {
        sheetMaxHeight.coerceAtMost(cardWidth * (if (embedded) 0.5f else 0.6f))
    } else {
        sheetMaxHeight
    }

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        // The when covers every RowHeight value, so adding one to the enum won't compile until it
        // is mapped here.
        val cardGap = when (event.card.rowHeight) {
            RowHeight.SLIM -> 2.dp
            RowHeight.NORMAL -> JetThemeValues.spacings.small
        }

        val originalItems = event.card.items
        // The selection only narrows the items when the card allows it.
        val selectionData =
            if (selection != null && event.card.selectionEnabled) selection else null
        val isSelectable: (CardItem.ListItem) -> Boolean = { isSelectableListItem(selectionData, it) }

        // Only selectable list items survive the filter, so hero items are dropped. If nothing
        // matches, every original item is shown, so an active selection never empties the card.
        val visibleItems = if (selectionData != null) {
            val filtered = originalItems.filter {
                it is CardItem.ListItem && isSelectable(it)
            }
            if (filtered.isNotEmpty()) filtered else originalItems
        } else {
            originalItems
        }

        // This also holds when the fallback leaves a single item. In that case the header is
        // hidden as well.
        val isSingleCollapsed = selectionData != null && visibleItems.size == 1
        // A lone hero takes the hero path instead of the scrolling list. That holds whether or not
        // a selection is active.
        val isSingleHero = visibleItems.size == 1 && visibleItems.first() is CardItem.HeroItem

        if (!isSingleCollapsed) {
            val header = event.header
            ContentCardHeader(event.cardId, header, onCommand)
        }

        if (isSingleHero) {
            val hero = visibleItems.first()
            // This repeats the hero check so that hero is smart-cast for the calls below.
            if (hero is CardItem.HeroItem) {
                // The tooltip appears only before the first tap; a null click count also hides it.
                // It never shows while collapsed.
                val showTooltip = isTooltipShown.value && clickCount.value == 0 && isExpanded

                // Taps are handled only while expanded, and no press indication is drawn.
                val targetModifier = if (isExpanded) {
                    Modifier.clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = {
                            onHeroTap(onAction, event, clickCount, isTooltipShown)
                        }
                    )
                } else {
                    Modifier
                }

                if (isExpanded && showTooltip) {
                    // When there is no subheadline, the generic tap/voice hint is used as the
                    // tooltip text.
                    val tooltipBody = subheadline
                        ?: stringResource(AssistantStrings.assistant_unsupported_tap_voice_hint)
                    PieTooltipBox(
                        data = TooltipData(
                            body = tooltipBody,
                            showArrow = true,
                            isPersistent = true,
                            preferredPosition = TooltipPlacement.TopCentre,
                            trigger = PressType.Click
                        ),
                        modifier = targetModifier.fillMaxWidth(),
                        dropdownAnchor = { interactionSource ->
                            contentCardCalloutContent(
                                event = event,
                                hero = hero,
                                onCommand = onCommand,
                                rowItems = infoItems,
                                resolvedCardWidth = heroHeight,
                                embedded = embedded,
                                isSinglePhoneLandscape = isPhoneLandscape,
                                interactionSource = interactionSource
                            )
                        }
                    )
                } else {
                    HeroItemContent(
                        event.cardId,
                        hero,
                        onCommand,
                        infoItems.isEmpty(),
                        targetModifier,
                        heroHeight,
                        embedded,
                        resolveHeroCompact(hero, isPhoneLandscape)
                    )
                }
            }
        }

        else {

            // The list and the scrollbar share this state, so the scrollbar follows the list's
            // scroll position.
            val contentState = rememberLazyListState()
            val scrollBehavior = rememberGentleFlingBehavior()

            // Scrollbars
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = JetThemeValues.spacings.small)
                    .heightIn(max = listMaxHeight),
                contentAlignment = Alignment.TopStart
            ) {
                LazyColumn(
                    modifier = Modifier.fillMaxWidth(),
                    state = contentState,
                    flingBehavior = scrollBehavior
                ) {
                    contentCardListItems(
                        visibleItems,
                        cardGap,
                        isExpanded,
                        onAction,
                        event,
                        subheadline,
                        isTooltipShown,
                        clickCount,
                        onCommand,
                        infoItems,
                        heroHeight,
                        embedded,
                        isPhoneLandscape,
                        onClose,
                        isSingleCollapsed,
                        isSelectable
                    )
                }

                // It is drawn after the list in the same Box, so it sits over the list's end edge.
                LazyColumnScrollbar(
                    contentState,
                    Modifier
                        .align(Alignment.CenterEnd)
                        .padding(end = 2.dp)
                )
            }
        }

        // The footer is drawn when there are info items, a rate action or a primary button. With
        // none of these, nothing is drawn below the items.
        val noInfo = infoItems.isEmpty()
        val hasFeedbackRow = !noInfo || rateItem != null
        val hasCta = buttonItem != null

        if (hasFeedbackRow || hasCta) {

            // Each layout pass writes the footer's measured width into widthRate.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 8.dp, end = 8.dp, bottom = 8.dp)
                    .onGloballyPositioned { coords ->
                        storeWidthFromCoordinates(widthRate, coords)
                    },
                contentAlignment = Alignment.TopStart
            ) {

                if (hasFeedbackRow) {
                    // The feedback row is pinned to the start and the CTA to the end of the same
                    // Box.
                    Row(
                        modifier = Modifier.align(Alignment.CenterStart),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Thumbs
                        if (rateItem != null) {
                            SmallThumbButton(
                                "Thumb up",
                                false,
                                selectedRateItem.value == ThumbDirection.Up
                            ) {
                                onThumbUp(haptics, onCommand, rateItem, event, selectedRateItem)
                            }

                            SmallThumbButton(
                                "Thumb down",
                                true,
                                selectedRateItem.value == ThumbDirection.Down
                            ) {
                                onThumbDown(haptics, onCommand, rateItem, event, onNegativeFeedback, selectedRateItem)
                            }
                        }

                        // View Info
                        if (!noInfo) {
                            // The label, the chevron direction and the selected state all follow
                            // isInfoVisible.
                            SmallActionButton(
                                if (isInfoVisible.value) "Hide info" else "Show info",
                                if (isInfoVisible.value) PieIconIds.ic_pie_chevron_chevron_up else PieIconIds.ic_pie_chevron_chevron_down,
                                isInfoVisible.value,
                                variant = CardVariant.Subdued
                            ) {
                                toggleExpanded(isInfoVisible)
                            }
                        }
                    }
                }

                // Actions
                if (hasCta) {
                    // hasCta is true only when buttonItem is non-null, so the non-null assertion
                    // here does not throw. The chosen index is stored in ctaSelection and passed
                    // on to onCtaClick.
                    CardCtaControls(
                        Modifier.align(Alignment.CenterEnd),
                        buttonItem!!,
                        ctaSelection.value,
                        onClose,
                        { ctaSelection.value = it },
                        { idx ->
                            onCtaClick(buttonItem, event, onCommand, idx)
                        }
                    )
                }
            }
        }
    }
}
