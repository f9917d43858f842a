/*
 * Shows a list of content-card events as a horizontally paged carousel sized to the screen, with a
 * row of dots under it that marks the current card. When there are several cards, the carousel
 * loops over a near-endless page count that starts at a multiple of the card count. Each page is
 * mapped back to a card by modulo, and pages away from the settled one are drawn smaller and
 * fainter. A single card is laid out without looping, with start padding only and no dots.
 * Commands, hint checks, tooltip text and selections are handed through unchanged to each
 * ContentCard.
 */
package com.privomex.assistant.sdk.ui.chat

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import com.privomex.assistant.sdk.clients.realtime.model.events.client.ConversationCommand
import com.privomex.assistant.sdk.realtime.uievents.RtaUiContentCardEvent
import com.privomex.assistant.sdk.ui.realtime.cards.ContentCard
import com.privomex.assistant.sdk.vm.CardSelection
import kotlin.math.abs
import app.theme3.JetThemeValues

/**
 * Threshold on the smaller screen side; below it the layout is treated as compact.
 */
private val compactWidthDp = 600.dp

/**
 * Renders card carousel.
 */
@Composable
fun ContentCardCarousel(
    cards: List<RtaUiContentCardEvent>,
    modifier: Modifier = Modifier,
    onCommand: (ConversationCommand) -> Unit = {},
    shouldNotDismiss: (String) -> Boolean = { false },
    flowId: String? = null,
    selections: Map<String, CardSelection> = emptyMap(),
    unsupportedTapTooltipText: String? = null,
) {
    // Returning here also keeps the modulo arithmetic further down from dividing by zero.
    if (cards.isEmpty()) return

    val configuration = LocalConfiguration.current
    val screenWidth = configuration.screenWidthDp.dp
    val screenHeight = configuration.screenHeightDp.dp
    // Using the smaller side keeps a phone compact in landscape too, e.g. 800x400 dp gives 400 dp,
    // below 600 dp.
    val minWidth = minOf(screenWidth, screenHeight)
    val isCompact = minWidth < compactWidthDp
    val isLandscape = screenWidth > screenHeight

    BoxWithConstraints(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.CenterStart
    ) {
        val spacings = JetThemeValues.spacings
        val pageSpacing = spacings.horizontalPadding
        val minPadding = spacings.itemSpacing

        val isSingle = cards.size <= 1
        val loop = !isSingle

        // Share of the available width each card takes when several are shown, e.g. maxWidth 360
        // dp on a compact screen gives 288 dp cards.
        val viewportFraction = when {
            isCompact -> 0.8f
            isLandscape -> 0.4f
            else -> 0.6f
        }

        // Only read when there is a single card, as a cap on its width.
        val lastCardWidth = when {
            isCompact -> maxWidth - (2 * pageSpacing)
            isLandscape -> maxWidth * 0.4f
            else -> maxWidth * 0.6f
        }

        // For a lone card, e.g. a non-compact portrait maxWidth of 800 dp with 16 dp spacing, the
        // result is min(768, 480) = 480 dp.
        val itemWidth = if (isSingle) {
            minOf(maxWidth - (2 * pageSpacing), lastCardWidth)
        } else {
            maxWidth * viewportFraction
        }
        // Splits the leftover width evenly so the current card sits centered, e.g. (360 - 288) / 2
        // = 36 dp per side; the result is clamped so it never goes negative.
        val sidePadding = if (isSingle) {
            pageSpacing
        } else {
            ((maxWidth - itemWidth) / 2).coerceAtLeast(0.dp)
        }

        val cardCount = cards.size
        // A looping carousel uses a practically endless page count and starts in its middle.
        val pageCount = if (loop) Int.MAX_VALUE else cardCount
        // Rounds the middle of Int.MAX_VALUE down to a multiple of cardCount, so the first page
        // shows card 0 with room to swipe far either way; with 4 cards, 1073741823 becomes
        // 1073741820.
        val initialPage = remember(cardCount, loop) {
            if (loop && cardCount != 0) {
                val virtualCenter = pageCount / 2
                virtualCenter - (virtualCenter % cardCount)
            } else {
                0
            }
        }

        val pagerState = rememberPagerState(initialPage = initialPage) { pageCount }
        // rememberPagerState keeps its earlier page, so this re-centers the pager whenever the
        // number of cards changes.
        LaunchedEffect(cardCount) {
            if (cardCount > 0) {
                pagerState.scrollToPage(initialPage)
            }
        }

        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .graphicsLayer { clip = false },
                contentPadding = if (isSingle) {
                    PaddingValues(start = pageSpacing)
                } else {
                    PaddingValues(horizontal = sidePadding)
                },
                pageSize = PageSize.Fixed(itemWidth),
                pageSpacing = minPadding
            ) { page ->
                val effectiveCount = cardCount
                val scaleMin = 0.92f
                val scaleMax = 1.0f
                val alphaMin = 0.7f
                val animationRange = (scaleMax - scaleMin)

                // Distance of this page from the current one, including the drag fraction, e.g.
                // currentPage 10, page 11 and offset 0.25 give |10 - 11 + 0.25| = 0.75.
                val pageDistance = abs(
                    pagerState.currentPage -
                        page +
                        pagerState.currentPageOffsetFraction
                )
                // At distance 0.75, scale is 1 - 0.08 * 0.75 = 0.94 and alpha is 1 - 0.3 * 0.75 =
                // 0.775; the clamp makes every page one or more steps away look the same.
                val scale = 1f - (animationRange * pageDistance.coerceIn(0f, 1f))
                val alpha = 1f - (
                    (1f - alphaMin) *
                        pageDistance.coerceIn(0f, 1f)
                    )

                // Adding the count before the second modulo keeps the index non-negative; e.g.
                // page 1073741821 with 4 cards maps to card 1.
                val pageIndex = ((page % effectiveCount) + effectiveCount) % effectiveCount

                Row(
                    modifier = Modifier
                        .width(itemWidth)
                        .wrapContentHeight()
                        .graphicsLayer {
                            clip = false
                            scaleX = scale
                            scaleY = scale
                            this.alpha = alpha
                        }
                        .padding(horizontal = 0.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // The selection is looked up by card id and is null for cards with no entry.
                    ContentCard(
                        event = cards[pageIndex],
                        onCommand = onCommand,
                        onHint = shouldNotDismiss,
                        text = unsupportedTapTooltipText,
                        selection = selections[cards[pageIndex].id]
                    )
                }
            }

            // Dots appear only when more than one card is shown.
            if (!isSingle) {
                Spacer(Modifier.height(8.dp))
                // The dot index uses the same modulo mapping as the pages, so it follows the
                // pager's current page across wrap-arounds.
                Row(
                    modifier = Modifier.wrapContentWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    content = {
                        val count = cards.size
                        val currentIndex = ((pagerState.currentPage % count) + count) % count
                        repeat(count) { idx ->
                            val selected = currentIndex == idx
                            val shape = RoundedCornerShape(50)
                            // The selected dot gets a solid fill; the others get a base fill with
                            // a 1.5 dp ring in the active colour.
                            val selectedModifier = if (selected) {
                                Modifier.background(JetThemeValues.colors.activeIndicator)
                            } else {
                                Modifier
                                    .background(JetThemeValues.colors.indicatorBase)
                                    .border(
                                        1.5.dp,
                                        JetThemeValues.colors.activeIndicator,
                                        shape
                                    )
                            }
                            Box(
                                modifier = Modifier
                                    .padding(3.dp)
                                    .size(8.dp)
                                    .clip(shape)
                                    .then(selectedModifier)
                            )
                        }
                    }
                )
            }
        }
    }
}
