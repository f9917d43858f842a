/*
 * Draws a horizontally scrolling row of selectable items where one item at a time is shown as
 * chosen, using one of two border styles. With TWEEN_BORDER, each item animates its own border
 * width and colour whenever its selected flag changes. With MOVING_BORDER, each item reports its x
 * position and width through onGloballyPositioned into snapshot lists. A separate border box then
 * animates towards the selected item's recorded bounds and moves with the scroll offset. The
 * caller owns selection: taps only call onItemSelected, and the new state comes back through the
 * items' selected flags.
 */
package menu.productdetails.header

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.privomex.pie.utils.intToDpClamped

import app.theme.JetBridgeTheme
import theme.JetTheme

/**
 * Wraps content in a provider only when enabled, so callers can switch the overscroll setting with
 * a flag. Otherwise it emits the content unchanged.
 */
@Composable
fun ConditionalOverscrollProvider(enabled: Boolean, content: @Composable () -> Unit) {
    if (enabled) {
        // Overscroll effects are turned off so the moving border stays aligned with the items
        CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
            content()
        }
    } else {
        content()
    }
}

/**
 * Picks the selected item from the first item whose selected flag is true. Recomposition then
 * moves the highlight: this happens when the caller supplies new items after onItemSelected.
 * itemContent receives both the item and its index.
 */
@Composable
fun <T : CarouselItem> HorizontalRadioCarousel(
    items: List<T>,
    onItemSelected: (T) -> Unit,
    itemContent: @Composable (T, Int) -> Unit,
    modifier: Modifier = Modifier,
    borderStyle: CarouselBorderStyle = CarouselBorderStyle.TWEEN_BORDER
) {
    val comp = Alignment.TopStart
    Box(
        modifier = modifier,
        contentAlignment = comp
    ) {
        // Modifier for the highlight border, two dp in the selected-border colour. It is drawn by
        // the sliding indicator box, and also used for a selected item when the moving style is
        // off.
        val borderWidth = Modifier.border(
            width = 2.dp,
            color = JetTheme.colors.chipSelectedBorder,
            shape = JetTheme.shapes.card
        )

        // Scroll state is shared by the row and the indicator, so the indicator can subtract the
        // scrolled distance from its x offset.
        val scrollState = rememberScrollState()
        val density = LocalDensity.current
        // Pixel x positions of the items within the row, indexed like items. They are filled in
        // only by trackItemBounds, so the list stays empty unless the moving style is in use.
        val itemPositions = remember { mutableStateListOf<Int>() }
        // Gives -1 under the moving style when no item is selected, because indexOf(null) finds
        // nothing. The other style always uses 0, which no code in this file reads for drawing.
        val currentlySelectedItemPosition = if (borderStyle == CarouselBorderStyle.MOVING_BORDER) {
            items.indexOf(items.firstOrNull { it.selected })
        } else {
            0
        }
        // Falls back to 0.dp until the selected index has a recorded position, for example on the
        // first frame before layout has reported, or when the index is -1.
        val animatedIndicatorOffset by animateDpAsState(
            targetValue = if (currentlySelectedItemPosition in itemPositions.indices) {
                itemPositions[currentlySelectedItemPosition].intToDpClamped(density)
            } else {
                0.dp
            }
        )
        // Height in pixels of the most recently positioned item. Every item fills the row's max
        // intrinsic height, so this serves as the row height for the indicator.
        val carouselHeight = remember { mutableStateOf(0) }
        val itemWidths = remember { mutableStateListOf<Int>() }
        // Indicator height and width are animated, so the border grows or shrinks smoothly when it
        // moves to an item of a different size.
        val movingIndicatorHeight by animateDpAsState(
            targetValue = carouselHeight.value.intToDpClamped(density)
        )
        // getOrNull gives 0 for -1 or for an index not yet measured, so the width starts at zero
        // instead of throwing.
        val movingIndicatorWidth by animateDpAsState(
            targetValue = (itemWidths.getOrNull(currentlySelectedItemPosition) ?: 0).intToDpClamped(density)
        )

        // Overscroll is removed only under the moving style, where the indicator is positioned
        // separately from the row.
        ConditionalOverscrollProvider(enabled = borderStyle == CarouselBorderStyle.MOVING_BORDER) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(JetTheme.spacings.small.size),
                verticalAlignment = Alignment.Top,
                modifier = Modifier
                    .horizontalScroll(scrollState)
                    .height(IntrinsicSize.Max)
                    .testTag("HORIZONTAL_RADIO_CAROUSEL_ROW_TAG")
            ) {
                // Chooses each item's own border: an animated one under the tween style, or
                // otherwise a thin divider-coloured border.
                items.forEachIndexed { i, item ->
                    val itemBorder = when {
                        // Calls the animation helpers inside the loop, so each item keeps its own
                        // animation state, keyed by its position in the loop.
                        borderStyle == CarouselBorderStyle.TWEEN_BORDER -> {
                            Modifier
                                .border(
                                    width = animatedBorderWidth(item),
                                    color = animatedBorderColor(item),
                                    shape = JetTheme.shapes.card
                                )
                        }
                        item.selected && borderStyle != CarouselBorderStyle.MOVING_BORDER -> borderWidth
                        else -> {
                            // Under the moving style every item gets this thin border, and the
                            // selected one is marked by the sliding indicator drawn on top.
                            Modifier
                                .border(
                                    width = 1.dp,
                                    color = JetTheme.colors.dividerDefault,
                                    shape = JetTheme.shapes.card
                                )
                        }
                    }
                    // Modifier order matters here. Bounds tracking comes before clip and
                    // selectable, so the measured size is the item's full box, and clipping keeps
                    // the ripple inside the card shape.
                    Box(
                        modifier = Modifier
                            .fillMaxHeight()
                            // Either branch chains the receiver onto itself
                            .let {
                                if (borderStyle == CarouselBorderStyle.MOVING_BORDER) {
                                    it.then(it.trackItemBounds(carouselHeight, itemPositions, i, itemWidths))
                                } else {
                                    it.then(it)
                                }
                            }
                            .clip(JetTheme.shapes.card)
                            .selectable(
                                selected = item.selected,
                                enabled = item.enabled,
                                onClick = { onItemSelected(item) }
                            )
                            .then(itemBorder)
                            .let {
                                // Disabled items get a disabled-surface background in the card
                                // shape. selectable is also given enabled = false for them, so
                                // taps do nothing.
                                if (!item.enabled) {
                                    it.background(
                                        JetTheme.colors.surfaceDisabled,
                                        JetTheme.shapes.card
                                    )
                                } else {
                                    it
                                }
                            }
                    ) {
                        itemContent(item, i)
                    }
                }
            }
        }

        // Border that slides under the selected item, following the row's scroll position
        if (borderStyle == CarouselBorderStyle.MOVING_BORDER && currentlySelectedItemPosition >= 0) {
            // Drawn after the row inside a TopStart Box, so it sits over the row's left edge. For
            // example, with the selected item at x=240 px and the row scrolled by 100 px, the
            // offset is the Dp of 240 minus the Dp of 100.
            Box(
                modifier = Modifier
                    .offset(x = animatedIndicatorOffset - scrollState.value.intToDpClamped(density))
                    .height(movingIndicatorHeight)
                    .width(movingIndicatorWidth)
                    .then(borderWidth)
            )
        }
    }
}

/**
 * Animates between 2.dp for selected and 1.dp otherwise, using a default tween.
 */
@Composable
private fun <T : CarouselItem> animatedBorderWidth(
    item: T,
): Dp {
    val borderWidth by animateDpAsState(
        targetValue = if (item.selected) {
            2.dp
        } else {
            1.dp
        },
        animationSpec = tween()
    )
    return borderWidth
}

/**
 * Animates the border colour between the selected-border and divider colours, following the item's
 * selected flag.
 */
@Composable
private fun <T : CarouselItem> animatedBorderColor(
    item: T,
): Color {
    val targetColor = if (item.selected) {
        JetTheme.colors.chipSelectedBorder
    } else {
        JetTheme.colors.dividerDefault
    }
    val borderColor by animateColorAsState(
        targetValue = targetColor,
        animationSpec = tween()
    )
    return borderColor
}

// Records the item's x position and width, and the carousel height, for the moving border
private fun Modifier.trackItemBounds(
    carouselHeight: MutableState<Int>,
    itemPositions: SnapshotStateList<Int>,
    index: Int,
    itemWidths: SnapshotStateList<Int>
): Modifier = onGloballyPositioned { coordinates ->
    carouselHeight.value = coordinates.size.height
    // The first report for an index appends both position and width, and later reports overwrite
    // them in place. Position is taken relative to the parent, which is the scrolling row's
    // content, so the values do not change as the row scrolls.
    if (itemPositions.size <= index) {
        itemPositions.add(coordinates.positionInParent().x.toInt())
        itemWidths.add(coordinates.size.width)
    } else {
        // Writing into snapshot lists triggers recomposition, which updates the indicator's
        // animated offset and size targets.
        itemPositions[index] = coordinates.positionInParent().x.toInt()
        itemWidths[index] = coordinates.size.width
    }
}

/**
 * Preview with three items and none selected, using the default tween style. Every item shows the
 * thin unselected border.
 */
@Composable
private fun HorizontalRadioCarouselPreview() {
    JetBridgeTheme {
        HorizontalRadioCarousel(
            items = listOf(
                SimpleItem("Item 1", "2.00"),
                SimpleItem("Item 2", "3.00"),
                SimpleItem("Item 3", "10.00")
            ),
            onItemSelected = {},
            itemContent = { item, index ->
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .fillMaxWidth(),
                    contentAlignment = Alignment.Center
                ) {
                    BasicText(
                        item.title,
                        style = TextStyle(
                            color = if (item.isEnabled) {
                                JetTheme.colors.contentDefault
                            } else {
                                JetTheme.colors.surfaceDisabled
                            },
                            textAlign = TextAlign.Center
                        )
                    )
                }
            }
        )
    }
}

/**
 * Preview with five items and the first selected, so the row can overflow and scroll. Each price
 * gets a test tag made from the tag constant plus the index.
 */
@Composable
private fun HorizontalRadioCarouselMultipleCurrenciesPreview() {
    JetBridgeTheme {
        HorizontalRadioCarousel(
            items = listOf(
                SimpleItem("Item 1", "2.00", isSelected = true),
                SimpleItem("Item 2", "3.00"),
                SimpleItem("Item 3", "10.00"),
                SimpleItem("Item 4", "10.00"),
                SimpleItem("Item 5", "10.00")
            ),
            onItemSelected = {},
            itemContent = { item, index ->
                NumberPrice(
                    modifier = Modifier
                        .testTag(RadioCarouselInfoUiComposable.RADIO_CAROUSEL_PRICE_TAG + index),
                    priceTypography = JetTheme.typography.body,
                    price = "8.40",
                    priceColor = if (item.isEnabled) {
                        JetTheme.colors.contentDefault
                    } else {
                        JetTheme.colors.surfaceDisabled
                    }
                )
            }
        )
    }
}

/** The border the carousel draws round its items: each item's own, animated (tween), or one that slides under the selected item. */
enum class CarouselBorderStyle { TWEEN_BORDER, MOVING_BORDER }

/** A preview entry of the carousel: a title and a price. */
private data class SimpleItem(val title: String, val price: String, val isSelected: Boolean = false, val isEnabled: Boolean = true) : CarouselItem {
    /**
     * Maps the preview flags onto the CarouselItem properties that the carousel reads.
     */
    override val selected get() = isSelected
    override val enabled get() = isEnabled
}

/** The carousel's test tags. */
private object RadioCarouselInfoUiComposable {
    const val RADIO_CAROUSEL_PRICE_TAG = "RADIO_CAROUSEL_PRICE_TAG"
}

/** A price in the given style and colour. */
@Composable
private fun NumberPrice(price: String, priceTypography: TextStyle, priceColor: androidx.compose.ui.graphics.Color, modifier: Modifier = Modifier) {
    // Copies the typography with the chosen colour instead of changing the passed style.
    BasicText(price, modifier, style = priceTypography.copy(color = priceColor))
}
