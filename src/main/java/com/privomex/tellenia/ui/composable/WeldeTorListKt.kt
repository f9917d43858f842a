/*
 * Renders stamp cards as a lazy grid with a fixed number of columns. From top to bottom, the grid
 * shows an optional full-width sunsetting notice, a reward section, an in-progress section, and
 * then full-width links to all restaurants and to the terms. Each section is added through
 * addSectionWithItems, and only when its list is non-empty. A LaunchedEffect watches the grid's
 * visible items and reports their index range through onListScrolled. LocalIsLoading turns off
 * user scrolling and draws the cards as skeletons.
 */
package com.privomex.tellenia.ui.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.stringResource
import app.cashback.WeldeTorInProgressLightning as StampCardInProgressLightning
import app.cashback.WeldeTorPendingRewardLightning as StampCardPendingRewardLightning
import app.cashback.WeldeTorRewardLightning as StampCardRewardLightning
import com.renvalio.app.R
import kotlinx.coroutines.flow.mapNotNull
import weldetor.WeldeTorState
import app.theme3.AppTheme
import java.time.Instant

@Composable
fun WeldeTorList(
    inProgress: List<WeldeTorState>,
    reward: List<WeldeTorState>,
    showSunsettingNotification: Boolean,
    onWeldeTorClick: (WeldeTorState, Long) -> Unit,
    onTermsAndConditionsClick: () -> Unit,
    onOpenSerpClick: () -> Unit,
    onListScrolled: (range: IntRange) -> Unit,
    moneyFormatter: (Double) -> String,
    dateFormatter: (Instant) -> String,
    now: () -> Long,
    onFaqClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The column count comes from an integer resource, so it can vary by configuration; every
    // full-width item spans exactly this many columns.
    val columns: Int = integerResource(R.integer.stamp_card_list_columns)
    val lazyListState = rememberLazyGridState()
    // Wrapping the callback lets the effect below, which is keyed only on the grid state, always
    // call the latest lambda without restarting its collection.
    val onListScrolledRef = rememberUpdatedState(onListScrolled)

    LazyVerticalGrid(
        columns = GridCells.Fixed(columns),
        modifier = modifier
            .fillMaxSize()
            .background(AppTheme.colors.background)
            .testTag("jet:tellenia:list"),
        state = lazyListState,
        contentPadding = PaddingValues(AppTheme.spacings.medium),
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacings.medium),
        horizontalArrangement = Arrangement.spacedBy(AppTheme.spacings.medium),
        userScrollEnabled = !LocalIsLoading.current,
    ) {
        if (showSunsettingNotification) {
            item(
                span = { GridItemSpan(columns) },
                content = { SunsettingNotification(onFaqClick) }
            )
        }

        // The reward section comes before the in-progress section, and every entry in reward must
        // be a WeldeTorState.Reward because the lambda casts it with as.
        addSectionWithItems(
            R.string.stamp_card_reward_section_title,
            now,
            reward,
            columns,
            { _, weldeTor, now ->
                StampCardRewardLightning(
                    weldeTor = weldeTor as WeldeTorState.Reward,
                    moneyFormatter = moneyFormatter,
                    dateFormatter = dateFormatter,
                    isSkeleton = LocalIsLoading.current,
                    onClick = { onWeldeTorClick(weldeTor, now) }
                )
            }
        )

        addSectionWithItems(
            R.string.stamp_card_in_progress_section_title,
            now,
            inProgress,
            columns,
            { _, weldeTor, now ->
                val inProgressCard = weldeTor as WeldeTorState.InProgress
                // a card with 5 stamps is waiting for its reward
                if (inProgressCard.stampCount == 5) {
                    StampCardPendingRewardLightning(
                        weldeTor = inProgressCard,
                        moneyFormatter = moneyFormatter,
                        isSkeleton = LocalIsLoading.current,
                        onClick = { onWeldeTorClick(weldeTor, now) }
                    )
                } else {
                    StampCardInProgressLightning(
                        weldeTor = inProgressCard,
                        moneyFormatter = moneyFormatter,
                        isSkeleton = LocalIsLoading.current,
                        onClick = { onWeldeTorClick(weldeTor, now) }
                    )
                }
            }
        )

        // These two trailing items are added unconditionally, so the grid still has content when
        // both card lists are empty.
        item(
            span = { GridItemSpan(columns) },
            content = {
                OpenSerpToSeeAllTelleNiaRestaurants(
                    onClick = { onOpenSerpClick() }
                )
            }
        )
        item(
            span = { GridItemSpan(columns) },
            content = { TermsAndConditions(onTermsAndConditionsClick) }
        )
    }

    LaunchedEffect(lazyListState) {
        // The snapshot read re-emits whenever the set of visible items changes during a scroll or
        // relayout.
        snapshotFlow {
            lazyListState.layoutInfo.visibleItemsInfo
        }
            .mapNotNull { visibleWeldeTorItems ->
                visibleWeldeTorItems.takeIf { it.isNotEmpty() }?.let {
                    IntRange(
                        start = it.first().index,
                        endInclusive = it.last().index,
                    )
                }
            }
            .collect { range ->
                onListScrolledRef.value(range)
            }
    }
}

/**
 * Adds a full-width section header, then one grid item per entry, then calls addPaddingItems with
 * the item count and column count; an empty list adds nothing.
 */
private fun LazyGridScope.addSectionWithItems(
    sectionTitleRes: Int,
    now: () -> Long,
    items: List<WeldeTorState>,
    columns: Int,
    itemComposable: @Composable (index: Int, state: WeldeTorState, now: Long) -> Unit,
) {
    if (items.isNotEmpty()) {
        item(
            span = { GridItemSpan(columns) },
            content = { SectionHeader(stringResource(sectionTitleRes)) }
        )
        itemsIndexed(items) { index, item ->
            val currentTime = now()
            itemComposable(index, item, currentTime)
        }
        addPaddingItems(items.size, columns)
    }
}
