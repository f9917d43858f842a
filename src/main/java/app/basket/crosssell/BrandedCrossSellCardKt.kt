/*
 * Renders a fixed-width product card for a cross-sell carousel: a header with image, name, age
 * flag and optional quick-add button, then a price line and an optional quantity caption. The
 * public V2 composable forwards everything to the private card. The private card builds one
 * callback that wraps the item and its carousel position, so tapping the card and pressing
 * quick-add report the same CrossSellInCarousel. Variable prices go through a parsed annotated
 * "from" string with a styled price interval, while fixed prices show as plain text. A preview
 * lays out the provider's items in a horizontally scrolling row.
 */
package app.basket.crosssell

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import app.annotated.AdditionalProducts2
import app.crosssell.state.BrandedCrossSellItemUiState
import app.crosssell.state.BrandedCrossSellUiState
import app.domain.CrossSellInCarousel
import app.domain.DomainCrossSellItem
import app.linkify.TextResolver
import app.preview.crosssell.CrossSellPreviewProvider
import app.resources4.StringResources2
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import com.renvalio.imageprovider.DishImageRequest
import com.elterix.intervalannotatedstring.InlineIntervalSyntaxParser

/**
 * Public entry point that passes every argument unchanged to the private card, so layout or
 * behaviour changes belong in BrandedCrossSellCard.
 */
@Composable
public fun BrandedCrossSellCardV2(
    itemUiState: BrandedCrossSellItemUiState,
    item: DomainCrossSellItem,
    position: Int,
    getDishImageUri: suspend (DishImageRequest) -> String,
    onQuickAddClick: (CrossSellInCarousel) -> Unit,
    modifier: Modifier = Modifier,
) {
    BrandedCrossSellCard(
        itemUiState = itemUiState,
        item = item,
        position = position,
        getDishImageUri = getDishImageUri,
        onQuickAddClick = onQuickAddClick,
        modifier = modifier,
    )
}

@Composable
private fun BrandedCrossSellCard(
    itemUiState: BrandedCrossSellItemUiState,
    item: DomainCrossSellItem,
    position: Int,
    getDishImageUri: suspend (DishImageRequest) -> String,
    onQuickAddClick: (CrossSellInCarousel) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Captures item and position once. The same lambda serves as both the card's onClick and the
    // header's quick-add, so either gesture emits an identical CrossSellInCarousel; for example,
    // the third preview card reports position 2.
    val quickAddPressed = notifyQuickAdd@{
        onQuickAddClick(
            CrossSellInCarousel(
                crossSellItem = item,
                position = position,
            ),
        )
    }
    // Width is fixed at 136dp, but 188dp is only a minimum height, so longer names or captions let
    // the card grow taller.
    Card(
        onClick = quickAddPressed,
        modifier = modifier.width(136.dp)
            .defaultMinSize(minHeight = 188.dp)
            .testTag("branded_cross_sell_card_v2"),
        shape = JetThemeValues.getShapes().card,
        backgroundColor = JetThemeValues.getColors().cardBackground,
    ) u@{
        Column(
            modifier = Modifier.padding(JetThemeValues.getSpacings().medium),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top,
        ) u1@{
            // The quick-add button is shown only when the item is not quantity restricted.
            CrossSellCardHeader(
                imageUrl = item.imageInfo.url,
                name = item.name,
                getDishImageUri = getDishImageUri,
                isAgeRestricted = item.isAgeRestricted,
                showQuickAdd = !itemUiState.isQuantityRestricted,
                onQuickAddClick = quickAddPressed,
                modifier = Modifier.fillMaxWidth(),
            )
            Column(
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Top,
            ) inner@{
                // Variable-price items get an annotated "from" label; the else branch shows the
                // formatted price on its own.
                if (item.hasVariablePrice) {
                    // The parser returns the text with interval markup removed (clearedText) plus
                    // the tagged intervals, whose offsets point into that cleared text, not into
                    // the raw input.
                    val fromValueText = InlineIntervalSyntaxParser.instance.parse(
                        input = AdditionalProducts2.intervalAnnotatedString(
                            StringResources2.from_value_annotated,
                            itemUiState.formattedPrice,
                        ),
                    )
                    AnnotatedString.Builder(
                        text = fromValueText.clearedText,
                    ).apply {
                        // Only the interval tagged as the price gets the body span style
                        for (interval in fromValueText.intervals) {
                            // Converts the interval's start and length into the exclusive end that
                            // addStyle expects; startsAt 5 with length 4 styles characters 5
                            // through 8.
                            val start = interval.startsAt
                            val end = interval.startsAt + interval.length
                            // The span style is laid over the Text's bodyBold base style, so the
                            // surrounding label stays bold while the price interval takes the body
                            // typography.
                            if (interval.id == "idPrice") addStyle(
                                style = JetThemeValues.getTypography().body.toSpanStyle(),
                                start = start,
                                end = end,
                            )
                        }
                    }.toAnnotatedString().let { annotatedPrice ->
                        Text(
                            text = annotatedPrice,
                            modifier = Modifier.padding(horizontal = JetThemeValues.getSpacings().small),
                            color = JetThemeValues.getColors().textPrimary,
                            style = JetThemeValues.getTypography().bodyBold,
                        )
                    }
                } else {
                    // Fixed prices use plain body style with no surrounding label, unlike the
                    // bold-based variable-price line.
                    Text(
                        text = itemUiState.formattedPrice,
                        modifier = Modifier.padding(horizontal = JetThemeValues.getSpacings().small),
                        color = JetThemeValues.getColors().textPrimary,
                        style = JetThemeValues.getTypography().body,
                    )
                }
                // The caption comes from initialProductInfo if it is non-null and not blank.
                // Otherwise the resource is resolved through TextResolver with " • " as the second
                // argument. If both are missing, the caption is an empty string, so a
                // whitespace-only initialProductInfo falls through to the resource.
                val qtyText = itemUiState.initialProductInfo?.takeUnless(String::isBlank) ?: (itemUiState.initialProductInfoResource?.let { TextResolver.asString(it, " • ") } ?: "")
                // Skipping a blank caption avoids an empty padded row under the price.
                if (qtyText.isNotBlank()) {
                    Text(
                        text = qtyText,
                        modifier = Modifier.padding(horizontal = JetThemeValues.getSpacings().small)
                            .testTag("branded_cross_sell_card_v2"),
                        color = JetThemeValues.getColors().textSecondary,
                        style = JetThemeValues.getTypography().caption,
                    )
                }
            }
        }
    }
}

@Preview
@Composable
private fun BrandedCrossSellItemPreview(
    @PreviewParameter(provider = CrossSellPreviewProvider::class) uiState: BrandedCrossSellUiState,
) {
    JetBridgeTheme(true) {
        Row(
            modifier = Modifier.horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Loops over itemsUiState and indexes displayCrossSell.items with the same idx, so the
            // items list must be at least as long as itemsUiState or indexing throws.
            for (idx in 0 until uiState.itemsUiState.size) {
                // The image lambda ignores its request and quick-add does nothing, which keeps the
                // preview free of image loading and event handling.
                BrandedCrossSellCard(
                    itemUiState = uiState.itemsUiState[idx],
                    item = uiState.displayCrossSell.items[idx],
                    position = idx,
                    getDishImageUri = { _ -> "" },
                    onQuickAddClick = ignoreQuickAdd@{  },
                    modifier = Modifier.padding(JetThemeValues.getSpacings().medium),
                )
            }
        }
    }
}
