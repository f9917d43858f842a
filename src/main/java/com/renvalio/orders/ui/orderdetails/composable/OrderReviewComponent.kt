/*
 * Renders a read-only view of an order review: a title, the reviewer's name and date, one row per
 * rated category, and any written comments. OrderReviewContent owns one width state that every
 * ReviewScore row reads as its label's minimum width. Each row reports its measured label size
 * back through a layout callback. As a result, all labels settle on the widest one, and the
 * ratings line up. Each row shows either an emoji rating or a static star rating.
 */
package com.renvalio.orders.ui.orderdetails.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp

import app.order.model.OrderRating
import app.order.model.OrderReviewUiModel
import app.orders.preview.EmptyPreviewProvider
import app.orders.preview.ReviewPreviewProvider
import app.resources.orders.OrdersStrings
import app.resources3.StringResources
import app.theme.JetBridgeTheme

import com.privomex.pie2.components.IconSize
import com.privomex.pie2.components.PieRating
import com.privomex.pie2.components.RatingState

import app.theme3.JetThemeValues

import app.ui.AccessibleSlider
import app.ui.KeyBuilder
import app.ui.intPxToDp

/**
 * Top padding depends on isMarginBefore: true gives spacings.small, and false gives
 * spacings.large. The other sides are fixed.
 */
@Composable
internal fun OrderReviewContent(
    uiModel: OrderReviewUiModel,
    modifier: Modifier = Modifier,
    isMarginBefore: Boolean = true
) {
    val colors = JetThemeValues.colors
    val spacings = JetThemeValues.spacings
    val typography = JetThemeValues.typography
    Column(
        modifier = modifier
            .background(colors.surface)
            .fillMaxWidth()
            .padding(
                start = spacings.medium,
                top = if(isMarginBefore)spacings.small else spacings.large,
                end = spacings.medium,
                bottom = spacings.small
            ),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(OrdersStrings.orders_label_your_review),
                color = colors.onSurface,
                style = typography.titleMedium,
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("order_review_title")
            )
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    modifier = Modifier
                        .testTag("order_reviewer_name"),
                    text = uiModel.reviewerName,
                    color = colors.onSurface,
                    style = typography.bodyLarge,
                )
                // Separator between the name and the date, drawn in the date's smaller style.
                Text(
                    text = "·",
                    color = colors.onSurface,
                    style = typography.bodySmall,
                )
                Text(
                    modifier = Modifier
                        .testTag("order_review_date"),
                    text = uiModel.reviewDate,
                    color = colors.onSurface,
                    style = typography.bodySmall,
                )
            }
        }
        // Widest category label measured so far; all labels take it as their minimum width so the scores line up.
        val scoreWidth = remember { mutableStateOf(52) }
        // When a row reports a wider label, the shared state rises and every row recomposes with
        // the larger minimum. The callback is remembered per position, so each row keeps a stable
        // lambda across recompositions.
        uiModel.scores.forEachIndexed { index, reviewScoreUiModel ->
            ReviewScore(
                score = reviewScoreUiModel,
                maxWidth = scoreWidth.getScoreValue(),
                index = index,
                onWidthChanged = remember {
                    { size -> scoreWidth.updateMaxWidth(size) }
                }
            )
        }
        // When comments is null, no text is added and the column ends with the score rows.
        uiModel.comments?.let {
            Text(
                modifier = Modifier
                    .testTag("order_review_comments"),
                text = it,
                color = colors.onSurface,
                style = typography.bodySmall,
            )
        }
    }
}

/**
 * Renders the review in JetBridgeTheme(true) with models from ReviewPreviewProvider.
 */
@Composable
private fun OrderReviewPreview(
    @PreviewParameter(ReviewPreviewProvider::class) uiModel: OrderReviewUiModel,
) {
    JetBridgeTheme(true) {
        OrderReviewContent(uiModel)
    }
}

/**
 * Same as above, but the models come from EmptyPreviewProvider.
 */
@Composable
private fun OrderReviewPreviewWithEmojiRating(
    @PreviewParameter(EmptyPreviewProvider::class) uiModel: OrderReviewUiModel,
) {
    JetBridgeTheme(true) {
        OrderReviewContent(uiModel)
    }
}

/**
 * maxWidth is in pixels and is converted to dp with the current density. It is only a floor, so a
 * longer label still lays out wider and then reports its larger size through onWidthChanged. index
 * only feeds the star rating's test tag.
 */
@Composable
private fun ReviewScore(
    score: OrderReviewUiModel.ReviewScoreUiModel,
    maxWidth: Int,
    index: Int,
    onWidthChanged: (IntSize) -> Unit
) {
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.spacedBy(24.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            modifier = Modifier
                .widthIn(min = maxWidth.intPxToDp(LocalDensity.current))
                .testTag("order_review_category")
                .onGloballyPositioned(remember(onWidthChanged) { { onWidthChanged(it.size) } }),
            text = stringResource(score.category.title),
            color = JetThemeValues.colors.onSurface,
            style = JetThemeValues.typography.bodySmall,
        )

        // Resolved outside the branch so the remembered formatter below is keyed on the text. It
        // is filled with the current value and the maximum.
        val detailedOrderReviewDescription = stringResource(StringResources.restaurant_rating)

        // The emoji view is used only for a DeliveryCollectionExperience category whose
        // useEmojiInterface flag is set. Any other category, including
        // DeliveryCollectionExperience without the flag, gets stars.
        if (score.category is OrderReviewUiModel.ReviewCategory.DeliveryCollectionExperience &&
            score.category.useEmojiInterface
        ) {
            // Display only: there is no change callback and it is never selected. The numeric
            // score is mapped through OrderRating.fromValue.
            EmojiRating(
                modifier = Modifier
                    .testTag("order_review_emoji_score"),
                onRatingChanged = null,
                rating = OrderRating.fromValue(score.score),
                isSelected = false,
                size = SheetSize.Medium
            )
        } else {
            // The test tag gets the row index appended through KeyBuilder, so each row's stars can
            // be found separately.
            PieRating(
                modifier = Modifier
                    .testTag(with(KeyBuilder) { "order_review_star_score".formatKey(index) }),
                ratingState = RatingState.StaticRating(score.score),
                iconSize = IconSize.Large,
                accessibleSlider = AccessibleSlider(
                    stateDescription = remember(detailedOrderReviewDescription) {
                        { value: Float, max: Int ->
                            detailedOrderReviewDescription.format(value, max)
                        }
                    }
                )
            )
        }
    }
}

/**
 * Reading the value during composition subscribes the caller to later changes.
 */
private fun MutableState<Int>.getScoreValue(): Int = value
private fun MutableState<Int>.setScoreValue(v: Int) {
    value = v
}

/**
 * Only raises the stored width, never lowers it. Example: with the state at 52, an 80 px label
 * sets it to 80; a later 60 px label leaves it at 80.
 */
private fun MutableState<Int>.updateMaxWidth(size: IntSize) {
    if (getScoreValue() < size.width) {
        setScoreValue(size.width)
    }
}
