/*
 * Renders a realtime assistant content card with Jetpack Compose and turns taps on it into
 * ConversationCommand values. ContentCard owns the card-level state (hint visibility and count,
 * pulse scale, thumb choice, quantity, info flip and the measured row width) and passes it as
 * MutableState objects into contentCardBody. contentCardBody chooses between a single hero layout
 * and a scrollable list, then draws the feedback and call-to-action row. Hero and list rows are
 * drawn by HeroItemContent and ContentListCardItem. The quantity spinner and CTA button feed the
 * chosen quantity into sendCardActionCommand, while the thumb buttons send rate commands through
 * onRateUpToggle and onRateDownToggle. Two AnimatedContent layers sit over the card: a badge or
 * progress indicator, and an info panel listing the hero descriptions.
 */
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
import actions.firstTap
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.style.TextOverflow
import com.privomex.assistant.sdk.clients.realtime.model.events.client.ConversationCommand
import com.privomex.assistant.sdk.clients.realtime.model.events.server.model.isTitleLong
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.isUnspecified
import app.images.FadeInAsyncImage
import app.images.FadeInBase64Image
import app.chips.CloudinaryImageUrlBuilder
import com.privomex.assistant.sdk.clients.realtime.model.events.server.model.HeroImageType
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.TextButton
import androidx.compose.ui.semantics.semantics
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.ui.graphics.Color
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.runtime.getValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.draw.clip
import androidx.compose.ui.zIndex
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.tooling.preview.Preview
import com.privomex.assistant.sdk.ui.realtime.EphemeralCardEffects
import kotlinx.coroutines.delay
import app.theme3.AppTheme
import theme.JetTheme
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.derivedStateOf
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.res.painterResource
import com.privomex.pie2.components.ButtonVariant
import com.privomex.pie2.components.LoadableToggleState
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.PieSize
import app.resources.DrawableIds as BrandDrawables
import app.feedback.thumbs.ThumbDirection as UpDownState
import app.theme3.JetThemeValues as PieUtility
import com.privomex.pie2.components.ButtonVariant2
import com.privomex.pie2.components.ComponentSize2
import com.privomex.assistant.sdk.clients.realtime.model.events.server.model.ContentList
import com.privomex.assistant.sdk.clients.realtime.model.events.server.model.CardHeader

// Lays out the floating card's content: the header, the hero or list
// items, the tooltip, the thumbs, the info toggle and the call-to-action row.
@Composable
private fun ColumnScope.contentCardBody(
    sheetMaxHeight: Dp,
    event: RtaUiContentCardEvent,
    selection: CardSelection?,
    onCommand: (ConversationCommand) -> Unit,
    isExpanded: Boolean,
    onAction: () -> Unit,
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
    // Card width, embedding and expansion come from composition locals provided higher up; an
    // unspecified width makes every size derived from it below fall back.
    val cardWidth = LocalCardWidth.current
    val embedded = LocalInsideCard.current
    val mobileExpanded = LocalIsExpanded.current
    // Embedded and expanded together count as phone landscape; this decides the hero's compact
    // flag and is handed on to the list rows.
    val isPhoneLandscape = embedded && mobileExpanded

    // Hero height scales with the card width. For a 300dp card it is 120dp when embedded and
    // collapsed, 105dp when embedded and expanded, and 150dp otherwise. With no known width it
    // stays Dp.Unspecified, which makes HeroItemContent size the image to the full width.
    val heroHeight = when {
        cardWidth.isSpecified && embedded && !mobileExpanded -> cardWidth * 0.4f
        cardWidth.isSpecified && embedded -> cardWidth * 0.35f
        cardWidth.isSpecified -> cardWidth * 0.5f
        else -> Dp.Unspecified
    }

    // The list is never taller than sheetMaxHeight or a fraction of the card width. With
    // sheetMaxHeight 450dp and a 300dp card, the cap is 150dp when embedded and 180dp otherwise.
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

        // Slim rows sit 2dp apart; normal rows use the theme's small spacing.
        val cardGap = when (event.content.rowHeight) {
            RowHeight.SLIM -> 2.dp
            RowHeight.NORMAL -> JetThemeValues.spacings.small
        }

        val originalItems = event.content.items
        // The selection only narrows the items when the card allows it.
        val selectionData =
            if (selection != null && event.content.collapseOnSelect) selection else null
        // isSelectedCardItem decides, per list item, whether it matches the selection; when the
        // card does not collapse on select, it receives null.
        val isSelectable: (CardItem.ListItem) -> Boolean = { isSelectedCardItem(selectionData, it) }

        // Only list items can pass the filter, so hero items drop out. If nothing matches, every
        // original item is kept rather than leaving the card empty.
        val visibleItems = if (selectionData != null) {
            val filtered = originalItems.filter {
                it is CardItem.ListItem && isSelectable(it)
            }
            if (filtered.isNotEmpty()) filtered else originalItems
        } else {
            originalItems
        }

        // One item left after narrowing counts as collapsed. This also holds when the filter
        // matched nothing and the card had a single item to begin with.
        val isSingleCollapsed = selectionData != null && visibleItems.size == 1
        val isSingleHero = visibleItems.size == 1 && visibleItems.first() is CardItem.HeroItem

        // A collapsed card hides its header, leaving only the one remaining item.
        if (!isSingleCollapsed) {
            val header = event.header
            ContentCardHeader(event.id, header, onCommand)
        }

        // A single hero item gets the large hero layout; anything else, including a single list
        // item, goes into the scrolling list below.
        if (isSingleHero) {
            val hero = visibleItems.first()
            if (hero is CardItem.HeroItem) {
                // Both hint states come from ContentCard. The callout shows only while the count
                // is exactly 0, so the initial null count keeps it hidden.
                val showTooltip = isTooltipShown.value && clickCount.value == 0 && isExpanded

                // Only an expanded card is tappable. The click draws no ripple and hands onAction,
                // the event and both hint states to onHeroTap.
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
                    // The callout text falls back to a localized voice hint when no subheadline
                    // was passed.
                    val tooltipBody = subheadline
                        ?: stringResource(AssistantStrings.assistant_unsupported_tap_voice_hint)
                    // The tooltip is built with isPersistent set, a click trigger and top-centre
                    // placement. The same tap modifier as the plain hero goes on the tooltip box.
                    PieTooltipBox(
                        tooltip = TooltipData(
                            body = tooltipBody,
                            isPersistent = true,
                            preferredPosition = TooltipPlacement.TopCentre,
                            trigger = PressType.Click
                        ),
                        modifier = targetModifier.fillMaxWidth(),
                        content = { interactionSource ->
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
                    // Arguments bind by position: heroHeight becomes imageSize, embedded becomes
                    // fillImageWidth, and the compact flag becomes isGuest, so a compact hero is
                    // drawn without its image. The description is shown only when there are no
                    // info items.
                    HeroItemContent(
                        event.id,
                        hero,
                        onCommand,
                        infoItems.isEmpty(),
                        targetModifier,
                        heroHeight,
                        embedded,
                        hero.resolveHeroCompact(isPhoneLandscape)
                    )
                }
            }
        }

        else {

            // The list state is remembered here so that the scrollbar below reads the same state
            // the list scrolls; the fling behaviour comes from rememberGentleFlingBehavior.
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
                    // Row rendering is delegated to contentCardListItems with the already narrowed
                    // items, the row gap, the hint states and the selection predicate.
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

                // Declared after the list, so it is drawn over the list's end edge, 2dp in from
                // the side.
                LazyColumnScrollbar(
                    contentState,
                    Modifier
                        .align(Alignment.CenterEnd)
                        .padding(end = 2.dp)
                )
            }
        }

        // The feedback row appears when there are info items to toggle or there is a rate action.
        // The CTA needs a primary button, which ContentCard also builds from a Tap action.
        val noInfo = infoItems.isEmpty()
        val hasFeedbackRow = !noInfo || rateItem != null
        val hasCta = buttonItem != null

        if (hasFeedbackRow || hasCta) {

            // On every layout pass, this row's coordinates go to storeWidthFromCoordinates
            // together with widthRate, the measured-width state owned by ContentCard.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 8.dp, end = 8.dp, bottom = 8.dp)
                    .onGloballyPositioned { coords ->
                        storeWidthFromCoordinates(widthRate, coords)
                    },
                contentAlignment = Alignment.TopStart
            ) {

                // Feedback controls align to the start and the CTA to the end of the same Box.
                if (hasFeedbackRow) {
                    Row(
                        modifier = Modifier.align(Alignment.CenterStart),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Thumbs
                        if (rateItem != null) {
                            // The selected flag reads the single shared thumb state, so at most
                            // one of the two buttons looks selected.
                            SmallThumbButton(
                                "Thumb up",
                                false,
                                selectedRateItem.value == ThumbDirection.Up
                            ) {
                                onRateUpToggle(haptics, onCommand, rateItem, event, selectedRateItem)
                            }

                            SmallThumbButton(
                                "Thumb down",
                                true,
                                selectedRateItem.value == ThumbDirection.Down
                            ) {
                                // The lambda ignores the two ids passed back to it and reports the
                                // negative rating through onNegativeFeedback, with the rate action
                                // and the event.
                                onRateDownToggle(haptics, onCommand, rateItem, event, selectedRateItem) { _, _ -> onNegativeFeedback(rateItem, event) }
                            }
                        }

                        // View Info
                        if (!noInfo) {
                            // The label and chevron follow isInfoVisible. The same flag is passed
                            // as enabled, which makes SmallActionButton use the PrimaryAlternative
                            // kind for the Subdued variant and sets the selected semantics.
                            SmallActionButton(
                                if (isInfoVisible.value) "Hide info" else "Show info",
                                if (isInfoVisible.value) PieIconIds.ic_pie_chevron_chevron_up else PieIconIds.ic_pie_chevron_chevron_down,
                                isInfoVisible.value,
                                variant = CardVariant.Subdued
                            ) {
                                // Flipping isInfoVisible drives the info overlay that ContentCard
                                // draws over the card.
                                toggleExpanded(isInfoVisible)
                            }
                        }
                    }
                }

                // Actions
                if (hasCta) {
                    // ctaSelection holds the quantity: the spinner writes it back, and a confirmed
                    // tap sends it with the button's command.
                    CardCtaControls(
                        Modifier.align(Alignment.CenterEnd),
                        buttonItem!!,
                        ctaSelection.value,
                        onClose,
                        { ctaSelection.value = it },
                        { idx ->
                            sendCardActionCommand(buttonItem, event, onCommand, idx)
                        }
                    )
                }
            }
        }
    }
}

@Composable
private fun ContentHeroItem(
    event: RtaUiContentCardEvent,
    item: CardItem,
    onCommand: (ConversationCommand) -> Unit,
    contentList: List<String>,
    contentPadding: Dp,
    isActive: Boolean,
    isPhoneLandscape: Boolean,
) {
    // Callers must pass a hero item; the unchecked cast throws ClassCastException otherwise.
    val heroItem = item as CardItem.HeroItem
    // Arguments bind by position: contentPadding becomes imageSize, isActive becomes
    // fillImageWidth, and the compact flag becomes isGuest.
    HeroItemContent(
        event.id,
        heroItem,
        onCommand,
        contentList.isEmpty(),
        Modifier.fillMaxWidth(),
        contentPadding,
        isActive,
        heroItem.resolveHeroCompact(
            isPhoneLandscape = isPhoneLandscape,
        ),
    )
}

@Composable
private fun AnimatedContentScope.AnimatedBlock(
    scrollValue: Dp,
    latestContentList: List<String>,
    isSplitModeVisible: Boolean,
) {
    // Drawing nothing when hidden means AnimatedContent animates an empty target, so only the
    // visible state shows the panel.
    if (!isSplitModeVisible) return

    Box(
        modifier = Modifier.fillMaxSize().padding(horizontal = 12.dp),
        contentAlignment = Alignment.BottomCenter,
    ) {
        // The bottom padding lifts the panel scrollValue above the card's bottom edge; ContentCard
        // passes 56dp.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = scrollValue)
                .background(
                    JetThemeValues.colors.cardBackground,
                ),
            contentAlignment = Alignment.TopStart,
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Spacer(Modifier.height(10.dp))
                // Each description becomes its own paragraph, and text beyond six lines is
                // ellipsized.
                Text(
                    text = latestContentList.joinToString("\n\n"),
                    style = JetThemeValues.typography.body,
                    color = JetThemeValues.colors.cardContent,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 6,
                )
            }
        }
    }
}

//region ---- List Item ----

@Composable
fun ContentListCardItem(
    cardId: String,
    item: CardItem.ListItem,
    onCommand: (ConversationCommand) -> Unit = {},
    onInterruptAiTalking: () -> Unit = {},
    isSelected: Boolean = false,
    modifier: Modifier = Modifier,
) {
    // Only the item's first tap action makes the row clickable, and its id identifies the action
    // that is sent.
    val listItemTap = item.actions.firstTap()
    val listItemTapId = listItemTap?.id
    // The in-flight flag is re-created when the card id or tap id changes. While it is true the
    // row's click is disabled, and onCardActionClicked receives it.
    val listItemClickInFlight = remember(cardId, listItemTapId) { mutableStateOf(false) }
    // A new item clears any pending tap.
    LaunchedEffect(item) {
        // Resetting in an effect re-enables the row when a new item payload arrives, even if the
        // card id and tap id stay the same.
        setBooleanState(listItemClickInFlight, false)
    }
    // Selected rows and rows without a tap action get no click handler at all.
    val listItemClickModifier = if (listItemTapId != null && !isSelected) {
        Modifier.clickable(enabled = !getBooleanState(listItemClickInFlight)) {
            onCardActionClicked(
                onInterruptAiTalking = onInterruptAiTalking,
                onCommand = onCommand,
                cardId = cardId,
                tapId = listItemTapId,
                isClickInFlight = listItemClickInFlight,
            )
        }
    } else {
        Modifier
    }

    // Copied to a local so that the null check smart-casts for the avatar lambda.
    val avatarUrl = item.avatarUrl
    // Long titles may wrap to ten lines; other titles and all subtitles stop at two.
    CardHeaderContent(
        title = item.title,
        style = JetThemeValues.typography.cardTitle,
        subtitle = item.subtitle,
        facts = item.facts,
        modifier = modifier
            .then(listItemClickModifier)
            .fillMaxWidth()
            .padding(
                horizontal = JetThemeValues.spacings.itemPadding,
                vertical = JetThemeValues.spacings.itemPadding,
            ),
        avatar = if (avatarUrl == null) null else {
            { ContentCardAvatar(avatarUrl = avatarUrl, size = item.avatarSize) }
        },
        action = { ContentListCardItemTrailingContent(item = item, isSelected = isSelected, cardHeaderContent = this) },
        maxTitleLines = if (item.isTitleLong) 10 else 2,
        maxSubtitleLines = 2,
        content = { ContentListCardItemEndContent(item = item, cardHeaderContent = this) },
    )
}

//endregion

/**
 * Draws the hero item of a realtime card: its image, title, subtitle, facts and description.
 */
@Composable
internal fun HeroItemContent(
    cardId: String,
    item: CardItem.HeroItem,
    onCommand: (ConversationCommand) -> Unit = ::ignoreCommand,
    showDescription: Boolean = true,
    modifier: Modifier = Modifier,
    imageSize: Dp = Dp.Unspecified,
    fillImageWidth: Boolean = false,
    isGuest: Boolean = false,
) {
    // Only the first tap action's id is used; without one, the title column is not clickable.
    val heroTapActionId = item.actions.firstTap()?.id

    val shape = JetThemeValues.shapes.image
    // Image sizing depends on the type: map tiles have a fixed size, hygiene images are square,
    // and dish images are 1.33:1. A fixed imageSize applies only when fillImageWidth is set. For
    // example, 120dp gives a dish 159.6dp by 120dp and a hygiene image at most 120dp wide;
    // otherwise the image spans the full width.
    val heroImageModifier: Modifier = when (item.imageType) {
        HeroImageType.MAP -> {
            Modifier
                .size(CardSizes.tileWidth, CardSizes.tileHeight)
        }
        HeroImageType.HYGIENE -> {
            if (fillImageWidth && !imageSize.isUnspecified) {
                Modifier
                    .widthIn(max = imageSize)
                    .aspectRatio(1f)
            } else {
                Modifier
                    .fillMaxWidth()
                    .aspectRatio(1f)
            }
        }
        HeroImageType.DISH -> {
            if (fillImageWidth && !imageSize.isUnspecified) {
                Modifier
                    .size(
                        width = imageSize * 1.33f,
                        height = imageSize,
                    )
            } else {
                Modifier
                    .fillMaxWidth()
                    .aspectRatio(1.33f)
            }
        }
    }
    // Maps fit inside the tile and hygiene images crop to the square. Dishes crop when the fixed
    // size is used and otherwise fill the width.
    val heroImageContentScale = when (item.imageType) {
        HeroImageType.MAP -> {
            ContentScale.Fit
        }
        HeroImageType.HYGIENE -> {
            ContentScale.Crop
        }
        HeroImageType.DISH -> {
            if (fillImageWidth) {
                ContentScale.Crop
            } else {
                ContentScale.FillWidth
            }
        }
    }
    // The tinted brand logo stands in whenever no image source is usable.
    val heroImagePlaceholder: @Composable () -> Unit = {
        heroItemImage(
            item = item,
            modifier = heroImageModifier,
            shape = shape,
        )
    }

    // The caller's modifier goes on the outer column, together with the content padding and the
    // optional click.
    var titleContentModifier = modifier
        .fillMaxWidth()
        .padding(JetThemeValues.spacings.contentPadding)
    // Only tappable when the item carries a tap action
    if (heroTapActionId != null) {
        titleContentModifier = titleContentModifier.clickable(
            onClick = {
                sendCardAction(
                    onCommand = onCommand,
                    cardId = cardId,
                    actionId = heroTapActionId,
                )
            },
        )
    }

    // Hygiene heroes always align to the start; other heroes centre only in fill-width mode.
    val titleContentHorizontalAlignment = when {
        item.imageType == HeroImageType.HYGIENE -> {
            Alignment.Start
        }
        fillImageWidth -> {
            Alignment.CenterHorizontally
        }
        else -> {
            Alignment.Start
        }
    }

    Column(
        modifier = titleContentModifier,
        horizontalAlignment = titleContentHorizontalAlignment,
    ) {
        // When isGuest is set, the image is skipped entirely; the callers shown here pass the
        // compact flag into it.
        if (!isGuest) {
            val base64 = item.imageData ?: ""
            // imageData is read as a URL unless base64Image is set, and a null value is treated as
            // empty.
            if (!item.base64Image) {
                var urlToRender = item.imageData ?: ""
                // URLs containing cloudinary are rewritten by CloudinaryImageUrlBuilder with 512
                // by 512 arguments, the same size requested from the async loader.
                if (urlToRender.contains("cloudinary")) {
                    urlToRender = CloudinaryImageUrlBuilder.applyTransformations(urlToRender, 512, 512)
                }

                // A blank URL shows the placeholder instead of starting a request.
                if (urlToRender.isBlank()) {
                    heroImagePlaceholder()
                } else {
                    FadeInAsyncImage(
                        model = urlToRender,
                        contentDescription = item.title ?: "",
                        modifier = heroImageModifier,
                        contentScale = heroImageContentScale,
                        shape = shape,
                        width = 512,
                        height = 512,
                    )
                }
            } else if (base64.isNotBlank()) {
                // Base64 data is drawn with the same modifier, scale and shape as the URL path;
                // blank data falls through to the placeholder.
                FadeInBase64Image(
                    base64String = base64,
                    modifier = heroImageModifier,
                    scale = heroImageContentScale,
                    shape = shape,
                )
            } else {
                heroImagePlaceholder()
            }
        }

        val hasTitle = !item.title.isNullOrEmpty()
        val hasTitleOnly = item.trailingTitle.isNullOrEmpty() && !item.title.isNullOrEmpty()
        val hasSubtitle = !item.subtitle.isNullOrEmpty()
        val hasFacts = item.facts.isNotEmpty()
        // The description is suppressed when showDescription is false; contentCardBody passes
        // false whenever the info toggle already lists the descriptions.
        val hasDescription = showDescription && !item.description.isNullOrEmpty()

        // The text column is skipped entirely when the item has nothing to show.
        if (hasTitle || hasTitleOnly || hasSubtitle || hasFacts || hasDescription) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                if (hasTitle) {
                    // Without an image above it, the title gets no top spacing.
                    val titleSpacing = if (isGuest) 0.dp else JetThemeValues.spacings.contentPadding
                    // The title takes the remaining width and the trailing title keeps its natural
                    // width; each is held to two lines.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = titleSpacing),
                        verticalAlignment = Alignment.Top
                    ) {
                        item.title?.let { title ->
                            Text(
                                text = title,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 2,
                                modifier = Modifier.weight(1f),
                                color = JetThemeValues.colors.text,
                                style = JetThemeValues.typography.title,
                            )
                        }
                        item.trailingTitle?.let { trailingTitle ->
                            Text(
                                text = trailingTitle,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 2,
                                color = JetThemeValues.colors.text,
                                style = JetThemeValues.typography.subtitle,
                            )
                        }
                    }
                } else if (hasTitleOnly) {
                    if (!isGuest) {
                        Spacer(modifier = Modifier.height(JetThemeValues.spacings.contentPadding))
                    }
                    item.title?.let { title ->
                        Text(
                            text = title,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                            color = JetThemeValues.colors.text,
                            style = JetThemeValues.typography.title,
                        )
                    }
                }

                if (hasSubtitle) {
                    item.subtitle?.let { subtitle ->
                        Text(
                            text = subtitle,
                            color = JetThemeValues.colors.text,
                            style = JetThemeValues.typography.subtitle,
                        )
                    }
                }

                // Facts wrap into rows with 8dp gaps in both directions.
                if (hasFacts) {
                    FlowRow(
                        modifier = Modifier.padding(top = JetThemeValues.spacings.sectionSpacing),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        item.facts.forEach { fact ->
                            FactBadge(fact = fact)
                        }
                    }
                }

                // The description is centred and held to two lines.
                if (hasDescription) {
                    Spacer(modifier = Modifier.height(8.dp))
                    item.description?.let { description ->
                        Text(
                            text = description,
                            textAlign = TextAlign.Center,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                            color = JetThemeValues.colors.text,
                            style = JetThemeValues.typography.bodySmall,
                        )
                    }
                }
            }
        }
    }
}

private fun passThroughIntA(n: Int): Int = n

@Composable
private fun QuantitySpinner(
    quantity: Int,
    min: Int,
    max: Int,
    step: Int,
    onChange: (Int) -> Unit,
) {
    val colors = JetThemeValues.colors
    val shape = JetThemeValues.shapes.controlShape
    // A zero or negative step is replaced by 1.
    val safeStep = if (step <= 0) 1 else step
    // The shown quantity is kept within [min, max]
    val boundedQuantity = quantity.coerceIn(min, max)
    // With min 1, max 5 and quantity 7, the spinner shows 5 and only minus is enabled; at 1, only
    // plus is enabled.
    val canDecrement = boundedQuantity > min
    val canIncrement = boundedQuantity < max

    Surface(
        modifier =
            Modifier
                .height(40.dp)
                .widthIn(min = 96.dp, max = 136.dp),
        shape = shape,
        color = colors.containerColor,
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 4.dp).fillMaxHeight(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The handler is rebuilt only when the shown quantity, step, lower bound or callback
            // changes, and it passes these values to emitDifference.
            val decrement = remember(boundedQuantity, safeStep, min, onChange) { { emitDifference(boundedQuantity, safeStep, min, onChange) } }
            QuantityStepButton(
                label = "-",
                enabled = canDecrement,
                onClick = decrement,
            )
            Text(
                text = boundedQuantity.toString(),
                modifier = Modifier.padding(horizontal = 12.dp),
                color = colors.contentColor,
                textAlign = TextAlign.Center,
                style = JetThemeValues.typography.bodyStyle,
            )
            // The handler is rebuilt only when the shown quantity, step, upper bound or callback
            // changes, and it passes these values to emitSum.
            val increment = remember(boundedQuantity, safeStep, max, onChange) { { emitSum(boundedQuantity, safeStep, max, onChange) } }
            QuantityStepButton(
                label = "+",
                enabled = canIncrement,
                onClick = increment,
            )
        }
    }
}

@Composable
private fun QuantityStepButton(
    label: String,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    // Only the labels minus and plus map to icons.
    val iconId =
        when (label) {
            "-" -> PieIconIds.ic_pie_functionality_minus
            "+" -> PieIconIds.ic_pie_functionality_plus
            else -> null
        }

    if (iconId != null) {
        // The 32dp icon button carries a spoken description for each direction, and its control
        // state follows enabled.
        com.privomex.pie2.components.PieIconButton(
            icon =
                com.privomex.pie2.components.IconContent.AccessibleIcon(
                    painter = com.privomex.pie2.components.painterRes(iconId),
                    contentDescription = if (label == "-") "Decrease quantity" else "Increase quantity",
                ),
            variant = com.privomex.pie2.components.ButtonKind.GhostSecondary,
            modifier = Modifier.size(32.dp),
            onClick = onClick,
            size = com.privomex.pie2.components.ButtonSize.Small,
            state = if (enabled) com.privomex.pie2.components.ControlState.Enabled else com.privomex.pie2.components.ControlState.Disabled,
        )
    } else {
        // Labels without an icon fall back to a plain text button
        TextButton(
            onClick = onClick,
            modifier = Modifier.width(30.dp).wrapContentHeight(),
            enabled = enabled,
            contentPadding = PaddingValues(0.dp),
            colors = ButtonDefaults.textButtonColors(contentColor = JetThemeValues.colors.contentColor, disabledContentColor = JetThemeValues.colors.contentDisabled),
        ) {
            Text(label, style = JetThemeValues.typography.labelStyle)
        }
    }
}

private fun passThroughIntB(n: Int): Int = n

@Composable
fun SmallActionButton(
    contentDescription: String,
    icon: Int,
    enabled: Boolean,
    modifier: Modifier = Modifier,
    size: androidx.compose.ui.unit.Dp = 40.dp,
    variant: CardVariant = CardVariant.Default,
    onClick: () -> Unit,
) {
    // When enabled, the variant picks the button kind; when not, every variant falls back to
    // Secondary.
    val kind =
        if (enabled) {
            when (variant) {
                CardVariant.Default -> com.privomex.pie2.components.ButtonKind.Secondary
                CardVariant.Brand -> com.privomex.pie2.components.ButtonKind.Primary
                CardVariant.Subdued -> com.privomex.pie2.components.ButtonKind.PrimaryAlternative
            }
        } else {
            when (variant) {
                CardVariant.Default -> com.privomex.pie2.components.ButtonKind.Secondary
                CardVariant.Brand -> com.privomex.pie2.components.ButtonKind.Secondary
                CardVariant.Subdued -> com.privomex.pie2.components.ButtonKind.Secondary
            }
        }
    // The control state is always Enabled, so the enabled flag only changes the button's kind and
    // its selected semantics.
    com.privomex.pie2.components.PieIconButton(
        icon =
            com.privomex.pie2.components.IconContent.AccessibleIcon(
                painter = com.privomex.pie2.components.painterRes(icon),
                contentDescription = contentDescription,
            ),
        variant = kind,
        modifier =
            modifier
                .size(size)
                .semantics { setSelectedSemantics(enabled, this) },
        onClick = onClick,
        size =
            if (size <= 32.dp) {
                // Sizes up to 32dp use ExtraSmall, sizes up to 48dp (including the 40dp default)
                // use Small, and larger sizes use Medium.
                com.privomex.pie2.components.ButtonSize.ExtraSmall
            } else if (size <= 48.dp) {
                com.privomex.pie2.components.ButtonSize.Small
            } else {
                com.privomex.pie2.components.ButtonSize.Medium
            },
        state = com.privomex.pie2.components.ControlState.Enabled,
    )
}

/**
 * These internal accessors read and write MutableState values; the list item uses them for its
 * in-flight flag.
 */
internal fun getBooleanState(boolValue: MutableState<Boolean>): Boolean = boolValue.value

internal fun setBooleanState(
    boolValue: MutableState<Boolean>,
    boolValue1: Boolean,
) {
    boolValue.value = boolValue1
}

internal fun getIntegerState(integerValue: MutableState<Int?>): Int? = integerValue.value

internal fun setIntegerState(
    integerValue: MutableState<Int?>,
    value: Int?,
) {
    integerValue.value = value
}

/**
 * Default command sink for HeroItemContent; commands given to it are dropped.
 */
private fun ignoreCommand(command: ConversationCommand) {
}

private fun noOp() {
}

@Composable
private fun CardCtaControls(
    modifier: Modifier = Modifier,
    button: CardAction.PrimaryButton,
    quantity: Int,
    onAction: () -> Unit = {},
    onQuantityChange: (Int) -> Unit,
    onQuantityPicked: (Int) -> Unit,
) {
    // A null quantityPicker means no spinner, and the button then sends a plain action command.
    val picker = button.quantityPicker
    // Per-button debounce: the button stays disabled for 600 ms after a tap.
    val disabled = remember(button.id) { mutableStateOf(false) }
    // The effect restarts whenever the flag changes and re-enables the button 600ms after it
    // became disabled. A button with a new id gets a fresh, enabled flag.
    LaunchedEffect(disabled.value) {
        if (disabled.value) {
            kotlinx.coroutines.delay(600)
            disabled.value = false
        }
    }
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        picker?.let { qp ->
            QuantitySpinner(
                quantity = quantity,
                min = qp.min,
                max = qp.max,
                step = qp.step,
                onChange = onQuantityChange
            )
        }
        // While disabled, the button shows its loading state, so two taps within 600ms send only
        // one command.
        PrimaryCtaButton(
            button,
            {
                // The flag is set before calling out, so a second click handled right after still
                // fails the guard.
                if (!disabled.value) {
                    disabled.value = true
                    onAction()
                    // Fires after onAction, whether or not the button has a quantity picker.
                    onQuantityPicked(quantity)
                }
            },
            enabled = !disabled.value
        )
    }
}

@Composable
private fun CardOverlayContainer(
    scrimAlpha: Float,
    padding: Dp,
    alignment: Alignment = Alignment.Center,
    content: @Composable BoxScope.() -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = scrimAlpha))
            .padding(padding),
        contentAlignment = alignment
    ) { content() }
}

@Composable
internal fun ContentCard(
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
    // The card shape also clips both overlay layers.
    val shape = AppTheme.shapes.card

    // Hint state, hidden again 6 s after it is shown
    val hintVisible = remember { mutableStateOf(false) }
    // The hint count starts as null and is cleared together with the hint; the hero callout shows
    // only while the count is exactly 0.
    val hintCount = remember { mutableStateOf<Int?>(null) }

    // Apply PulseState as a temporary scale animation when effects.pulse is active
    val pulseUntil = effects?.pulse?.untilEpochMs
    val pulseTimes = effects?.pulse?.times
    // The pulse deadline is compared with the clock only when the deadline or count changes, not
    // as time passes.
    val pulseActive by remember(pulseUntil, pulseTimes) {
        mutableStateOf(
            effects?.pulse?.let { System.currentTimeMillis() < it.untilEpochMs } ?: false
        )
    }
    // The scale starts at 1 and snaps back there whenever the pulse is inactive.
    val scale = remember { Animatable(1f) }
    // Single LaunchedEffect that repeats the pulse animation `times` (at least once) when the pulse is active
    LaunchedEffect(pulseActive, effects?.pulse?.times ?: 0) {
        if (!pulseActive) {
            scale.snapTo(1f)
            return@LaunchedEffect
        }
        // A count of 0 or null still pulses once. Each pulse takes 300ms, so a count of 3 runs for
        // 900ms.
        repeat((effects?.pulse?.times ?: 0).coerceAtLeast(1)) {
            // quick up
            scale.animateTo(1.06f, tween(120))
            // quick down
            scale.animateTo(1f, tween(180))
        }
    }

    // Hide hint after 6s
    LaunchedEffect(hintVisible.value) {
        // Clearing the count as well means that both values must be set again before the callout
        // can reappear.
        if (hintVisible.value) {
            delay(6000)
            hintVisible.value = false
            hintCount.value = null
        }
    }

    // Determine which indicator (if any) should be shown (priority: badge > progress)
    val now = System.currentTimeMillis()
    // now is read at composition, so an expired badge or progress disappears only on the next
    // recomposition. A badge and a progress indicator that are both still valid show the badge.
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
        // A Tap action is shown as an Add button carrying the tap's id, so a tap-only card still
        // gets a CTA; a real PrimaryButton wins when both exist.
        event.actions.filterIsInstance<CardAction.PrimaryButton>().firstOrNull()
            ?: event.actions.filterIsInstance<CardAction.Tap>().firstOrNull()?.let {
                CardAction.PrimaryButton(id = it.id, label = "Add")
            }
    }
    val picker = primaryButton?.quantityPicker
    // The picker's default is clamped into range: for example, min 1, max 10 and default 0 give 1.
    // Without a picker, the quantity is 1.
    val initialQuantity = picker?.let { it.default.coerceIn(it.min, it.max) } ?: 1

    // Quantity, reset when the card or its button changes
    val quantity = remember(event.id, primaryButton?.id) { mutableStateOf(initialQuantity) }
    // Keeps the remembered quantity in sync when the picker's starting value changes without a new
    // event id or button id.
    LaunchedEffect(initialQuantity) {
        quantity.value = initialQuantity
    }

    // Highlighted spec title
    val highlightedIndex = rememberSaveable(event.id) { mutableStateOf(0) }
    val haptics = LocalHapticFeedback.current
    // The thumb choice is kept per event id and starts at None; plain remember does not save it
    // across configuration changes.
    val selectedRate = remember(event.id) { mutableStateOf(ThumbDirection.None) }

    // Non-blank hero descriptions feed both the Show info toggle and the text of the info overlay.
    val selectedSpecTitles = remember(event) {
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
        if (topSectionWidth < minTopSectionWidth) minTopSectionWidth else topSectionWidth
    }
    // Apply PulseState scale to the whole card container
    Box(
        modifier = Modifier
            .graphicsLayer {
                // The pulse Animatable and the layer scope go to applyScaleAnimation; changes made
                // through a graphicsLayer affect drawing, not the card's measured layout.
                applyScaleAnimation(scale, this)
            }
    ) {
        // isSelected is passed to FloatingContentCard together with onCardAction, and it also
        // becomes isExpanded inside the body.
        FloatingContentCard(Modifier.fillMaxWidth(), isSelected, onCardAction) {
            // The card's content: header, hero or list items, hint, thumbs, info toggle and CTA.
            contentCardBody(
                sheetMaxHeight = rowHeight,
                event = event,
                selection = selection,
                onCommand = onCommand,
                isExpanded = isSelected,
                onAction = onTap,
                subheadline = text,
                infoItems = selectedSpecTitles,
                rateItem = rate,
                buttonItem = primaryButton,
                isTooltipShown = hintVisible,
                clickCount = hintCount,
                onClose = { onCardAction?.invoke() },
                widthRate = topSectionWidthPx,
                ctaSelection = quantity,
                selectedRateItem = selectedRate,
                haptics = haptics,
                onNegativeFeedback = { rateAction, card -> onPrimaryAction(rateAction.id, card.id) },
                isInfoVisible = flipLeft,
            )
        }

        // The indicator layer fills the card, is clipped to its shape, and cross-fades between
        // None, Badge and Progress.
        AnimatedContent(
            targetState = indicator,
            modifier = Modifier
                .matchParentSize()
                .clip(shape),
            transitionSpec = { createFadeSlideTransition(this) }
        ) { CardIndicatorOverlay(it) }

        // The info panel sits above the indicator at zIndex 1 and is shown only when it is toggled
        // on and there are descriptions to list.
        AnimatedContent(
            targetState = flipLeft.value && selectedSpecTitles.isNotEmpty(),
            modifier = Modifier
                .matchParentSize()
                .clip(shape)
                .zIndex(1f),
            transitionSpec = { createDirectionalSlideTransition(this) }
        ) { flipped -> AnimatedBlock(56.dp, selectedSpecTitles, flipped) }
    }
}

@Preview(showBackground = true)
@Composable
fun ContentCardView_PrimaryCtaPreview() {
    JetTheme {
        // The preview uses a single hero item and a PrimaryButton without a quantity picker, so
        // the CTA shows no spinner and the quantity starts at 1.
        ContentCard(
            event = RtaUiContentCardEvent(
                id = "preview",
                responseId = "preview",
                header = CardHeader(title = "Cappuccino"),
                content = ContentList(
                    items = listOf(
                        CardItem.HeroItem(
                            title = "Cappuccino",
                            description = "Espresso with steamed milk foam"
                        )
                    )
                ),
                actions = listOf(CardAction.PrimaryButton(id = "__primary__", label = "Add to order")),
            )
        )
    }
}

@Composable
private fun heroItemImage(item: CardItem.HeroItem, modifier: Modifier, shape: Shape) {
    // The brand logo is tinted with the brand content colour, clipped to the image shape, and
    // described by the hero title.
    Image(
        painter = painterResource(BrandDrawables.pie_logo_brand_universal_primary),
        contentDescription = item.title ?: "",
        contentScale = ContentScale.Fit,
        colorFilter = ColorFilter.tint(
            PieUtility.colors.contentBrand
        ),
        modifier = modifier.clip(shape = shape)
    )
}

@Composable
private fun heroItemFacts(item: CardItem.HeroItem, flowScope: FlowRowScope) {
    
    item.facts.forEach { fact ->
        FactBadge(fact)
    }
    
}

// Only the height (low 32 bits of the packed size) is stored.
private fun storeMeasuredHeight(state: MutableState<Int>, it: LayoutCoordinates) {
    state.value = it.size.height
}

private fun onRateUpToggle(
    feedback: HapticFeedback,
    onCommand: (ConversationCommand) -> Unit,
    rate: CardAction.Rate,
    event: RtaUiContentCardEvent,
    upDown: MutableState<UpDownState>,
) {
    // Tapping Up while Up is selected clears the choice and sends nothing; otherwise it selects
    // Up, replacing any Down.
    val current = upDown.value
    val next = if (current == UpDownState.Up) UpDownState.None else UpDownState.Up
    upDown.value = next
    if (next == UpDownState.Up) {
        // Each new Up comes with a confirm haptic and a rate command with value 1 and source
        // card_toolbar.
        feedback.performHapticFeedback(HapticFeedbackType.Confirm)
        onCommand(
            ConversationCommand.CardActionRateInvoke(
                rate.id, event.id, event.revision, 1, rate.itemIndex, "card_toolbar"
            )
        )
    }
}

private fun onRateDownToggle(
    feedback: HapticFeedback,
    onCommand: (ConversationCommand) -> Unit,
    rate: CardAction.Rate,
    event: RtaUiContentCardEvent,
    upDown: MutableState<UpDownState>,
    onCommandInvoke: (String, String) -> Unit,
) {
    val current = upDown.value
    // Down uses the same toggle; a new Down sends value -1 with a long-press haptic.
    val next = if (current == UpDownState.Down) UpDownState.None else UpDownState.Down
    upDown.value = next
    if (next == UpDownState.Down) {
        feedback.performHapticFeedback(HapticFeedbackType.LongPress)
        onCommand(
            ConversationCommand.CardActionRateInvoke(
                rate.id, event.id, event.revision, -1, rate.itemIndex, "card_toolbar"
            )
        )
        // Called after the rate command, with the event id first and the rate id second.
        onCommandInvoke(event.id, rate.id)
    }
}

private fun toggleExpanded(expanded: MutableState<Boolean>) {
    expanded.value = !expanded.value
}

internal fun CardItem.HeroItem.resolveHeroCompact(isPhoneLandscape: Boolean): Boolean {
    // DISH heroes are compact only in phone landscape, while HYGIENE and MAP heroes are compact
    // when they have no image data. Callers pass the result as isGuest, which drops the image and
    // the title's top spacing.
    return when (imageType) {
        HeroImageType.DISH -> {
            isPhoneLandscape
        }
        
        HeroImageType.HYGIENE, HeroImageType.MAP -> {
            imageData.isNullOrBlank()
        }
    }
}

// Vertical scrollbar drawn beside a lazy list; nothing is shown while no metrics are available.
@Composable
private fun LazyColumnScrollbar(
    listState: LazyListState,
    modifier: Modifier = Modifier,
    thickness: Dp = 8.dp,
    cornerRadius: Dp = 50.dp,
    minThumbHeight: Dp = 56.dp,
    thumbColor: Color = PieUtility.colors.scrollbar,
    trackColor: Color = Color.Transparent,
) {
    // derivedStateOf recomputes the metrics from the list state and notifies only when the result
    // changes; null metrics hide the scrollbar.
    val metrics by remember(listState) { derivedStateOf { computeScrollbarMetrics(listState) } }
    val scrollbarMetrics = metrics ?: return
    val proportionVisible = scrollbarMetrics.proportionVisible
    val thumbScrollFraction = scrollbarMetrics.rawScrollProgress
    BoxWithConstraints(
        modifier = modifier
            .fillMaxHeight()
            .width(thickness)
            .background(trackColor, RoundedCornerShape(cornerRadius))
    ) {
        val trackHeight = maxHeight
        // The thumb height follows the visible share of the list but stays between minThumbHeight
        // and the track height. A 300dp track with 25% visible gives 75dp; with 10% visible it
        // gives 56dp.
        val thumbHeight by animateDpAsState(
            targetValue = (trackHeight * proportionVisible).coerceIn(minThumbHeight, trackHeight),
            animationSpec = tween(180),
            label = "thumb-height"
        )
        // The thumb travels over the free part of the track: a 75dp thumb on a 300dp track at
        // progress 0.5 sits 112.5dp down.
        val thumbOffset by animateDpAsState(
            targetValue = (trackHeight - thumbHeight) * thumbScrollFraction,
            animationSpec = tween(140),
            label = "thumb-offset"
        )
        Box(
            modifier = Modifier
                .width(thickness)
                .height(thumbHeight)
                .offset(y = thumbOffset)
                .clip(RoundedCornerShape(cornerRadius))
                .background(thumbColor)
        )
    }
}

private fun setCounterValue(quantity: MutableState<Int>, value: Int) {
    quantity.value = value
}

private fun sendCardActionCommand(
    button: CardAction.PrimaryButton,
    event: RtaUiContentCardEvent,
    onCommand: (ConversationCommand) -> Unit,
    quantity: Int,
) {
    // With a quantity picker, the chosen quantity is sent; otherwise the quantity argument is not
    // used.
    val command = when {
        button.quantityPicker != null -> ConversationCommand.CardActionQuantityCommand(
            cardId = event.id, actionId = button.id, quantity = quantity
        )
        
        else -> ConversationCommand.CardActionCommand(cardId = event.id, actionId = button.id)
    }
    
    onCommand(command)
}

private fun createFadeSlideTransition(scope: AnimatedContentTransitionScope<*>): ContentTransform {
    // Both directions fade over 180ms, and size changes are not clipped.
    return with(scope) {
        (fadeIn(animationSpec = tween(180)) togetherWith fadeOut(animationSpec = tween(180))) using
            SizeTransform(clip = false)
    }
}

private fun createDirectionalSlideTransition(scope: AnimatedContentTransitionScope<*>): ContentTransform {
    // Slide offsets come from slideInOffset and slideOutOffset, given the full width; fade in
    // takes 180ms and fade out takes 160ms.
    return with(scope) {
        ((slideInHorizontally(initialOffsetX = { slideInOffset(it) }) + fadeIn(animationSpec = tween(180))) togetherWith
            (slideOutHorizontally(targetOffsetX = { slideOutOffset(it) }) + fadeOut(animationSpec = tween(160)))) using
            SizeTransform(clip = false)
    }
}

@Composable
private fun PrimaryCtaButton(
    button: CardAction.PrimaryButton,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    val sizeVariant = ComponentSize2.SmallExpressive
    // Each button style maps to one PieButton variant.
    val variant = when (button.style) {
        CardAction.PrimaryButton.ButtonStyle.PRIMARY -> ButtonVariant2.Primary
        CardAction.PrimaryButton.ButtonStyle.SECONDARY -> ButtonVariant2.Secondary
    }
    val label = button.label
    // A disabled CTA is shown as Loading, with the label as its description, rather than as a
    // greyed-out button.
    val loadableState = if (enabled) LoadableToggleState.Enabled else LoadableToggleState.Loading(
        contentDescription = button.label
    )
    
    PieButton(
        label,
        onClick,
        variant,
        size = sizeVariant,
        toggleState = loadableState
    )
}
