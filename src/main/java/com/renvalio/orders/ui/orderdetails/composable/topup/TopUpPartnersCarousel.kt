/*
 * Renders an order's top-up offer as a header followed by a horizontally scrolling row of partner
 * cards. TopUpPartnersCarousel fires the model's view action once, draws the header from
 * topUpOrder.header, and hosts a LazyRow whose items buildPartnerItems emits, one TopUpPartnerCard
 * per partner. A single LazyListState and the impression callback are handed to every card.
 * isMenuLoading both dims the row and marks each card disabled, and the row and its items carry
 * collection semantics for accessibility.
 */
package com.renvalio.orders.ui.orderdetails.composable.topup

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.CollectionInfo
import androidx.compose.ui.semantics.CollectionItemInfo
import androidx.compose.ui.semantics.collectionInfo
import androidx.compose.ui.semantics.collectionItemInfo
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.PreviewFontScale
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.tooling.preview.PreviewParameter

import app.order.model.OrderTopUpOrderUiModel
import app.order.model.TopUpPartnerCardUiModel

import app.orders.preview.TrackingInfoPreviewProvider

import app.theme.JetBridgeTheme

import app.theme3.AppTheme

/**
 * Preview rendered once per sample from TrackingInfoPreviewProvider, in light and dark modes and
 * at several font scales, with no-op callbacks.
 */
@PreviewLightDark
@PreviewFontScale
@Composable
private fun OrderTopUpComponentPreview(
    @PreviewParameter(TrackingInfoPreviewProvider::class) topUpOrder: OrderTopUpOrderUiModel
) = JetBridgeTheme(true) {
    TopUpPartnersCarousel(
        topUpOrder = topUpOrder,
        onPartnerClick = {},
        trackTopUpCardImpression = {},
    )
}

@Composable
fun TopUpPartnersCarousel(
    topUpOrder: OrderTopUpOrderUiModel,
    onPartnerClick: (String) -> Unit,
    trackTopUpCardImpression: suspend (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Remembered so the row and every card share one state instance that keeps its scroll position
    // across recompositions.
    val lazyListState = rememberLazyListState()
    // Keyed on Unit, so the view action runs only on the first composition and is not re-run when
    // a new topUpOrder arrives; a null action is skipped.
    LaunchedEffect(Unit) {
        topUpOrder.topUpOrderEventViewAction?.invoke()
    }
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .testTag("top_up_order_banner_test_tag"),
        color = AppTheme.colors.surfaceBackground
    ) {
        Column(
            modifier = Modifier.padding(vertical = AppTheme.spacings.contentSpacing),
            verticalArrangement = Arrangement.spacedBy(AppTheme.spacings.itemSpacing),
            horizontalAlignment = Alignment.Start
        ) {
            with(topUpOrder.header) {
                TopUpCarouselHeader(
                    timerState = timerUiModel,
                    title = title,
                    subTitle = subtitle,
                    contentDescription = contentDescription,
                    onClick = moreInfoAction,
                    onClickLabel = moreInfoIconContentDescription
                )
            }

            // The row is drawn at half opacity while isMenuLoading is true, while the cards
            // themselves receive the same flag as isDisabled.
            LazyRow(
                modifier = Modifier.wrapContentHeight()
                    .semantics(mergeDescendants = true) {
                        // Describes the row as a one-row grid with one column per partner, so
                        // three partners give 1 by 3, matching the columnIndex that
                        // buildPartnerItems sets on each item.
                        collectionInfo = CollectionInfo(
                            rowCount = 1,
                            columnCount = topUpOrder.partners.size
                        )
                    }
                    .alpha(if (topUpOrder.isMenuLoading) 0.5f else 1f),
                state = lazyListState,
                contentPadding = PaddingValues(horizontal = AppTheme.spacings.contentSpacing),
                horizontalArrangement = Arrangement.spacedBy(AppTheme.spacings.itemSpacing)
            ) {
                buildPartnerItems(
                    topUpOrder = topUpOrder,
                    lazyListState = lazyListState,
                    trackTopUpCardImpression = trackTopUpCardImpression,
                    onPartnerClick = onPartnerClick,
                    lazyListScope = this
                )
            }
        }
    }
}

/**
 * Takes the LazyListScope as a plain parameter, and the caller passes its own receiver, so the
 * items land in the enclosing LazyRow.
 */
private fun buildPartnerItems(
    topUpOrder: OrderTopUpOrderUiModel,
    lazyListState: LazyListState,
    trackTopUpCardImpression: suspend (String) -> Unit,
    onPartnerClick: (String) -> Unit,
    lazyListScope: LazyListScope
) {
    // Inside this block, size and this[index] refer to the partners list, the same list read again
    // as topUpOrder.partners[itemIndex].
    with(topUpOrder.partners) {
        lazyListScope.items(
            count = size,
            key = { index -> getPartnerKey(index, this[index]) }
        ) { itemIndex ->
            TopUpPartnerCard(
                partner = topUpOrder.partners[itemIndex],
                index = itemIndex,
                lazyListState = lazyListState,
                trackTopUpCardImpression = trackTopUpCardImpression,
                onPartnerClick = onPartnerClick,
                isDisabled = topUpOrder.isMenuLoading,
                modifier = Modifier.semantics {
                    // The item's column matches its list position, and the row is always 0 because
                    // the carousel has only one row.
                    collectionItemInfo = CollectionItemInfo(
                        rowIndex = 0,
                        rowSpan = 1,
                        columnIndex = itemIndex,
                        columnSpan = 1
                    )
                }
            )
        }
    }
}

/**
 * The index is ignored and the partner id alone is the key, so a card's state follows its partner
 * if the list reorders; LazyRow requires keys to be unique, so ids must not repeat.
 */
private fun getPartnerKey(index: Int, item: TopUpPartnerCardUiModel): Any = item.id
