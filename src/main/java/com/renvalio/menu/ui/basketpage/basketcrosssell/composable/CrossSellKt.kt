/*
 * Renders a basket cross-sell section: a title row, an optional close button and one product card
 * per cross-sell item, each with an add button. CrossSell wraps CrossSellContent in
 * CrossSellLazyColumnSectionItem, which hands back a horizontal padding that is applied to the
 * content. CrossSellContent pairs each item in displayCrossSell.crossSellItems with the entry at
 * the same index in itemUiStates. It reports the shown product IDs once per distinct list through
 * handleListInteraction. Card and button clicks go straight to clickListener, and the top-level
 * helpers pick paddings, the clip shape and the title from the same state.
 */
package com.renvalio.menu.ui.basketpage.basketcrosssell.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.privomex.pie2.components.ButtonKind
import com.privomex.pie2.components.ControlState
import com.privomex.pie2.components.IconButtonSize
import com.privomex.pie2.components.IconContent
import com.privomex.pie2.components.PieIconButton
import carousel.CarouselItem
import androidx.compose.foundation.shape.CornerSize
import app.basket.display.ChildDisplayMode
import app.basket.display.DisplayCrossSell
import app.domain.DomainCrossSellItem
import app.theme3.JetThemeValues
import app.preview.crosssell.DidYouForgetPreviewProvider
import app.preview.crosssell.ProductPreviewProvider
import resources.R
import app.crosssell.state.CrossSellItemUiState
import state.CrossSellState
import app.linkify.asString
import app.theme.JetBridgeTheme

@Composable
fun CrossSell(
    isCompact: Boolean,
    isFullBleed: Boolean,
    uiState: CrossSellState,
    handleListInteraction: (List<CarouselItem>, String, String) -> Unit,
    clickListener: (DomainCrossSellItem) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier goes to the section wrapper, not to the content. The content only gets
    // the padding the wrapper supplies. The close callback is an empty lambda, so a close button
    // shown here (when showCloseButton is true) does nothing.
    CrossSellLazyColumnSectionItem(isCompact, isFullBleed, modifier) { horizontalPadding ->
        CrossSellContent(
            isFullBleed,
            uiState,
            {},
            handleListInteraction,
            clickListener,
            modifier =
                Modifier.padding(
                    horizontal = horizontalPadding,
                ),
        )
    }
}

@Composable
fun CrossSellCard(
    itemUiState: CrossSellItemUiState,
    item: DomainCrossSellItem,
    clickListener: (DomainCrossSellItem) -> Unit,
    modifier: Modifier = Modifier,
    elevation: Dp = 0.dp,
) {
    // One lambda serves both the card's onClick and the plus button, so tapping either calls
    // clickListener with the same item.
    val click = { invokeClickListener(clickListener, item) }

    Card(
        onClick = click,
        modifier = modifier.fillMaxWidth().testTag("TAG_CROSS_SELL_CARD"),
        shape = JetThemeValues.shapes.cardShape,
        backgroundColor = JetThemeValues.colors.surface,
        elevation = elevation,
    ) {
        Row(
            modifier = Modifier.padding(JetThemeValues.spacings.regular),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(modifier = Modifier.padding(end = JetThemeValues.spacings.regular).weight(1f)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // weight(1f, fill = false) lets a long name shrink and end in an ellipsis
                    // without pushing the age badge off the row, and a short name takes only its
                    // own width.
                    Text(
                        text = item.name,
                        modifier = Modifier.weight(1f, fill = false),
                        color = JetThemeValues.colors.primaryText,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = JetThemeValues.typography.bodyMedium,
                    )

                    if (item.isAgeRestricted) {
                        AgeRestrictedBadge()
                    }
                }

                // Price row
                Row(verticalAlignment = Alignment.Top) {
                    // The "from" label carries a trailing space so it sits apart from the price
                    // text that follows in the same row.
                    if (item.hasVariablePrice) {
                        Text(
                            text = "${stringResource(R.string.from)} ",
                            color = JetThemeValues.colors.primaryText,
                            style = JetThemeValues.typography.labelSmall,
                        )
                    }
                    Text(
                        text = itemUiState.formattedPrice,
                        color = JetThemeValues.colors.primaryText,
                        style = JetThemeValues.typography.titleSmall,
                    )
                }

                // Blank info text falls back to the joined text resources
                val initialInfo =
                    itemUiState.initialProductInfo.takeUnless { it.isBlank() }
                        ?: itemUiState.initialProductInfoResource?.let { stringRes ->
                            stringRes.asString(" • ")
                        }.orEmpty()
                // The info line is drawn only when the resolved text has visible characters. For
                // example, initialProductInfo "  " with a null resource resolves to "", so no Text
                // and no test tag appear.
                if (initialInfo.isNotBlank()) {
                    Text(
                        text = initialInfo,
                        modifier = Modifier.testTag("TAG_CROSS_SELL_INITIAL_PRODUCT_INFO"),
                        color = JetThemeValues.colors.secondaryText,
                        style = JetThemeValues.typography.labelSmall,
                    )
                }
            }

            // Only this button is disabled for a quantity-restricted item; the card's onClick
            // above still calls the same listener.
            PieIconButton(
                icon =
                    IconContent.AccessibleIcon(
                        painter = IconContent.ResourceIcon(drawables.PieIconIds.ic_pie_functionality_plus).painter,
                        contentDescription =
                            stringResource(
                                R.string.add_to_basket,
                            ),
                    ),
                variant = ButtonKind.Outline,
                onClick = click,
                size = IconButtonSize.ExtraSmall,
                state =
                    if (itemUiState.isQuantityRestricted) ControlState.Disabled else ControlState.Enabled,
            )
        }
    }
}

@Composable
private fun CrossSellCardPreview(
    @PreviewParameter(ProductPreviewProvider::class) item: DomainCrossSellItem,
) {
    JetBridgeTheme(true) {
        // Fixed sample values stand in for the ui state so the card can be rendered with each item
        // from ProductPreviewProvider.
        CrossSellCard(
            itemUiState =
                CrossSellItemUiState(
                    formattedPrice = "£10.00",
                    initialProductInfo = "100 kJ - 0.75$ deposit",
                    isQuantityRestricted = false,
                ),
            item = item,
            clickListener = { ignoreCardClickPreview(it) },
        )
    }
}

@Composable
private fun CrossSellPreview(
    @PreviewParameter(DidYouForgetPreviewProvider::class) uiState: CrossSellState,
) {
    JetBridgeTheme(true) {
        CrossSell(
            isCompact = true,
            isFullBleed = !uiState.displayCrossSell.isBrandedCrossSellPresent(),
            uiState = uiState,
            handleListInteraction = { _, _, _ -> ignoreListInteraction() },
            clickListener = { ignoreItemClick(it) },
        )
    }
}

@Composable
private fun CrossSellCardDualCurrencyPreview(
    @PreviewParameter(ProductPreviewProvider::class) item: DomainCrossSellItem,
) {
    JetBridgeTheme(true) {
        // The price and info strings hold two currencies joined by "|", showing how a long price
        // string lays out in the card.
        CrossSellCard(
            itemUiState =
                CrossSellItemUiState(
                    formattedPrice = "25,00 лв | 12,80 €",
                    initialProductInfo = "100 kJ - 25,00 лв | 12,80 € deposit",
                    isQuantityRestricted = false,
                ),
            item = item,
            clickListener = { ignoreCardClick(it) },
        )
    }
}

/**
 * A full-bleed list ends with the compact spacing below its last card; otherwise the standard
 * spacing is used.
 */
@Composable
fun getColumnBottomPadding(isFullBleed: Boolean) =
    if (isFullBleed) {
        JetThemeValues.spacings.compact
    } else {
        JetThemeValues.spacings.standard
    }

@Composable
fun getClipShape(displayCrossSell: DisplayCrossSell): Shape {
    var shape = JetThemeValues.shapes.regular
    // With branded cross-sell present, the regular shape is copied with zero-size bottom corners,
    // so only the top corners stay rounded.
    if (displayCrossSell.isBrandedCrossSellPresent()) {
        val bottomPadding = CornerSize(0.dp)
        shape =
            shape.copy(
                bottomStart = bottomPadding,
                bottomEnd = bottomPadding,
            )
    }
    return shape
}

@Composable
fun getCrossSellTitle(title: String?): String = title?.takeIf { it.isNotBlank() } ?: stringResource(R.string.cross_sell_default_title)

private fun invokeClickListener(
    clickListener: (DomainCrossSellItem) -> Unit,
    item: DomainCrossSellItem,
) {
    clickListener.invoke(item)
}

private fun notifyListInteraction(
    handleListInteraction: (List<CarouselItem>, String, String) -> Unit,
    items: List<CarouselItem>,
    uiState: CrossSellState,
) {
    // The second argument is the first item's conversationId and the third is always the literal
    // "xSell".
    handleListInteraction.invoke(items, uiState.getFirstItemTitle(), "xSell")
}

/**
 * An empty item list or a null conversationId both give "".
 */
private fun CrossSellState.getFirstItemTitle(): String = displayCrossSell.crossSellItems.firstOrNull()?.conversationId.orEmpty()

/**
 * Each of these no-op functions only gives the preview composables a callback that ignores its
 * arguments.
 */
private fun ignoreListInteraction() = Unit

private fun ignoreCardClickPreview(item: DomainCrossSellItem) = Unit

private fun ignoreItemClick(item: DomainCrossSellItem) = Unit

private fun ignoreCardClick(item: DomainCrossSellItem) = Unit

@Composable
fun CrossSellContent(
    isFullBleed: Boolean,
    uiState: CrossSellState,
    closeBottomSheet: () -> Unit,
    handleListInteraction: (List<CarouselItem>, String, String) -> Unit,
    clickListener: (DomainCrossSellItem) -> Unit,
    modifier: Modifier = Modifier,
    cardElevation: Dp = 0.dp,
) {
    Column(modifier = modifier) {
        // Nested mode colours the title with the highlight colour; separate and none modes use the
        // primary text colour.
        val titleColor =
            when (uiState.mode) {
                ChildDisplayMode.NESTED -> JetThemeValues.colors.highlightColor
                ChildDisplayMode.SEPARATE, ChildDisplayMode.NONE -> JetThemeValues.colors.primaryText
            }

        // Showing the close button enlarges both this top padding and the list's top padding
        // below. Tight becomes standard here, and regular becomes large for the list.
        val topPaddingTitleRow =
            if (!uiState.showCloseButton) {
                JetThemeValues.spacings.tight
            } else {
                JetThemeValues.spacings.standard
            }

        Row(
            modifier = Modifier.padding(top = topPaddingTitleRow),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = getCrossSellTitle(uiState.displayCrossSell.title),
                modifier = Modifier.weight(1f),
                color = titleColor,
                style = JetThemeValues.typography.titleMedium,
            )
            // The button calls closeBottomSheet directly. From CrossSell that is an empty lambda.
            if (uiState.showCloseButton) {
                PieIconButton(
                    icon =
                        IconContent.AccessibleIcon(
                            painter = IconContent.ResourceIcon(drawables.PieIconIds.ic_pie_functionality_close).painter,
                            contentDescription = stringResource(R.string.cd_close),
                        ),
                    variant = ButtonKind.GhostSecondary,
                    onClick = closeBottomSheet,
                    size = IconButtonSize.Small,
                )
            }
        }

        val topPaddingList =
            if (!uiState.showCloseButton) {
                JetThemeValues.spacings.regular
            } else {
                JetThemeValues.spacings.large
            }
        Column(
            modifier = Modifier.padding(top = topPaddingList, bottom = getColumnBottomPadding(isFullBleed)),
            verticalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.regular),
        ) {
            // The list is rebuilt on every composition, but it only reaches the callback when the
            // LaunchedEffect below starts.
            val trackedItems: MutableList<CarouselItem> = mutableListOf()
            // Precondition: itemUiStates must have at least as many entries as crossSellItems, or
            // the indexed lookup throws IndexOutOfBoundsException.
            uiState.displayCrossSell.crossSellItems.forEachIndexed { index, item ->
                CrossSellCard(
                    itemUiState = uiState.itemUiStates[index],
                    item = item,
                    clickListener = clickListener,
                    elevation = cardElevation,
                )
                // Positions are 1-based. Three items with IDs a, b and c give (1, a), (2, b) and
                // (3, c).
                trackedItems.add(
                    CarouselItem(
                        index = index + 1,
                        id = item.productId,
                    ),
                )
            }
            // The interaction is reported once for each distinct list of product IDs, not again on
            // every recomposition of this column.
            LaunchedEffect(uiState.displayCrossSell.crossSellItems.map { it.productId }) {
                // The effect uses the list and state from the composition that started it. If
                // items change but keep the same IDs in the same order, no new report is sent.
                notifyListInteraction(handleListInteraction, trackedItems, uiState)
            }
        }
    }
}

@Composable
fun AgeRestrictedBadge(modifier: Modifier = Modifier) {
    // The 18+ icon is fixed at 20dp with a start gap that separates it from the item name. It
    // carries a test tag for UI tests.
    Icon(
        painter = painterResource(id = drawables.PieIconIds.ic_pie_agelimit_over_18_filled),
        contentDescription = "18+",
        modifier =
            modifier
                .padding(start = JetThemeValues.spacings.standard)
                .size(20.dp)
                .testTag("TAG_CROSS_SELL_RESTRICTED_ITEM_ICON"),
        tint = JetThemeValues.colors.primaryText,
    )
}
