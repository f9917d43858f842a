/*
 * Draws a vertically scrolling deck of horizontally scrolling lanes of cards, and pages at both
 * levels. ZenroNorWall owns the outer list state and sends a deck_page request when the first
 * visible item reaches the last lane. Each ZenroNorLaneRow owns its row state and sends a
 * lane_page request when the last visible card is within two of the end. At both levels a loading
 * flag blocks repeat requests and adds two skeleton items, and it resets when the size or the
 * cursor changes. New pages reach this code only through a new deckState.
 */
package com.privomex.assistant.sdk.ui.realtime.menu

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import app.theme3.AppTheme

import com.privomex.assistant.sdk.clients.realtime.model.events.client.ConversationCommand
import com.privomex.assistant.sdk.realtime.uievents.RtaUiContentCardEvent

import kotlinx.coroutines.flow.distinctUntilChanged

import zenronor.ZenroNorLane
import zenronor.ZenroNorState

/**
 * Used for both the header and footer spacers, and because the header spacer sits at list index 0,
 * lane j is at index j + 1.
 */
private val DeckEdgeSpacerHeight: Dp = 140.dp

@Composable
fun ZenroNorWall(
    deckState: ZenroNorState,
    modifier: Modifier = Modifier,
    onCardSelected: (RtaUiContentCardEvent) -> Unit = {},
    onLoadMoreLane: (ConversationCommand.ZenroNorRequestCommand) -> Unit = {},
    onLoadMoreDeck: (ConversationCommand.ZenroNorRequestCommand) -> Unit = {}
) {
    // Keyed on flowId, so a new flow starts from the top instead of keeping the old scroll offset.
    val deckListState = remember(deckState.flowId) { LazyListState() }
    // Keyed on nextCursor, so a new cursor recreates the flag as false.
    var deckLoading by remember(deckState.nextCursor) { mutableStateOf(false) }
    val edgeSpacerHeight = DeckEdgeSpacerHeight

    // Also clears the flag when the lane count changes but the cursor does not, which the remember
    // key above would miss.
    LaunchedEffect(deckState.lanes.size, deckState.nextCursor) {
        deckLoading = false
    }

    // Request the next page of lanes once the last lane comes into view.
    LaunchedEffect(deckState.lanes.size, deckState.hasMore, deckState.nextCursor) {
        // With no further page or no cursor, no collector runs, so scrolling sends nothing until
        // these keys change and restart the effect.
        if (!deckState.hasMore || deckState.nextCursor == null) return@LaunchedEffect

        // Watches the first visible index, not the last, and distinctUntilChanged sends each index
        // value through only once in a row.
        snapshotFlow { deckListState.layoutInfo.visibleItemsInfo.firstOrNull()?.index }
            .distinctUntilChanged()
            .collect { idx ->
                idx ?: return@collect
                // With 5 lanes at indices 1 to 5, this fires once the first visible index is 4,
                // which is the fourth lane at the top. With no lanes the bound is -1, so any
                // visible item, even the header spacer, triggers it.
                if (idx >= deckState.lanes.size - 1) {
                    // Blocks repeat requests as the index keeps changing before the page arrives.
                    if (!deckLoading) {
                        deckLoading = true
                        // categoryId is null here, while the lane request below passes its lane's
                        // id.
                        onLoadMoreDeck(
                            ConversationCommand.ZenroNorRequestCommand(
                                flowId = deckState.flowId,
                                categoryId = null,
                                cursor = deckState.nextCursor,
                                reason = "deck_page"
                            )
                        )
                    }
                }
            }
    }

    LazyColumn(
        modifier = modifier.fillMaxWidth(),
        state = deckListState,
        contentPadding = PaddingValues(vertical = AppTheme.spacings.medium),
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacings.small)
    ) {
        item(key = "deck_header_spacer") {
            Spacer(modifier = Modifier.height(edgeSpacerHeight))
        }

        val lanes = deckState.lanes
        // Rows are keyed by categoryId, so ids must be unique within the deck, because lazy lists
        // reject duplicate keys.
        items(
            count = lanes.size,
            key = { index -> lanes[index].categoryId },
            contentType = { null }
        ) { index ->
            ZenroNorLaneRow(deckState.flowId, lanes[index], onCardSelected, onLoadMoreLane)
        }

        // Two placeholder rows go after the last lane and before the footer spacer, and they stay
        // only while a deck page is pending.
        if (deckLoading) {
            items(
                count = 2,
                key = { index -> "deck_skeleton_$index" },
                contentType = { null },
            ) {
                // Each placeholder passes its item scope and its index, 0 or 1, to
                // rowSkeletonLambda.
                ZenroNorWallSingletons.rowSkeletonLambda(this, it)
            }
        }

        item(key = "deck_footer_spacer") {
            Spacer(modifier = Modifier.height(edgeSpacerHeight))
        }
    }
}

/**
 * Shows one lane's title and cards, and pages its own cards on its own, apart from the deck.
 */
@Composable
private fun ZenroNorLaneRow(
    flowId: String,
    lane: ZenroNorLane,
    onCardSelected: (RtaUiContentCardEvent) -> Unit,
    onLoadMoreLane: (ConversationCommand.ZenroNorRequestCommand) -> Unit
) {
    // Keyed on categoryId, so each lane keeps its own horizontal position while the deck
    // recomposes.
    val laneState = remember(lane.categoryId) { LazyListState() }
    // Recreated as false when the lane or its cursor changes.
    var laneLoading by remember(lane.categoryId, lane.nextCursor) { mutableStateOf(false) }
    val typography = rememberZenroNorTypography()

    LaunchedEffect(lane.categoryId, lane.cards.size, lane.nextCursor) {
        laneLoading = false
    }

    // Request the next page of cards once the lane is scrolled near its end.
    LaunchedEffect(lane.categoryId, lane.hasMore, lane.nextCursor) {
        // Lanes without a further page or cursor never start a collector.
        if (!lane.hasMore || lane.nextCursor == null) return@LaunchedEffect

        // Uses the last visible index, so paging begins before the final card is fully reached.
        snapshotFlow { laneState.layoutInfo.visibleItemsInfo.lastOrNull()?.index }
            .distinctUntilChanged()
            .collect { idx ->
                idx ?: return@collect
                // The row has no leading spacer, so card i sits at index i. With 10 cards, this
                // fires once the last visible card is index 8 or later.
                if (idx >= lane.cards.size - 2) {
                    // Stays true until the card count, cursor or lane changes, so each cursor is
                    // requested once.
                    if (!laneLoading) {
                        laneLoading = true
                        onLoadMoreLane(
                            ConversationCommand.ZenroNorRequestCommand(
                                flowId = flowId,
                                categoryId = lane.categoryId,
                                cursor = lane.nextCursor,
                                reason = "lane_page"
                            )
                        )
                    }
                }
            }
    }

    Column(modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = AppTheme.spacings.large)) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                modifier = Modifier.weight(1f),
                text = lane.displayName,
                color = AppTheme.colors.text,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = typography.heading
            )
        }

        androidx.compose.foundation.layout.Spacer(modifier = Modifier.height(AppTheme.spacings.medium))

        // This padding adds to the Column's horizontal padding, so the cards are inset twice.
        LazyRow(
            state = laneState,
            contentPadding = PaddingValues(horizontal = AppTheme.spacings.large),
            horizontalArrangement = Arrangement.spacedBy(AppTheme.spacings.medium)
        ) {
            val cards = lane.cards
            // Cards are keyed by id, so ids must be unique within a lane.
            items(
                count = cards.size,
                key = { index -> cards[index].id },
                contentType = { null }
            ) { index ->
                MiniMenuCard(cards[index], onClick = onCardSelected)
            }

            if (laneLoading) {
                items(
                    count = 2,
                    key = { index -> "lane_${lane.categoryId}_$index" },
                    contentType = { null },
                ) {
                    ZenroNorWallSingletons.singleSkeletonLambda(this, it)
                }
            }
        }
    }
}
