/*
 * Draws one tappable row of a category list: the title with an optional offer badge beside it, an
 * optional one-line preview, a check icon when the row is the selected one, and a divider below.
 * CategoryItem builds the row and hands the badge to CategoryOfferBadge and the icon to
 * CategorySelectionIcon. A tap anywhere on the row sends the category's categoryId to
 * clickListener. The previews at the end feed sampleCategory through CategoryItem with a short and
 * a long offer text.
 */
package com.renvalio.menu.ui.adapter.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.basket.display.DisplayCategory
import app.basket.display.Offer
import flow.FlowRow
import flow.VerticalArrangement
import app.linkify.UiText
import app.linkify.asString
import app.menu.display.CategoryOffer
import app.resources.DrawableIds
import app.resources4.StringResources2 as StringResources
import app.theme.JetBridgeTheme
import app.widgets.brirotix.BriroTixSignpostWithTextAndModifiableStartCorner
import app.theme3.JetThemeValues

/**
 * Sample data for the previews; its preview text is not empty, so the second text line is drawn,
 * while its item list and images are empty.
 */
internal val sampleCategory = DisplayCategory(
    id = "1354354",
    title = UiText.of("Drinks"),
    isSelected = false,
    preview = "Diet Pepsi, Pepsi Max, Pepsi Max Cheery, Mountain Dew",
    offerBogof = false,
    offerBogohp = false,
    quantity = 0,
    itemIds =
    listOf(),
    description = "Drinks category",
    offerMessage = Offer.NoOffer,
    images = emptyList(),
    isFilterCategory = false,
    isVirtual = false,
    hasAnyItemOffers = false,
)

/**
 * The badge style follows the isExclusive parameter, not the isExclusive field inside
 * categoryOffer, so callers must keep the two consistent themselves.
 */
@Composable
fun CategoryItem(
    category: DisplayCategory,
    selectedCategoryId: String,
    categoryOffer: CategoryOffer,
    isExclusive: Boolean,
    clickListener: (String) -> Unit,
) {
    JetBridgeTheme(true) {
        // The click modifier is on the outer Column, so the padding and the divider area also
        // react to taps, and the listener gets the id rather than the title.
        Column(
            modifier = Modifier.clickable { clickListener(category.categoryId) },
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier
                    .padding(
                        start = 16.dp,
                        top = 12.dp,
                        end = 16.dp,
                        bottom = 12.dp,
                    )
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // This is the only weighted child of the Row, so it takes all width left after the
                // icon whatever the weight value, which keeps the icon at the end edge.
                Column(horizontalAlignment = Alignment.Start, modifier = Modifier.weight(0.9f)) {
                    // When the title and badge do not fit on one line, the badge wraps below the
                    // title, separated by the medium vertical spacing.
                    FlowRow(
                        itemSpacing = JetThemeValues.spacings.large,
                        verticalArrangement = VerticalArrangement.Center,
                        verticalItemSpacing = JetThemeValues.spacings.medium,
                    ) {
                        Text(
                            text = category.title.asString(),
                            color = JetThemeValues.colors.textPrimary,
                            style = JetThemeValues.typography.body,
                        )
                        // CategoryOfferBadge draws nothing when the offer text equals this UiText
                        // built from an empty string; the check relies on UiText's equality.
                        CategoryOfferBadge(categoryOffer, isExclusive, UiText.fromString(""))
                    }
                    // Skipping an empty preview avoids a blank gap under the title; a long preview
                    // is cut to one line with an ellipsis.
                    if (category.preview.isNotEmpty()) {
                        Text(
                            text = category.preview,
                            color = JetThemeValues.colors.textPrimary,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = JetThemeValues.typography.label,
                        )
                    }
                }
                // Selection comes from comparing ids with selectedCategoryId, not from the
                // category's own isSelected flag.
                CategorySelectionIcon(category.categoryId == selectedCategoryId, category.categoryId)
            }
            // The divider sits outside the padded Row, so it spans the full row width.
            Divider(color = JetThemeValues.colors.divider, thickness = 1.dp)
        }
    }
}

@Composable
private fun CategoryOfferBadge(
    categoryOffer: CategoryOffer,
    isExclusive: Boolean,
    emptyText: UiText,
) {
    // Both badge styles show the same offer text; only the wrapper, padding, colours, typography
    // and test tag differ.
    if (categoryOffer.offerText != emptyText) {
        if (isExclusive) {
            // The exclusive style uses a larger end padding than start padding inside the signpost
            // shape, and it has no background of its own.
            BriroTixSignpostWithTextAndModifiableStartCorner {
                Text(
                    modifier = Modifier
                        .clip(JetThemeValues.shapes.small)
                        .padding(
                            start = JetThemeValues.spacings.medium,
                            top = JetThemeValues.spacings.small,
                            end = JetThemeValues.spacings.large,
                            bottom = JetThemeValues.spacings.small,
                        ).testTag("ALL_CATEGORIES_SCREEN_EXCLUSIVE_CATEGORY_OFFER"),
                    text = categoryOffer.offerText.asString(),
                    color = JetThemeValues.colors.textPrimary,
                    style = JetThemeValues.typography.caption,
                )
            }
        } else {
            // The plain badge paints its own background, clipped to the small shape, with equal
            // horizontal padding.
            Text(
                modifier = Modifier
                    .clip(JetThemeValues.shapes.small)
                    .background(JetThemeValues.colors.badgeBackground)
                    .padding(horizontal = JetThemeValues.spacings.medium, vertical = JetThemeValues.spacings.small)
                    .testTag("ALL_CATEGORIES_SCREEN_CATEGORY_OFFER"),
                text = categoryOffer.offerText.asString(),
                color = JetThemeValues.colors.onBadge,
                style = JetThemeValues.typography.label,
            )
        }
    }
}

@Composable
private fun CategorySelectionIcon(isSelected: Boolean, categoryId: String) {
    // An unselected row draws no icon and keeps no space for one.
    if (isSelected) {
        // The test tag carries the category id so a test can find the check on a given row.
        Icon(
            modifier = Modifier.testTag("CATEGORY_ICON_$categoryId"),
            painter =
            rememberVectorPainter(
                image = ImageVector.vectorResource(
                    id = DrawableIds.ic_pie_functionality_check_large,
                ),
            ),
            contentDescription = stringResource(StringResources.selected),
            tint = JetThemeValues.colors.textPrimary,
        )
    }
}

/**
 * The selected id equals the sample's id, so the check icon shows; the short offer text should sit
 * beside the title.
 */
@Preview
@Composable
private fun CategoryItemPreviewShort() {
    JetBridgeTheme(true) {
        CategoryItem(
            category = sampleCategory,
            selectedCategoryId = sampleCategory.categoryId,
            categoryOffer = CategoryOffer(offerText = UiText.of("10% off"), isExclusive = false),
            isExclusive = false,
            clickListener = {},
        )
    }
}

/**
 * Same as the short preview, but the long offer text shows how the badge wraps in the FlowRow.
 */
@Preview
@Composable
private fun CategoryItemPreviewLong() {
    JetBridgeTheme(true) {
        CategoryItem(
            category = sampleCategory,
            selectedCategoryId = sampleCategory.categoryId,
            categoryOffer = CategoryOffer(offerText = UiText.of("Spend 20, get 20% off selected drinks"), isExclusive = false),
            isExclusive = false,
            clickListener = {},
        )
    }
}
