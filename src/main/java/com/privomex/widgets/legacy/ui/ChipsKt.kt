/*
 * Builds horizontally scrolling rows of selectable chips in Jetpack Compose. The public row
 * functions accept ChipItem lists whose icons are vectors, absent, or suspend functions that
 * return an image URL. They turn each icon into a Painter, fill unset colours and text style from
 * JetTheme's chip roles, and pass the list to the private JetHorizontalChipsWithPainterIcons. That
 * function lays the chips out in a LazyRow through Chip and JetChip, and can scroll to the first
 * selected chip. JetChip is the single drawing point: every row, older helper and the per-item
 * lambda classes ChipItemContent and ChipItemContent2 end in it. Taps return as (id, index) pairs,
 * in most paths preferring an item's own selectAction over the row callback, while the previews
 * keep single or multiple selection in snapshot state lists.
 */
package com.privomex.widgets.legacy.ui

import android.annotation.SuppressLint
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.LayoutDirection
import coil3.request.error
import app.theme.ScrollableImpression
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import coil3.request.crossfade
import coil3.svg.SvgDecoder
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import app.resources.DrawableIds
import theme.AppTypography
import theme.JetTheme

/**
 * Horizontal row of chips whose icons are vectors, drawn inside [JetTheme]. Each chip's own
 * selectAction takes the tap; [onClick] is used for chips that have none. With [enabled] the row
 * scrolls to the first selected chip whenever that chip changes.
 */
@Composable
fun JetHorizontalChipsVectorIcons(
    items: ImmutableList<ChipItem<ImageVector>>,
    modifier: Modifier = Modifier,
    // Size of each chip; unspecified dimensions wrap the content
    contentItemHeight: DpSize = DpSize.Unspecified,
    // Space between the edges of a chip and its content
    contentInnerPadding: PaddingValues = PaddingValues(6.dp),
    // Space between the icons and the label inside a chip
    contentItemSpacing: Dp = 6.dp,
    // Labels longer than this many characters are cut
    maxTextLength: Int = 60,
    singleLine: Boolean = true,
    selectedBgColor: Color? = null,
    selectedTextColor: Color? = null,
    // Space between two chips
    chipSpacing: Dp = 6.dp,
    // Space before the first and after the last chip
    textContentPadding: Dp = 0.dp,
    wrapContentWidth: Boolean = false,
    textStyle: TextStyle? = null,
    // The filled chip is the only style: background colours, no outline
    @Suppress("UNUSED_PARAMETER") chipStyle: ChipStyles = ChipStyles.Default,
    enabled: Boolean = false,
    onClick: (String, Int) -> Unit,
) {
    // Each item is rebuilt as a ChipItem<Painter>. Its label is cut with take(maxTextLength), so
    // with the default 60 a 75-character label keeps its first 60 characters, and a negative limit
    // makes take throw IllegalArgumentException. Vector icons become remembered painters during
    // composition. singleLine maps to one line or Int.MAX_VALUE lines. The unselected background
    // and text always come from the theme; only the selected pair can be overridden.
    // textContentPadding becomes horizontal-only content padding of the LazyRow, with no vertical
    // inset.
    JetTheme(content = {
        // Null colours and style take the theme's chip roles inside JetTheme.
        JetHorizontalChipsWithPainterIcons(
            items = items.map { chipItem ->
                ChipItem(
                    id = chipItem.id,
                    text = chipItem.text.take(maxTextLength),
                    index = chipItem.index,
                    icon = chipItem.icon?.let { vectorToPainter(it) },
                    trailingIcon = chipItem.trailingIcon?.let { vectorToPainter(it) },
                    isSelected = chipItem.isSelected,
                    isEnabled = chipItem.isEnabled,
                    selectAction = chipItem.selectAction,
                    closeAction = chipItem.closeAction,
                    closeActionContentDescription = chipItem.closeActionContentDescription,
                )
            }.toImmutableList(),
            modifier = modifier,
            contentPadding = PaddingValues(horizontal = textContentPadding),
            horizontalArrangement = Arrangement.spacedBy(chipSpacing),
            chipSize = contentItemHeight,
            chipContentPadding = contentInnerPadding,
            iconSpacing = contentItemSpacing,
            wrapContentWidth = wrapContentWidth,
            textMaxLines = if (singleLine) 1 else Int.MAX_VALUE,
            backgroundColor = JetTheme.colors.chipBackground,
            selectedBackgroundColor = selectedBgColor ?: JetTheme.colors.chipSelectedBackground,
            textColor = JetTheme.colors.chipText,
            selectedTextColor = selectedTextColor ?: JetTheme.colors.chipSelectedText,
            textStyle = textStyle ?: AppTypography.labelLargeStyle,
            scrollToSelected = enabled,
            onChipClick = onClick,
        )
    })
}

/**
 * Horizontal row of chips without icons, drawn inside [JetTheme]. Colours left as null take the
 * theme's chip roles; a chip's colours fade over the given durations when its selection changes.
 */
@Composable
fun JetHorizontalChipsNoIcons(
    items: ImmutableList<ChipItem<Nothing>>,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(6.dp),
    itemPadding: PaddingValues = PaddingValues(6.dp),
    chipContainerColor: Color? = null,
    chipSelectedContainerColor: Color? = null,
    chipContentColor: Color? = null,
    chipSelectedContentColor: Color? = null,
    textStyle: TextStyle? = null,
    enterAnimationDurationMillis: Int = 0,
    exitAnimationDurationMillis: Int = 0,
    onChipClick: (String, Int) -> Unit,
) {
    // Items are copied field by field into ChipItem<Painter> without icon or trailing icon
    // arguments, so chips show only their labels; the corner radius is not copied either.
    // contentPadding goes to the LazyRow and itemPadding inside each chip. With enter 300 and exit
    // 0, selecting a chip fades its colours over 300 ms and clearing it switches them at once.
    // scrollToSelected keeps its default, so this row never scrolls to its selection.
    JetTheme(content = {
        JetHorizontalChipsWithPainterIcons(
            items = items.map { chipItem ->
                ChipItem<Painter>(
                    id = chipItem.id,
                    text = chipItem.text,
                    index = chipItem.index,
                    isSelected = chipItem.isSelected,
                    isEnabled = chipItem.isEnabled,
                    selectAction = chipItem.selectAction,
                    closeAction = chipItem.closeAction,
                    closeActionContentDescription = chipItem.closeActionContentDescription,
                )
            }.toImmutableList(),
            modifier = modifier,
            contentPadding = contentPadding,
            chipContentPadding = itemPadding,
            backgroundColor = chipContainerColor ?: JetTheme.colors.chipBackground,
            selectedBackgroundColor = chipSelectedContainerColor ?: JetTheme.colors.chipSelectedBackground,
            textColor = chipContentColor ?: JetTheme.colors.chipText,
            selectedTextColor = chipSelectedContentColor ?: JetTheme.colors.chipSelectedText,
            textStyle = textStyle ?: AppTypography.labelLargeStyle,
            selectAnimationMillis = enterAnimationDurationMillis,
            unselectAnimationMillis = exitAnimationDurationMillis,
            onChipClick = onChipClick,
        )
    })
}

// Overload of JetHorizontalChips whose chips load their icons through suspend functions.
@Composable
@JvmName("JetHorizontalChipsWithGetIconFunctions")
public fun JetHorizontalChips(
    chips: ImmutableList<ChipItem<suspend () -> String>>,
    modifier: Modifier = Modifier,
    // Space between the edges of the list and the scrollable container
    paddingValue: PaddingValues = PaddingValues(6.dp),
    horizontalArrangement: Arrangement.Horizontal = Arrangement.spacedBy(6.dp),
    chipSize: DpSize = DpSize.Unspecified,
    // End space between the last Item and the End of the list
    componentEnd: PaddingValues = PaddingValues(),
    // Internal Space between the edges of the Chip and the inward content
    itemPaddingValue: PaddingValues = PaddingValues(6.dp),
    // Space between the edges of the Chip and the outward container
    itemPadding: PaddingValues = PaddingValues(),
    itemAlign: Alignment = Alignment.CenterStart,
    horizontalSpacing: Dp = 6.dp,
    verticalSpacing: Dp = 6.dp,
    maxLines: Int = 60,
    disableWrap: Boolean = false,
    chipColour: Color? = null,
    chipRipple: Color? = null,
    chipDisabledColour: Color? = null,
    chipShadow: Color? = null,
    chipIconBackground: Color? = null,
    chipIconInnerColor: Color? = null,
    chipBorderColor: Color? = null,
    chipSelectedIconTint: Color? = null,
    chipSelectedBackground: Color? = null,
    chipSelectedTextColour: Color? = null,
    chipRadius: Dp = 24.dp,
    chipElevation: Dp = 24.dp,
    chipTextColour: Color? = null,
    chipTextColourDisabled: Color? = null,
    chipTextColourSelected: Color? = null,
    chipIsSelectable: Boolean = false,
    overrideTextStyle: TextStyle? = null,
    overflowMode: TextOverflow = TextOverflow.Ellipsis,
    textLineBreak: (Int)? = null,
    onChipClickFun: (chipItemId: String, position: Int) -> Unit = { string: String, i: Int ->  },
    onSelect: (String, Int) -> Unit,
    carouselState: CarouselId = CarouselId.ScrollToPosition(),
    carouselEnabled: Boolean = false,
    dpCarousel: Boolean = false

) {
    // The delegate is always composed inside JetTheme, wherever this overload is called from.
    // Null colours and style take the theme's chip roles; each icon is the image at the URL that
    // the chip's function returns.
    JetTheme {
        // urlIconPainter runs while the list is mapped, so one produceState and one image painter
        // are remembered per icon, in composition order. textMaxLines is 1 with disableWrap,
        // otherwise maxLines (default 60). The selected text colour takes chipTextColourSelected
        // first, then chipSelectedTextColour, then the theme. componentEnd pads the whole LazyRow
        // from outside, while paddingValue is its scrolling content padding. onChipClickFun runs
        // before onSelect. verticalSpacing, chipRipple, chipShadow, chipIconBackground,
        // chipIconInnerColor, chipBorderColor, chipSelectedIconTint, chipRadius, chipElevation,
        // chipIsSelectable, overflowMode, textLineBreak and dpCarousel are not passed on.
        JetHorizontalChipsWithPainterIcons(
            items = chips.map { chip ->
                ChipItem(
                    id = chip.id,
                    text = chip.text,
                    index = chip.index,
                    icon = chip.icon?.let { urlIconPainter(it) },
                    trailingIcon = chip.trailingIcon?.let { urlIconPainter(it) },
                    isSelected = chip.isSelected,
                    isEnabled = chip.isEnabled,
                    selectAction = chip.selectAction,
                    closeAction = chip.closeAction,
                    closeActionContentDescription = chip.closeActionContentDescription,
                )
            }.toImmutableList(),
            modifier = modifier.padding(componentEnd),
            contentPadding = paddingValue,
            horizontalArrangement = horizontalArrangement,
            chipSize = chipSize,
            chipContentPadding = itemPaddingValue,
            chipOuterPadding = itemPadding,
            contentAlignment = itemAlign,
            iconSpacing = horizontalSpacing,
            textMaxLines = if (disableWrap) 1 else maxLines,
            backgroundColor = chipColour ?: JetTheme.colors.chipBackground,
            selectedBackgroundColor = chipSelectedBackground ?: JetTheme.colors.chipSelectedBackground,
            disabledBackgroundColor = chipDisabledColour ?: JetTheme.colors.chipDisabledBackground,
            textColor = chipTextColour ?: JetTheme.colors.chipText,
            selectedTextColor = chipTextColourSelected ?: chipSelectedTextColour ?: JetTheme.colors.chipSelectedText,
            disabledTextColor = chipTextColourDisabled ?: JetTheme.colors.contentDisabled,
            textStyle = overrideTextStyle ?: AppTypography.labelLargeStyle,
            scrollToSelected = carouselEnabled,
            carouselId = carouselState,
            onChipClick = { id, position ->
                onChipClickFun(id, position)
                onSelect(id, position)
            },
        )
    }
}

/**
 * Horizontal row of chips without icons, drawn inside [JetTheme].
 * Colors and text style left as null are resolved inside the theme.
 */
@Deprecated("")
@Composable
@JvmName("JetHorizontalChipsNoIcons")
fun JetHorizontalChips(
    trailingItems: ImmutableList<ChipItem<Nothing>>,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(6.dp),
    horizontalArrangement: Arrangement.Horizontal = Arrangement.spacedBy(6.dp),
    width: DpSize = DpSize.Unspecified,
    chipPadding: PaddingValues = PaddingValues(),
    trailingPadding: PaddingValues = PaddingValues(6.dp),
    closePadding: PaddingValues = PaddingValues(),
    verticalAlignment: Alignment = Alignment.CenterStart,
    spacing: Dp = 6.dp,
    maxLines: Int = 60,
    containerColor: Color? = null,
    contentColor: Color? = null,
    disabledContainerColor: Color? = null,
    selectedContainerColor: Color? = null,
    selectedContentColor: Color? = null,
    iconSize: Dp = 24.dp,
    iconPadding: Dp = 24.dp,
    borderColor: Color? = null,
    closeColor: Color? = null,
    disabledTextColor: Color? = null,
    textStyle: TextStyle? = null,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    minLines: Int = 0,
    startIndex: Int = 0,
    itemSpacing: ChipSpacing = ChipSpacing.Flexible(),
    selectable: Boolean = false,
    labelFor: (String, Int) -> Unit = { _, _ -> },
    onSelect: (String, Int) -> Unit
) {
    // The row is called only inside JetTheme, so the theme is in place when the
    // null colors and text style are resolved.
    JetTheme {
        // The older row's positional call, mapped onto the row by the places of its arguments:
        // chipPadding pads the whole row, trailingPadding is the chip's inner padding, closePadding
        // its outer one, spacing the icon gap. Icon size and padding, border and close colours,
        // overflow, minLines, startIndex, itemSpacing and selectable have no counterpart in the row.
        JetHorizontalChipsWithPainterIcons(
            items = trailingItems.map { ChipItem<Painter>(it.id, it.text, it.index, null, null, it.isSelected, it.isEnabled, it.selectAction, it.closeAction, it.closeActionContentDescription) }.toImmutableList(),
            modifier = modifier.padding(chipPadding),
            contentPadding = contentPadding,
            horizontalArrangement = horizontalArrangement,
            chipSize = width,
            chipContentPadding = trailingPadding,
            chipOuterPadding = closePadding,
            contentAlignment = verticalAlignment,
            iconSpacing = spacing,
            textMaxLines = maxLines,
            backgroundColor = containerColor ?: JetTheme.colors.chipBackground,
            selectedBackgroundColor = selectedContainerColor ?: JetTheme.colors.chipSelectedBackground,
            disabledBackgroundColor = disabledContainerColor ?: JetTheme.colors.chipDisabledBackground,
            textColor = contentColor ?: JetTheme.colors.chipText,
            selectedTextColor = selectedContentColor ?: JetTheme.colors.chipSelectedText,
            disabledTextColor = disabledTextColor ?: JetTheme.colors.contentDisabled,
            textStyle = textStyle ?: AppTypography.labelLargeStyle,
            onChipClick = { id, position ->
                labelFor(id, position)
                onSelect(id, position)
            },
        )
    }
}

// Lays out a row of vector-icon chips inside the app theme; unset colors stay null.
@Composable
@JvmName("JetHorizontalChipsVectorIcons")
fun JetHorizontalChips(
    vectorItems: ImmutableList<ChipItem<ImageVector>>,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(6.dp),
    horizontalArrangement: Arrangement.Horizontal = Arrangement.spacedBy(6.dp),
    minSize: DpSize = DpSize.Unspecified,
    chipPadding: PaddingValues = PaddingValues(
        horizontal = 0.dp,
        vertical = 0.dp
    ),
    iconPadding: PaddingValues = PaddingValues(6.dp),
    closePadding: PaddingValues = PaddingValues(
        horizontal = 0.dp,
        vertical = 0.dp
    ),
    alignment: Alignment = Alignment.CenterStart,
    itemSpacing: Dp = 6.dp,
    lineSpacing: Dp = 6.dp,
    height: Int = 60,
    showIcon: Boolean = false,
    backgroundColor: Color? = null,
    selectedBackgroundColor: Color? = null,
    disabledBackgroundColor: Color? = null,
    contentColor: Color? = null,
    selectedContentColor: Color? = null,
    disabledContentColor: Color? = null,
    borderColor: Color? = null,
    selectedBorderColor: Color? = null,
    disabledBorderColor: Color? = null,
    iconColor: Color? = null,
    cornerRadius: Dp = 24.dp,
    selectedCornerRadius: Dp = 24.dp,
    selectedIconColor: Color? = null,
    disabledIconColor: Color? = null,
    closeIconColor: Color? = null,
    showClose: Boolean = false,
    style: TextStyle? = null,
    textOverflow: TextOverflow = TextOverflow.Ellipsis,
    carouselPadding: ChipsPadding = ChipsPadding.Uniform(),
    isFullWidth: Boolean = false,
    changePainter: (String, Int) -> Unit = ::noopPainterChange,
    onSelect: (String, Int) -> Unit,
) {
    // Wraps the row in JetTheme so the inner call composes inside the app theme. Null colours and
    // a null style take the theme's chip roles, as in JetHorizontalChipsVectorIcons. The height
    // Int, 60 by default, is the label's line limit. changePainter falls back to
    // noopPainterChange when the caller gives none and is told of each tap before onSelect.
    // The older row's call is mapped onto the row: chipPadding is the chip's outer padding,
    // iconPadding its inner one; closePadding, lineSpacing, showIcon, border, icon and close
    // colours, corner radii, showClose, textOverflow, carouselPadding and isFullWidth have no
    // counterpart in it.
    JetTheme(content = {
        JetHorizontalChipsWithPainterIcons(
            items = vectorItems.map { chip ->
                ChipItem(chip.id, chip.text, chip.index, chip.icon?.let { vectorToPainter(it) }, chip.trailingIcon?.let { vectorToPainter(it) }, chip.isSelected, chip.isEnabled, chip.selectAction, chip.closeAction, chip.closeActionContentDescription)
            }.toImmutableList(),
            modifier = modifier,
            contentPadding = contentPadding,
            horizontalArrangement = horizontalArrangement,
            chipSize = minSize,
            chipContentPadding = iconPadding,
            chipOuterPadding = chipPadding,
            contentAlignment = alignment,
            iconSpacing = itemSpacing,
            textMaxLines = height,
            backgroundColor = backgroundColor ?: JetTheme.colors.chipBackground,
            selectedBackgroundColor = selectedBackgroundColor ?: JetTheme.colors.chipSelectedBackground,
            disabledBackgroundColor = disabledBackgroundColor ?: JetTheme.colors.chipDisabledBackground,
            textColor = contentColor ?: JetTheme.colors.chipText,
            selectedTextColor = selectedContentColor ?: JetTheme.colors.chipSelectedText,
            disabledTextColor = disabledContentColor ?: JetTheme.colors.contentDisabled,
            textStyle = style ?: AppTypography.labelLargeStyle,
            onChipClick = { id, position ->
                changePainter(id, position)
                onSelect(id, position)
            },
        )
    })
}

// The vector row's default for changePainter: nothing to do.
private fun noopPainterChange(id: String, index: Int) {}

// The image at the URL that [getIcon] returns (SVG or bitmap); nothing is drawn until it is known.
@Composable
private fun urlIconPainter(getIcon: suspend () -> String): Painter {
    // The URL starts empty and is replaced once getIcon returns. getIcon is the producer's key, so
    // passing a new function instance cancels a running call and starts it again. Reading url
    // through the delegate makes this function recompose when the value arrives.
    val url by produceState("", getIcon) { value = getIcon() }
    // A new ImageRequest is built on every recomposition with the current URL, SvgDecoder.Factory
    // as its decoder factory and crossfade on. The painter starts a new load when the request's
    // data changes, so the image appears once the URL is known.
    return rememberAsyncImagePainter(
        ImageRequest.Builder(LocalContext.current)
            .data(url)
            .crossfade(true)
            .decoderFactory(SvgDecoder.Factory())
            .build()
    )
}

// Horizontal row of chips with painter icons; the row can scroll to the first selected chip.
@Composable
private fun JetHorizontalChipsWithPainterIcons(
    items: ImmutableList<ChipItem<Painter>>,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(6.dp),
    horizontalArrangement: Arrangement.Horizontal = Arrangement.spacedBy(6.dp),
    chipSize: DpSize = DpSize.Unspecified,
    chipContentPadding: PaddingValues = PaddingValues(6.dp),
    chipOuterPadding: PaddingValues = PaddingValues(),
    contentAlignment: Alignment = Alignment.CenterStart,
    iconSpacing: Dp = 6.dp,
    wrapContentWidth: Boolean = false,
    outlined: Boolean = false,
    textMaxLines: Int = 1,
    backgroundColor: Color = JetTheme.colors.chipBackground,
    selectedBackgroundColor: Color = JetTheme.colors.chipSelectedBackground,
    disabledBackgroundColor: Color = JetTheme.colors.chipDisabledBackground,
    textColor: Color = JetTheme.colors.contentDefault,
    selectedTextColor: Color = JetTheme.colors.contentSelected,
    disabledTextColor: Color = JetTheme.colors.contentDisabled,
    textStyle: TextStyle = AppTypography.labelLargeStyle,
    selectAnimationMillis: Int = 0,
    unselectAnimationMillis: Int = 0,
    scrollToSelected: Boolean = false,
    carouselId: CarouselId? = null,
    onChipClick: (selectedId: String, index: Int) -> Unit
) {
    // Remembered so the scroll position survives recomposition. The row and the scroll step use
    // this one instance.
    val listState = rememberLazyListState()
    // contentPadding is applied as LazyRow's own contentPadding, so the first and last chips keep
    // the inset while the others scroll under it.
    LazyRow(
        modifier = modifier,
        state = listState,
        contentPadding = contentPadding,
        horizontalArrangement = horizontalArrangement,
    ) {
        // Keys join id and position. Two chips sharing id "a" at positions 0 and 2 get "a#0" and
        // "a#2" and do not clash, which matters because LazyRow rejects duplicate keys. A chip
        // that moves to another position gets a new key, so its remembered colour animations start
        // afresh instead of following it.
        itemsIndexed(items, key = { index, item -> "${item.id}#$index" }) { _, item ->
            Chip(
                item = item,
                size = chipSize,
                alignment = contentAlignment,
                contentPadding = chipContentPadding,
                outerPadding = chipOuterPadding,
                iconSpacing = iconSpacing,
                wrapContentWidth = wrapContentWidth,
                outlined = outlined,
                enabledSelectedContainerColor = selectedBackgroundColor,
                enabledUnselectedContainerColor = backgroundColor,
                disabledContainerColor = disabledBackgroundColor,
                enabledSelectedContentColor = selectedTextColor,
                enabledUnselectedContentColor = textColor,
                disabledContentColor = disabledTextColor,
                style = textStyle,
                textMaxLines = textMaxLines,
                selectAnimationMillis = selectAnimationMillis,
                unselectAnimationMillis = unselectAnimationMillis,
                onSelect = onChipClick,
            )
        }
    }
    // -1 when no chip is selected, which skips the scroll.
    val activeIndex = items.indexOfFirst { it.isSelected }
    // The first selected chip is looked up on every composition, including one that is disabled.
    // Scrolling is attempted only when the caller turns it on.
    if (scrollToSelected) {
        // Without a carouselId the plain overload brings the chip to the leading edge with no
        // offset. CarouselId.ScrollToPosition adds its offset, and CarouselId.None never scrolls.
        // Both overloads launch an effect during composition, so this call must stay in the
        // composable body rather than move into a callback.
        if (carouselId == null) listState.scrollWithAction(activeIndex) else listState.scrollWithAction(activeIndex, carouselId)
    }
}

/**
 * Draws one row chip: it sizes the chip, picks container and content colours for the item's state,
 * animates them toward those targets and hands everything to JetChip. Icons are always drawn at
 * the default 24dp, since the row passes no iconSize. A tap goes to the item's own selectAction
 * when it has one, otherwise to the row's onSelect, with the item's id and its index field rather
 * than its position in the list.
 */
@Composable
private fun Chip(
    item: ChipItem<Painter>,
    size: DpSize,
    alignment: Alignment,
    contentPadding: PaddingValues,
    outerPadding: PaddingValues,
    iconSpacing: Dp,
    wrapContentWidth: Boolean,
    outlined: Boolean,
    enabledSelectedContainerColor: Color,
    enabledUnselectedContainerColor: Color,
    disabledContainerColor: Color,
    enabledSelectedContentColor: Color,
    enabledUnselectedContentColor: Color,
    disabledContentColor: Color,
    iconSize: Dp = 24.dp,
    style: TextStyle,
    textMaxLines: Int,
    selectAnimationMillis: Int,
    unselectAnimationMillis: Int,
    onSelect: (String, Int) -> Unit
) {
    // An unspecified size leaves both dimensions unspecified
    val modifier =
        if (size == DpSize.Unspecified) {
            // Dp.Unspecified in size leaves that dimension to the content, so this branch adds no
            // size constraint.
            Modifier.size(Dp.Unspecified, Dp.Unspecified)
        } else {
            // For example DpSize(64.dp, Dp.Unspecified), used by a preview below, fixes the width
            // at 64dp and lets the height wrap. With wrapContentWidth the chip may measure
            // narrower than that fixed width and is centred inside it, so its background hugs the
            // label.
            Modifier.size(size.width, size.height)
        }.let { if (wrapContentWidth) it.wrapContentWidth() else it }
    // Disabled wins over selection: a disabled item gets the disabled color whether or not it is
    // selected. The same three-way rule picks the content and icon colors below.
    val targetContainerColor =
        if (item.isEnabled && item.isSelected) {
            enabledSelectedContainerColor
        } else if (item.isEnabled && !item.isSelected) {
            enabledUnselectedContainerColor
        } else {
            disabledContainerColor
        }
    // Text, leading icon and trailing icon all share this one colour, so a chip's icons always
    // follow its label's state.
    val targetContentColor =
        if (item.isEnabled && item.isSelected) {
            enabledSelectedContentColor
        } else if (item.isEnabled && !item.isSelected) {
            enabledUnselectedContentColor
        } else {
            disabledContentColor
        }
    // Colours fade to the new state over the select duration when a chip becomes selected, and
    // over the unselect duration when it is cleared; a zero duration switches at once.
    val duration = if (item.isSelected) selectAnimationMillis else unselectAnimationMillis
    // The target changes whenever selection or enabled state changes, and the duration is read
    // from the new selection state at that moment. With select 250 and unselect 100, selecting a
    // chip fades over 250 ms, clearing it over 100 ms, and disabling an unselected chip over 100
    // ms. A change during a fade continues from the colour shown at that instant.
    val containerColor by animateColorAsState(
        targetContainerColor,
        tween(duration),
        label = "chip container",
    )
    // Uses the same spec as the container colour, so background and content finish their fades
    // together.
    val contentColor by animateColorAsState(
        targetContentColor,
        tween(duration),
        label = "chip content",
    )
    // An item's own action replaces the row callback entirely. Wrappers that chain two callbacks
    // into onChipClick, such as onChipClickFun then onSelect, are skipped for that chip.
    val chipOnSelect = item.selectAction ?: onSelect
    // label is the item's id, so every callback receives the id rather than the visible text. With
    // outlined set, JetChip uses its own outline colours for an enabled, unselected chip, so the
    // animated container colour shows only in the other states.
    JetChip(
        label = item.id,
        text = item.text,
        index = item.index,
        modifier = modifier,
        alignment = alignment,
        leadingIcon = item.icon,
        trailingIcon = item.trailingIcon,
        backgroundColor = containerColor,
        outerPadding = outerPadding,
        contentPadding = contentPadding,
        iconSpacing = iconSpacing,
        trailingIconSpacing = iconSpacing,
        leadingIconTint = contentColor,
        trailingIconTint = contentColor,
        iconSize = iconSize,
        textColor = contentColor,
        textStyle = style,
        maxLines = textMaxLines,
        enabled = item.isEnabled,
        selected = item.isSelected,
        outlined = outlined,
        // An item's own corner radius rounds its chip; without one the chip keeps JetChip's shape.
        shape = item.cornerRadius?.let { RoundedCornerShape(it) } ?: RoundedCornerShape(60),
        onClose = item.closeAction,
        closeContentDescription = item.closeActionContentDescription,
        onSelected = chipOnSelect
    )
}

/**
 * A chip with an optional leading icon (plain or on a circular background), a label, an optional
 * trailing icon and an optional close icon. The whole chip toggles its selection.
 */
@Composable
private fun JetChip(
    label: String,
    text: String,
    modifier: Modifier = Modifier,
    index: Int = 0,
    alignment: Alignment = Alignment.CenterStart,
    leadingIcon: Painter? = null,
    trailingIcon: Painter? = null,
    leadingIconBackground: Boolean = false,
    leadingIconBackgroundColor: Color = JetTheme.colors.iconBackground,
    outerPadding: PaddingValues = PaddingValues(),
    contentPadding: PaddingValues = PaddingValues(6.dp),
    trailingIconSpacing: Dp = 6.dp,
    iconSpacing: Dp = 6.dp,
    cornerPercent: Int = 60,
    shape: Shape = RoundedCornerShape(cornerPercent),
    backgroundColor: Color = JetTheme.colors.chipBackground,
    leadingIconTint: Color = JetTheme.colors.onChip,
    trailingIconTint: Color = JetTheme.colors.onChip,
    leadingIconBackgroundSize: Dp = 24.dp,
    iconSize: Dp = 24.dp,
    closeIconSize: Dp = 24.dp,
    textColor: Color = JetTheme.colors.onChip,
    textStyle: TextStyle = AppTypography.labelLargeStyle,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    maxLines: Int = 1,
    enabled: Boolean = false,
    shimmerVisible: Boolean = false,
    selected: Boolean = false,
    outlined: Boolean = false,
    onClose: (() -> Unit)? = null,
    closeContentDescription: String? = null,
    onSelected: (String, Int) -> Unit = { _, _ -> },
) {
    // The caller's size comes first in the chain, so outerPadding lies inside it. A chip fixed at
    // 64dp wide with 4dp outer padding per side draws a 56dp background and leaves a transparent
    // band. The 80dp minimum width applies only while the shimmer placeholder shows, so a short or
    // empty label still yields a visible placeholder.
    val baseModifier = modifier
        .defaultMinSize(minWidth = if (shimmerVisible) 80.dp else 0.dp)
        .padding(outerPadding)
    // An enabled, unselected outlined chip uses the theme's outlined background and a 1dp border.
    val showOutline = outlined && enabled && !selected
    // Selected or disabled outlined chips fall back to the filled backgroundColor.
    val chipModifier = if (showOutline) {
        baseModifier
            .background(JetTheme.colors.chipOutlinedBackground, shape)
            .border(1.dp, JetTheme.colors.chipOutlinedBorder, shape)
    } else {
        baseModifier.background(backgroundColor, shape)
    }

    // The background is drawn before the clip; the clip then bounds the shimmer and the press
    // ripple to the same shape. toggleable ignores the new value it offers: onSelected only gets
    // id and index, and the caller decides the next state, which returns here as selected. With
    // enabled false the chip takes no taps, and Role.Switch presents it to accessibility services
    // as an on-off control.
    Box(
        modifier = chipModifier
            .clip(shape)
            .placeholder(visible = shimmerVisible, highlight = PlaceholderHighlight.shimmer())
            .toggleable(
                value = selected,
                enabled = enabled,
                role = Role.Switch,
                onValueChange = { onSelected(label, index) },
            ),
        contentAlignment = alignment,
    ) {
        // contentPadding lies inside the clipped, tinted box, so unlike outerPadding it shows the
        // chip background.
        Row(
            modifier = Modifier.padding(contentPadding),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (leadingIcon != null) {
                // With a background, the spacing sits outside the circle and the icon is centred
                // in it. At the 24dp defaults for both sizes the icon fills the circle exactly; a
                // 32dp circle leaves 4dp around a 24dp icon.
                if (leadingIconBackground) {
                    Box(
                        modifier = Modifier
                            .padding(end = iconSpacing)
                            .size(leadingIconBackgroundSize)
                            .clip(CircleShape)
                            .background(leadingIconBackgroundColor)
                    ) {
                        Image(
                            painter = leadingIcon,
                            contentDescription = text,
                            modifier = Modifier.size(iconSize).align(Alignment.Center),
                            colorFilter = ColorFilter.tint(leadingIconTint),
                        )
                    }
                } else {
                    // Padding comes before size, so the icon keeps iconSize and the gap follows
                    // it: a 24dp icon with 6dp spacing takes 30dp before the label. Every icon in
                    // the chip uses the label text as its content description.
                    Image(
                        painter = leadingIcon,
                        contentDescription = text,
                        modifier = Modifier.padding(end = iconSpacing).size(iconSize),
                        colorFilter = ColorFilter.tint(leadingIconTint),
                    )
                }
            }

            // Only font size and weight come from `textStyle`; its other properties are ignored.
            // The label is truncated by `overflow` past `maxLines`.
            Text(
                text = text,
                color = textColor,
                fontSize = textStyle.fontSize,
                fontWeight = textStyle.fontWeight,
                overflow = overflow,
                maxLines = maxLines,
            )

            // The gap before the trailing icon is trailingIconSpacing, but its size is the same
            // iconSize as the leading icon.
            if (trailingIcon != null) {
                Image(
                    painter = trailingIcon,
                    contentDescription = text,
                    modifier = Modifier.padding(start = trailingIconSpacing).size(iconSize),
                    colorFilter = ColorFilter.tint(trailingIconTint),
                )
            }

            // The close icon appears whenever onClose is set, whatever enabled says. Its own
            // clickable takes the tap, so pressing it does not also toggle the chip.
            if (onClose != null) {
                // The tint depends on selection only, so a disabled chip's close icon uses the
                // same two tints.
                val closeTint = if (selected) {
                    JetTheme.colors.onChipSelected
                } else {
                    JetTheme.colors.onChip
                }
                // The close drawable is loaded as a vector and wrapped in a remembered painter,
                // then tinted below like the other icons.
                val closeIcon = vectorToPainter(
                    ImageVector.vectorResource(DrawableIds.ic_pie_functionality_close_circle_filled)
                )
                // Padding comes before size and clickable, so the tap target is exactly
                // closeIconSize. The spacing in front of it belongs to the chip's toggle area.
                Image(
                    painter = closeIcon,
                    contentDescription = closeContentDescription,
                    modifier = Modifier
                        .padding(start = iconSpacing)
                        .size(closeIconSize)
                        .clickable { onClose() },
                    colorFilter = ColorFilter.tint(closeTint),
                )
            }
        }
    }
}

/**
 * Scrolls the list so the item at position sits at its leading edge. Because the effect lives
 * inside the guard, clearing the selection (-1) removes it from composition and cancels any scroll
 * in progress. Selecting the same chip again later re-enters it and scrolls once more.
 */
@SuppressLint("ComposableNaming")
@Composable
private fun LazyListState.scrollWithAction(
    position: Int,
) {
    if (position >= 0) {
        // Keyed on position only, so the row scrolls again only when another chip is selected.
        LaunchedEffect(position) {
            // Suspends until the animation ends. A new position restarts the effect, which cancels
            // this scroll partway and starts the next one.
            animateScrollToItem(position)
        }
    }
}

// Selects only the chip whose text matches, deselecting the one selected before.
private fun SnapshotStateList<Triple<String, Int, Boolean>>.singleSelectionChipsContent(
    text: String,
) {
    // Clears only the first selected entry, so in a list that already has two selected, the second
    // stays on. Tapping the selected chip itself clears it and then selects it again, so it stays
    // selected.
    indexOfFirst { it.third }.let {
        if (it > -1) {
            set(
                index = it,
                element = get(it).copy(third = false)
            )
        }
    }
    // Example: [Burger on, Pizza off, Thai off] with text "Thai" gives [off, off, on]. A text that
    // matches nothing has still cleared the earlier choice above, leaving no chip selected. Both
    // writes go to the snapshot list and are seen together by the next recomposition.
    indexOfFirst { it.first == text }.let {
        if (it > -1) {
            set(
                index = it,
                element = get(it).copy(third = true)
            )
        }
    }
}

// Flips the selection of the chip whose text matches.
private fun SnapshotStateList<Triple<String, Int, Boolean>>.toggleChipSelection(
    text: String,
) {
    // Only the first entry with that text flips. Later entries with the same text keep their
    // state, and an unknown text changes nothing.
    indexOfFirst { it.first == text }.let {
        if (it > -1) {
            set(
                index = it,
                element = get(it).copy(third = !get(it).third),
            )
        }
    }
}

/**
 * Renders (text, drawable id, selected) triples through JetHorizontalChipsVectorIcons with single
 * selection. The text fills both id and text, which lets the handler match by text, since the row
 * reports the id. Every chip gets index 0, so the reported position is always 0, and the handler
 * ignores it.
 */
@Composable
private fun ChipsContent(
    list: SnapshotStateList<Triple<String, Int, Boolean>>,
) {
    // A selection change rewrites the list, which recomposes this function and rebuilds every
    // ChipItem from the triples.
    JetHorizontalChipsVectorIcons(
        list.map {
            // Positional order is id, text, index, icon. isSelected is named because the trailing
            // icon parameter between them keeps its default.
            ChipItem(
                it.first,
                it.first,
                0,
                ImageVector.vectorResource(id = it.second),
                isSelected = it.third,
            )
        }.toImmutableList(),
        onClick = { chipText, _ ->
            list.singleSelectionChipsContent(text = chipText)
        },
    )
}

/**
 * Scrolls to position according to the carousel mode. ScrollToPosition converts its offset from dp
 * to whole pixels with the current density and scrolls with it; None never scrolls. The effect is
 * keyed on position alone, so changing only the offset does not scroll again until another chip is
 * selected.
 */
@SuppressLint("ComposableNaming")
@Composable
private fun LazyListState.scrollWithAction(
    position: Int,
    carouselId: CarouselId,
) {
    when (carouselId) {
        is CarouselId.ScrollToPosition -> {
            if (position >= 0) {
                // toPx then toInt truncates: 16dp at density 2.5 is 40px, and 10.3dp at density 2
                // is 20.6px, kept as 20.
                val offset = with(LocalDensity.current) { carouselId.offset.toPx().toInt() }
                LaunchedEffect(position) {
                    // In LazyListState a positive scrollOffset scrolls further forward, so the
                    // item ends that many pixels past the leading edge, partly out of view.
                    animateScrollToItem(position, offset)
                }
            }
        }
        is CarouselId.None -> {}
    }
}

/**
 * Wraps rememberVectorPainter. Because it is composable it can only run during composition, which
 * is why the rows convert icons inside their bodies while mapping the lists.
 */
@Composable
private fun vectorToPainter(vector: ImageVector): Painter = rememberVectorPainter(vector)

/**
 * Preview of an icon-less row. Burger and Pizza are disabled, so they take the disabled colours
 * and no taps. Other is enabled and has a close action, so it shows the close icon. Nothing
 * changes the list, and the click callback does nothing.
 */
@Preview
@Composable
fun EndIconChipsPreview(darkTheme: Boolean = false) {
    val chipList =
        remember {
            mutableStateListOf(
                ChipItem<Nothing>(
                    text = "Burger",
                    id = "Burger",
                    index = 0,
                    icon = null,
                    isEnabled = false
                ),
                ChipItem<Nothing>(
                    text = "Pizza",
                    id = "Pizza",
                    index = 1,
                    icon = null,
                    isEnabled = false
                ),
                ChipItem<Nothing>(
                    text = "Other",
                    id = "Other",
                    index = 2,
                    icon = null,
                    isEnabled = true,
                    closeAction = { }
                )
            )
        }
    JetTheme(darkTheme = darkTheme) {
        // The contentPadding given here equals the row's 6dp default.
        JetHorizontalChipsNoIcons(
            items = chipList.toImmutableList(),
            contentPadding = PaddingValues(6.dp),
            onChipClick = { _, _ -> }
        )
    }
}

/**
 * Preview of six vector-icon chips, 64dp wide with wrapped height. The label gets 64 − 6 − 6 of
 * inner padding − 24 of icon − 6 of spacing = 22dp, so wider labels end in an ellipsis on their
 * single line. All start unselected and the click callback is empty, so the row never changes.
 */
@Preview
@Composable
fun FixedSizedHorizontalChipsPreview(darkTheme: Boolean = false) {
    val popularMethods =
        remember {
            mutableStateListOf(
                Triple("Burger", DrawableIds.ic_pie_food_food_large, false),
                Triple("Pizza", DrawableIds.ic_pie_benefits_gift_large, false),
                Triple("Thai", DrawableIds.ic_pie_travel_transport_bike, false),
                Triple("Japanese", DrawableIds.ic_pie_bag_basket_bag_large, false),
                Triple("Indian", DrawableIds.ic_pie_pay_cash_card, false),
                Triple(
                    "Mexican",
                    DrawableIds.ic_pie_location_location_pin_large,
                    false
                )
            )
        }
    JetTheme(darkTheme = darkTheme) {
        JetHorizontalChipsVectorIcons(
            items =
            popularMethods
                .map {
                    // Every chip gets index 0, so any tap reports position 0.
                    ChipItem(
                        text = it.first,
                        id = it.first,
                        index = 0,
                        icon = ImageVector.vectorResource(id = it.second),
                        isSelected = it.third
                    )
                }.toImmutableList(),
            contentItemHeight = DpSize(64.dp, Dp.Unspecified),
            onClick = { _, _ -> }
        )
    }
}

/**
 * Preview of multiple selection: each tap flips only the tapped entry, so Burger and Pizza start
 * selected and any number can be on at once. The click lambda is remembered, so the row receives
 * the same instance on every recomposition.
 */
@Composable
@Preview
fun MultipleSelectionsHorizontalChipsPreview(darkTheme: Boolean = false) {
    val previousPaymentMethods =
        remember {
            mutableStateListOf(
                Triple("Burger", DrawableIds.ic_pie_food_food_large, true),
                Triple("Pizza", DrawableIds.ic_pie_benefits_gift_large, true),
                Triple("Thai", DrawableIds.ic_pie_travel_transport_bike, false),
                Triple("Japanese", DrawableIds.ic_pie_bag_basket_bag_large, false),
                Triple("Indian", DrawableIds.ic_pie_pay_cash_card, false),
                Triple("Mexican", DrawableIds.ic_pie_location_location_pin_large, false)
            )
        }

    JetTheme(darkTheme = darkTheme) {
        JetHorizontalChipsVectorIcons(
            items = previousPaymentMethods.map { previousPaymentMethod ->
                ChipItem(
                    previousPaymentMethod.first,
                    previousPaymentMethod.first,
                    0,
                    ImageVector.vectorResource(previousPaymentMethod.second),
                    isSelected = previousPaymentMethod.third
                )
            }.toImmutableList(),
            onClick = remember<(String, Int) -> Unit> {
                { id, position ->
                    previousPaymentMethods.indexOfFirst {
                        it.first == id
                    }.let {
                        // indexOfFirst matches the reported id, which equals the text here because
                        // both were set from the same string. Writing the copy back into the
                        // snapshot list recomposes the preview with the new flag.
                        previousPaymentMethods[it] = previousPaymentMethods[it].copy(
                            third = !previousPaymentMethods[it].third
                        )
                    }
                }
            }
        )
    }
}

/**
 * Preview of single selection: every tap clears all entries and then selects the tapped one.
 */
@Composable
@Preview
fun SingleSelectionHorizontalChipsPreview(darkTheme: Boolean = false) {
    val previousPaymentMethods =
        remember {
            mutableStateListOf(
                Triple("Burger", DrawableIds.ic_pie_food_food_large, true),
                Triple("Pizza", DrawableIds.ic_pie_benefits_gift_large, false),
                Triple("Thai", DrawableIds.ic_pie_travel_transport_bike, false),
                Triple("Japanese", DrawableIds.ic_pie_bag_basket_bag_large, false),
                Triple("Indian", DrawableIds.ic_pie_pay_cash_card, false),
                Triple("Mexican", DrawableIds.ic_pie_location_location_pin_large, false)
            )
        }

    JetTheme(darkTheme = darkTheme) {
        JetHorizontalChipsVectorIcons(
            items = previousPaymentMethods.map { previousPaymentMethod ->
                ChipItem(
                    previousPaymentMethod.first,
                    previousPaymentMethod.first,
                    0,
                    ImageVector.vectorResource(previousPaymentMethod.second),
                    isSelected = previousPaymentMethod.third
                )
            }.toImmutableList(),
            onClick = { id, position ->
                previousPaymentMethods.indexOfFirst {
                    it.first == id
                }.let {
                    // replaceAll clears every entry, not only the first selected one as
                    // singleSelectionChipsContent does.
                    previousPaymentMethods.replaceAll { previousPaymentMethod ->
                        previousPaymentMethod.copy(
                            third = false
                        )
                    }

                    // After the clear this flag always reads false, so the flip always selects,
                    // and tapping the already selected chip keeps it selected. From Burger
                    // selected, tapping Pizza leaves only Pizza selected.
                    previousPaymentMethods[it] = previousPaymentMethods[it].copy(
                        third = !previousPaymentMethods[it].third
                    )
                }
            }
        )
    }
}

// Horizontal row of chips with painter icons; the row scrolls to the first selected chip.
@Deprecated("")
@Composable
@ComposableTarget(applier = "androidx.compose.ui.UiComposable")
private fun JetHorizontalChipsWithPainterIcons(
    items: ImmutableList<ChipItem<Painter>>,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(6.dp),
    horizontalArrangement: Arrangement.Horizontal = Arrangement.spacedBy(6.dp),
    chipSize: DpSize = DpSize.Unspecified,
    chipPadding: PaddingValues = PaddingValues(),
    chipContentPadding: PaddingValues = PaddingValues(6.dp),
    labelPadding: PaddingValues = PaddingValues(),
    contentAlignment: Alignment = Alignment.CenterStart,
    iconSpacing: Dp = 6.dp,
    cornerRadius: Dp = 6.dp,
    labelMaxLength: Int = 60,
    showBorder: Boolean = false,
    backgroundColor: Color = JetTheme.colors.chipBackground,
    selectedBackgroundColor: Color = JetTheme.colors.chipSelectedBackground,
    borderColor: Color = JetTheme.colors.chipBorder,
    selectedBorderColor: Color = JetTheme.colors.chipSelectedBorder,
    textColor: Color = JetTheme.colors.contentDefault,
    selectedTextColor: Color = JetTheme.colors.contentSelected,
    disabledTextColor: Color = JetTheme.colors.contentDisabled,
    iconTint: Color = JetTheme.colors.contentDefault,
    selectedIconTint: Color = JetTheme.colors.contentSelected,
    disabledIconTint: Color = JetTheme.colors.contentDisabled,
    iconSize: Dp = 24.dp,
    selectedIconSize: Dp = 24.dp,
    disabledIconSize: Dp = 24.dp,
    trailingIconTint: Color = JetTheme.colors.contentDefault,
    selectedTrailingIconTint: Color = JetTheme.colors.contentSelected,
    disabledTrailingIconTint: Color = JetTheme.colors.contentDisabled,
    leadingIconRes: Int = 0,
    trailingIconRes: Int = 0,
    showTrailingIcon: Boolean = false,
    textStyle: TextStyle = AppTypography.labelLargeStyle,
    textOverflow: TextOverflow = TextOverflow.Ellipsis,
    scrollAction: CarouselId = CarouselId.ScrollToPosition(),
    readOnly: Boolean = false,
    onSelectionChange: (selectedId: String, index: Int) -> Unit = { s, i -> noopSelectionChange(s, i) },
    onChipClick: (selectedId: String, index: Int) -> Unit
) {
    // The same state object goes to the LazyRow, to renderChipsWithPainterIcons and to the scroll
    // step, so the scroll moves the list that is shown.
    val listState = rememberLazyListState()
    // Here contentPadding pads the LazyRow from outside rather than acting as its content padding.
    // Chips are therefore clipped at the padded edge instead of scrolling through the inset.
    val rowModifier = modifier.padding(contentPadding)
    // -1 when no chip is selected
    val activeIndex = items.indexOfFirst { it.isSelected }
    // The item block passes its LazyListScope receiver as the last argument, so
    // renderChipsWithPainterIcons adds the items straight into this row.
    LazyRow(
        modifier = rowModifier,
        state = listState,
        horizontalArrangement = horizontalArrangement,
        content = {
            renderChipsWithPainterIcons(
                items,
                labelPadding,
                selectedBackgroundColor,
                borderColor,
                leadingIconRes,
                trailingIconRes,
                trailingIconTint,
                selectedTrailingIconTint,
                chipSize,
                contentAlignment,
                chipPadding,
                chipContentPadding,
                iconSpacing,
                cornerRadius,
                labelMaxLength,
                showBorder,
                backgroundColor,
                selectedBorderColor,
                textColor,
                selectedTextColor,
                disabledTextColor,
                iconTint,
                selectedIconTint,
                disabledIconTint,
                iconSize,
                selectedIconSize,
                disabledIconSize,
                disabledTrailingIconTint,
                showTrailingIcon,
                textStyle,
                textOverflow,
                readOnly,
                onChipClick,
                listState,
                onSelectionChange,
                this
            )
        }
    )
    // Runs on every composition with no on-off flag. The default ScrollToPosition scrolls to the
    // first selected chip, CarouselId.None turns scrolling off, and -1 skips it.
    listState.scrollWithAction(activeIndex, scrollAction)
}

// The painter-icon row's default for onSelectionChange: nothing to do.
private fun noopSelectionChange(selectedId: String, index: Int) {}

/**
 * The chips of the painter-icon row, added to [scope]: each item drawn by JetChip with the colours,
 * tints and icon size of its state (disabled, selected, unselected), cut to [labelMaxLength]
 * characters and rounded by [cornerRadius], with a border when [showBorder]. An item without an
 * icon takes the row's icon resource (0: none); trailing icons show only with [showTrailingIcon].
 * A tap goes to the item's own selectAction or [onChipClick], then to [onSelectionChange]; a
 * read-only row takes no taps. Label padding and the list state have no counterpart in JetChip.
 */
private fun renderChipsWithPainterIcons(
    items: ImmutableList<ChipItem<Painter>>,
    labelPadding: PaddingValues,
    selectedBackgroundColor: Color,
    borderColor: Color,
    leadingIconRes: Int,
    trailingIconRes: Int,
    trailingIconTint: Color,
    selectedTrailingIconTint: Color,
    chipSize: DpSize,
    contentAlignment: Alignment,
    chipPadding: PaddingValues,
    chipContentPadding: PaddingValues,
    iconSpacing: Dp,
    cornerRadius: Dp,
    labelMaxLength: Int,
    showBorder: Boolean,
    backgroundColor: Color,
    selectedBorderColor: Color,
    textColor: Color,
    selectedTextColor: Color,
    disabledTextColor: Color,
    iconTint: Color,
    selectedIconTint: Color,
    disabledIconTint: Color,
    iconSize: Dp,
    selectedIconSize: Dp,
    disabledIconSize: Dp,
    disabledTrailingIconTint: Color,
    showTrailingIcon: Boolean,
    textStyle: TextStyle,
    textOverflow: TextOverflow,
    readOnly: Boolean,
    onChipClick: (selectedId: String, index: Int) -> Unit,
    listState: LazyListState,
    onSelectionChange: (selectedId: String, index: Int) -> Unit,
    scope: LazyListScope,
) {
    // selected counts only enabled chips. A disabled chip marked selected takes the unselected
    // background and border and the disabled text, icon, trailing tint and icon size, while
    // JetChip still gets the raw flag for its toggle state and close tint.
    scope.itemsIndexed(items, key = { index, item -> "${item.id}#$index" }) { index, item ->
        val selected = item.isEnabled && item.isSelected
        // An item's own radius wins; otherwise the row's cornerRadius, 6dp by default, rounds
        // every chip.
        val shape = item.cornerRadius?.let { RoundedCornerShape(it) } ?: RoundedCornerShape(cornerRadius)
        // The border goes on the caller's modifier, outside JetChip's outer padding, while the
        // background sits inside it: with 4dp chipPadding the border runs 4dp outside the filled
        // shape. An item without an icon falls back to painterResource(leadingIconRes) unless that
        // id is 0. Trailing icons follow the same rule, but only with showTrailingIcon. The
        // background has no disabled variant here.
        JetChip(
            label = item.id,
            text = item.text.take(labelMaxLength),
            index = item.index,
            modifier = Modifier
                .size(chipSize.width, chipSize.height)
                .then(if (showBorder) Modifier.border(1.dp, if (selected) selectedBorderColor else borderColor, shape) else Modifier),
            alignment = contentAlignment,
            leadingIcon = item.icon ?: leadingIconRes.takeIf { it != 0 }?.let { painterResource(it) },
            trailingIcon = if (showTrailingIcon) item.trailingIcon ?: trailingIconRes.takeIf { it != 0 }?.let { painterResource(it) } else null,
            outerPadding = chipPadding,
            contentPadding = chipContentPadding,
            iconSpacing = iconSpacing,
            trailingIconSpacing = iconSpacing,
            shape = shape,
            backgroundColor = if (selected) selectedBackgroundColor else backgroundColor,
            leadingIconTint = if (!item.isEnabled) disabledIconTint else if (selected) selectedIconTint else iconTint,
            trailingIconTint = if (!item.isEnabled) disabledTrailingIconTint else if (selected) selectedTrailingIconTint else trailingIconTint,
            iconSize = if (!item.isEnabled) disabledIconSize else if (selected) selectedIconSize else iconSize,
            textColor = if (!item.isEnabled) disabledTextColor else if (selected) selectedTextColor else textColor,
            textStyle = textStyle,
            overflow = textOverflow,
            enabled = item.isEnabled,
            selected = item.isSelected,
            onClose = item.closeAction,
            closeContentDescription = item.closeActionContentDescription,
            onSelected = { id, position ->
                if (!readOnly) {
                    (item.selectAction ?: onChipClick)(id, position)
                    // A read-only row still composes enabled chips as toggleable with press
                    // feedback; only the two callbacks are skipped.
                    onSelectionChange(id, position)
                }
            },
        )
    }
}

/**
 * Older row entry. It resolves its nullable colours and text style from the theme, turns leading
 * vector icons into painters, and draws the running painter-icon row. Items keep id, text, index,
 * corner radius, icon, flags and close action, but not their trailing icon or selectAction, so
 * every tap reaches onChipClick. onChipClick passes (index, id), in that reversed order, to
 * onCloseQty and then onCloseQty2. Disabled chips take the row's theme defaults for their colours.
 */
@Composable
private fun chipRowContent(
    containerColor: Color?,
    selectedContainerColor: Color?,
    contentColor: Color?,
    selectedContentColor: Color?,
    borderColor: Color?,
    selectedBorderColor: Color?,
    leadingIconColor: Color?,
    selectedLeadingIconColor: Color?,
    textStyle: TextStyle?,
    itemList: ImmutableList<ChipItem<ImageVector>>,
    modifier: Modifier,
    contentPadding: PaddingValues,
    horizontalArrangement: Arrangement.Horizontal,
    horizontalSpacing: DpSize,
    startContent: PaddingValues,
    endContent: PaddingValues,
    chipContent: PaddingValues,
    verticalAlignment: Alignment,
    chipHeight: Dp,
    chipWidth: Int,
    elevation: Dp,
    iconSize: Dp,
    modal: Int,
    maxWidth: Int,
    maxLines: Int,
    chipDimension: PromptImage?,
    spaceLeft: Boolean,
    onCloseQty: Function2<Int, String, Unit>,
    onCloseQty2: Function2<Int, String, Unit>
) {
    // Declared without values and assigned once below; Kotlin rejects any read before assignment
    // and any second assignment.
    val defaultContainerColor: Color
    val defaultSelectedContainerColor: Color
    val defaultContentColor: Color
    val defaultSelectedContentColor: Color
    val defaultBorderColor: Color
    val defaultSelectedBorderColor: Color
    val defaultLeadingIconColor: Color
    val defaultSelectedLeadingIconColor: Color
    val defaultTextStyle: TextStyle
    val mappedItems: List<ChipItem<Painter>>

    // Set default colors and styles
    defaultContainerColor = containerColor ?: JetTheme.colors.chipBackground
    // The selected background falls back to the theme's chipBackgroundSelected role, and the
    // selected text to contentPrimary. The public rows use chipSelectedBackground and
    // chipSelectedText for these.
    defaultSelectedContainerColor = selectedContainerColor ?: JetTheme.colors.chipBackgroundSelected
    defaultContentColor = contentColor ?: JetTheme.colors.chipText
    defaultSelectedContentColor = selectedContentColor ?: JetTheme.colors.contentPrimary
    defaultBorderColor = borderColor ?: JetTheme.colors.contentSecondary
    defaultSelectedBorderColor = selectedBorderColor ?: JetTheme.colors.contentPrimary
    defaultLeadingIconColor = leadingIconColor ?: JetTheme.colors.contentSecondary
    defaultSelectedLeadingIconColor = selectedLeadingIconColor ?: JetTheme.colors.contentTertiary
    defaultTextStyle = textStyle ?: AppTypography.labelLargeStyle

    // Convert vector icons to painters
    mappedItems = itemList.map { chipItem ->
        ChipItem(
            id = chipItem.id,
            text = chipItem.text,
            index = chipItem.index,
            cornerRadius = chipItem.cornerRadius,
            icon = chipItem.icon?.let { vectorToPainter(it) },
            isSelected = chipItem.isSelected,
            isEnabled = chipItem.isEnabled,
            closeAction = chipItem.closeAction,
            closeActionContentDescription = chipItem.closeActionContentDescription
        )
    }

    // Call the JetHorizontalChipsWithPainterIcons composable
    // The older call, mapped onto the running row by the roles of its arguments: the item size
    // is the chip's size, the start and end contents its outer and inner padding, the alignment and
    // spacing its content's, the close callbacks (index, id) are told of each tap. The chip content
    // padding, width, border, elevation, icon size and colours, modal, max width, dimension and
    // space-left arguments have no counterpart in the row.
    JetHorizontalChipsWithPainterIcons(
        items = mappedItems.toImmutableList(),
        modifier = modifier,
        contentPadding = contentPadding,
        horizontalArrangement = horizontalArrangement,
        chipSize = horizontalSpacing,
        chipOuterPadding = startContent,
        chipContentPadding = endContent,
        contentAlignment = verticalAlignment,
        iconSpacing = chipHeight,
        textMaxLines = maxLines,
        backgroundColor = defaultContainerColor,
        selectedBackgroundColor = defaultSelectedContainerColor,
        textColor = defaultContentColor,
        selectedTextColor = defaultSelectedContentColor,
        textStyle = defaultTextStyle,
        onChipClick = { id, index ->
            onCloseQty(index, id)
            onCloseQty2(index, id)
        }
    )
}

/**
 * Works like chipRowContent, but disabled colours, trailing icons and each item's selectAction are
 * carried across, while the close action and its description are not. A chip with its own
 * selectAction bypasses onCloseQty and onCloseQty2. Other chips send (index, id) to both in turn.
 */
@Composable
private fun chipRowContentWithIcons(
    backgroundColor: Color?,
    containerColor: Color?,
    selectedContainerColor: Color?,
    contentColor: Color?,
    selectedContentColor: Color?,
    borderColor: Color?,
    disabledColor: Color?,
    trailingIconColor: Color?,
    selectedTrailingIconColor: Color?,
    disabledBackgroundColor: Color?,
    selectedBorderColor: Color?,
    leadingIconColor: Color?,
    selectedLeadingIconColor: Color?,
    textStyle: TextStyle?,
    items: ImmutableList<ChipItem<ImageVector>>,
    modifier: Modifier,
    contentPadding: PaddingValues,
    horizontalArrangement: Arrangement.Horizontal,
    horizontalSpacing: DpSize,
    startContent: PaddingValues,
    endContent: PaddingValues,
    chipContent: PaddingValues,
    verticalAlignment: Alignment,
    verticalSpacing: Dp,
    chipHeight: Dp,
    chipWidth: Int,
    onClickIndex: Boolean,
    cornerRadius: Dp,
    elevation: Dp,
    onCloseIndex: Boolean,
    maxLines: Int,
    chipDimension: PromptImage?,
    spaceLeft: Boolean,
    onCloseQty: Function2<Int, String, Unit>,
    onCloseQty2: Function2<Int, String, Unit>
) {
    val defaultBackgroundColor: Color
    val defaultContainerColor: Color
    val defaultSelectedContainerColor: Color
    val defaultContentColor: Color
    val defaultSelectedContentColor: Color
    val defaultBorderColor: Color
    val defaultDisabledColor: Color
    val defaultTrailingIconColor: Color
    val defaultSelectedTrailingIconColor: Color
    val defaultDisabledBackgroundColor: Color
    val defaultSelectedBorderColor: Color
    val defaultLeadingIconColor: Color
    val defaultSelectedLeadingIconColor: Color
    val defaultTextStyle: TextStyle
    val mappedItems: List<ChipItem<Painter>>

    // Set default colors and styles
    defaultBackgroundColor = backgroundColor ?: JetTheme.colors.surface
    defaultContainerColor = containerColor ?: JetTheme.colors.chipBackground
    defaultSelectedContainerColor = selectedContainerColor ?: JetTheme.colors.chipBackgroundSelected
    defaultContentColor = contentColor ?: JetTheme.colors.chipText
    defaultSelectedContentColor = selectedContentColor ?: JetTheme.colors.contentPrimary
    defaultBorderColor = borderColor ?: JetTheme.colors.contentSecondary
    defaultDisabledColor = disabledColor ?: JetTheme.colors.contentTertiary
    defaultTrailingIconColor = trailingIconColor ?: JetTheme.colors.contentPrimary
    defaultSelectedTrailingIconColor = selectedTrailingIconColor ?: JetTheme.colors.contentSecondary
    // Both disabled fallbacks, background here and text above, resolve to the theme's
    // contentTertiary role.
    defaultDisabledBackgroundColor = disabledBackgroundColor ?: JetTheme.colors.contentTertiary
    defaultSelectedBorderColor = selectedBorderColor ?: JetTheme.colors.contentPrimary
    defaultLeadingIconColor = leadingIconColor ?: JetTheme.colors.contentSecondary
    defaultSelectedLeadingIconColor = selectedLeadingIconColor ?: JetTheme.colors.contentTertiary
    defaultTextStyle = textStyle ?: AppTypography.labelLargeStyle

    // Convert leading and end vector icons to painters
    mappedItems = items.map { chipItemWithDrawableIcon ->
        ChipItem(
            id = chipItemWithDrawableIcon.id,
            text = chipItemWithDrawableIcon.text,
            index = chipItemWithDrawableIcon.index,
            cornerRadius = chipItemWithDrawableIcon.cornerRadius,
            icon = chipItemWithDrawableIcon.icon?.let { vectorToPainter(it) },
            trailingIcon = chipItemWithDrawableIcon.trailingIcon?.let { vectorToPainter(it) },
            isSelected = chipItemWithDrawableIcon.isSelected,
            isEnabled = chipItemWithDrawableIcon.isEnabled,
            selectAction = chipItemWithDrawableIcon.selectAction
        )
    }

    // Call the JetHorizontalChipsWithPainterIcons composable
    // The older call, mapped onto the running row as in chipRowContent; the disabled colours
    // are the disabled chip's. The row background, chip content padding, vertical spacing, width,
    // click and close flags, corner radius, elevation, border, trailing and leading icon colours,
    // dimension and space-left arguments have no counterpart in the row.
    JetHorizontalChipsWithPainterIcons(
        items = mappedItems.toImmutableList(),
        modifier = modifier,
        contentPadding = contentPadding,
        horizontalArrangement = horizontalArrangement,
        chipSize = horizontalSpacing,
        chipOuterPadding = startContent,
        chipContentPadding = endContent,
        contentAlignment = verticalAlignment,
        iconSpacing = chipHeight,
        textMaxLines = maxLines,
        backgroundColor = defaultContainerColor,
        selectedBackgroundColor = defaultSelectedContainerColor,
        disabledBackgroundColor = defaultDisabledBackgroundColor,
        textColor = defaultContentColor,
        selectedTextColor = defaultSelectedContentColor,
        disabledTextColor = defaultDisabledColor,
        textStyle = defaultTextStyle,
        onChipClick = { id, index ->
            onCloseQty(index, id)
            onCloseQty2(index, id)
        }
    )
}

/**
 * Row for items whose icons may be painters, vectors or anything else. It resolves its nullable
 * colours against JetTheme's chip roles, with only the first set reaching the chips. It adds the
 * chips through horizontalChipItems into a LazyRow padded from outside, then scrolls to the first
 * selected chip according to containerScope. The row and the scroll share one LazyListState.
 */
@Composable
private fun JetHorizontalChipsContent(
    textColor: Color?,
    selectedBackgroundColor: Color?,
    selectedTextColor: Color?,
    disabledBackgroundColor: Color?,
    disabledTextColor: Color?,
    textColor2: Color?,
    selectedBackgroundColor2: Color?,
    selectedTextColor2: Color?,
    disabledBackgroundColor2: Color?,
    disabledTextColor2: Color?,
    textColor3: Color?,
    selectedBackgroundColor3: Color?,
    selectedTextColor3: Color?,
    style: TextStyle?,
    modifier: Modifier,
    contentPadding: PaddingValues,
    horizontalArrangement: Arrangement.Horizontal,
    chips: ImmutableList<ChipItem<*>>,
    isOutlined: Boolean,
    iconSize: Dp,
    maxLines: Int?,
    innerPadding: PaddingValues,
    iconTint: Color,
    iconAlignment: Alignment,
    endPadding: PaddingValues,
    labelPadding: PaddingValues,
    borderWidth: Dp,
    cornerRadius: Dp,
    iconPosition: Int,
    showIcon: Boolean,
    selectedBorderWidth: Dp,
    showCloseIcon: Boolean,
    labelMaxLines: Int,
    singleSelection: Boolean,
    onItemClick: (String, Int) -> Unit,
    onItemSelected: (String, Int) -> Unit,
    containerScope: CarouselId
) {
    // Each null argument takes a chip role read from JetTheme.colors during this composition.
    val resolvedTextColor: Color = textColor ?: JetTheme.colors.chipText
    val resolvedSelectedBackgroundColor: Color = selectedBackgroundColor ?: JetTheme.colors.chipSelectedBackground
    val resolvedSelectedTextColor: Color = selectedTextColor ?: JetTheme.colors.chipSelectedText
    val resolvedDisabledBackgroundColor: Color = disabledBackgroundColor ?: JetTheme.colors.chipDisabledBackground
    val resolvedDisabledTextColor: Color = disabledTextColor ?: JetTheme.colors.chipDisabledText
    val resolvedTextColor2: Color = textColor2 ?: JetTheme.colors.chipSecondaryText
    val resolvedSelectedBackgroundColor2: Color = selectedBackgroundColor2 ?: JetTheme.colors.chipSecondaryBackground
    val resolvedSelectedTextColor2: Color = selectedTextColor2 ?: JetTheme.colors.chipDisabledText
    val resolvedDisabledBackgroundColor2: Color = disabledBackgroundColor2 ?: JetTheme.colors.chipSecondaryText
    val resolvedDisabledTextColor2: Color = disabledTextColor2 ?: JetTheme.colors.chipSecondaryBackground
    val resolvedTextColor3: Color = textColor3 ?: JetTheme.colors.chipDisabledText
    val resolvedSelectedBackgroundColor3: Color = selectedBackgroundColor3 ?: JetTheme.colors.chipSecondaryText
    val resolvedSelectedTextColor3: Color = selectedTextColor3 ?: JetTheme.colors.chipSecondaryBackground
    val resolvedStyle: TextStyle = style ?: AppTypography.labelLargeStyle

    val listState = rememberLazyListState()

    // Padding is applied to the LazyRow from outside, as in the deprecated painter-icon row, so
    // chips clip at the padded edge.
    LazyRow(
        modifier = modifier.padding(contentPadding),
        state = listState,
        horizontalArrangement = horizontalArrangement
    ) {
        // Arguments are positional, and many neighbouring parameters share the Color type.
        // Reordering either side still compiles and silently swaps colours, so keep this list in
        // the order of horizontalChipItems' parameters.
        horizontalChipItems(
            chips,
            isOutlined,
            maxLines,
            innerPadding,
            iconSize,
            iconTint,
            iconAlignment,
            endPadding,
            labelPadding,
            borderWidth,
            cornerRadius,
            iconPosition,
            showIcon,
            resolvedTextColor,
            resolvedSelectedBackgroundColor,
            resolvedSelectedTextColor,
            resolvedDisabledBackgroundColor,
            resolvedDisabledTextColor,
            resolvedTextColor2,
            resolvedSelectedBackgroundColor2,
            resolvedSelectedTextColor2,
            resolvedDisabledBackgroundColor2,
            resolvedDisabledTextColor2,
            selectedBorderWidth,
            resolvedTextColor3,
            resolvedSelectedBackgroundColor3,
            resolvedSelectedTextColor3,
            showCloseIcon,
            resolvedStyle,
            labelMaxLines,
            singleSelection,
            onItemClick,
            listState,
            onItemSelected,
            this
        )
    }

    // Index of the first selected chip, or -1 when none is selected.
    val selectedIndex = chips.indexOfFirst { it.isSelected }

    // The first selected chip, even a disabled one, is scrolled to whenever its index changes; -1
    // or CarouselId.None means no scroll.
    listState.scrollWithAction(selectedIndex, containerScope)
}

/**
 * The chips of the any-icon row, added to [scope]: painter icons as they are, vector icons as
 * painters, shown with [showIcon] at [iconSize]; each chip drawn by JetChip with the first colour
 * set by its state (disabled, selected, unselected on the theme's chip background), outlined with
 * [isOutlined], rounded by [cornerRadius], with a border of [borderWidth] ([selectedBorderWidth]
 * when selected) in the theme's chip border colours, its label on [labelMaxLines] lines; the
 * close icon shows with [showCloseIcon]. A tap goes to the item's own selectAction or
 * [onItemClick], then to [onItemSelected]. The other colour sets, the nullable line count, icon
 * tint, alignment and position, end and label padding, single selection and the list state have
 * no counterpart in JetChip.
 */
private fun horizontalChipItems(
    chips: ImmutableList<ChipItem<*>>,
    isOutlined: Boolean,
    maxLines: Int?,
    innerPadding: PaddingValues,
    iconSize: Dp,
    iconTint: Color,
    iconAlignment: Alignment,
    endPadding: PaddingValues,
    labelPadding: PaddingValues,
    borderWidth: Dp,
    cornerRadius: Dp,
    iconPosition: Int,
    showIcon: Boolean,
    textColor: Color,
    selectedBackgroundColor: Color,
    selectedTextColor: Color,
    disabledBackgroundColor: Color,
    disabledTextColor: Color,
    textColor2: Color,
    selectedBackgroundColor2: Color,
    selectedTextColor2: Color,
    disabledBackgroundColor2: Color,
    disabledTextColor2: Color,
    selectedBorderWidth: Dp,
    textColor3: Color,
    selectedBackgroundColor3: Color,
    selectedTextColor3: Color,
    showCloseIcon: Boolean,
    style: TextStyle,
    labelMaxLines: Int,
    singleSelection: Boolean,
    onItemClick: (String, Int) -> Unit,
    listState: LazyListState,
    onItemSelected: (String, Int) -> Unit,
    scope: LazyListScope,
) {
    scope.itemsIndexed(chips, key = { index, item -> "${item.id}#$index" }) { index, item ->
        val selected = item.isEnabled && item.isSelected
        val shape = item.cornerRadius?.let { RoundedCornerShape(it) } ?: RoundedCornerShape(cornerRadius)
        // A Painter is used as it is and an ImageVector is converted during composition. Any other
        // icon, such as null, a URL string or a loader function, gives no icon, and showIcon can
        // hide even a valid one.
        val icon = when (val chipIcon = item.icon) {
            is Painter -> chipIcon
            is ImageVector -> vectorToPainter(chipIcon)
            else -> null
        }
        // Border width follows the enabled-aware selection. With borderWidth 0 and
        // selectedBorderWidth 1dp, only enabled selected chips get a border, in the theme's
        // selected border colour.
        val width = if (selected) selectedBorderWidth else borderWidth
        // No size modifier is passed, so every chip wraps its content. The leading icon takes the
        // same colour as the text.
        JetChip(
            label = item.id,
            text = item.text,
            index = item.index,
            modifier = if (width > 0.dp) {
                Modifier.border(width, if (selected) JetTheme.colors.chipSelectedBorder else JetTheme.colors.chipBorder, shape)
            } else {
                Modifier
            },
            leadingIcon = icon.takeIf { showIcon },
            contentPadding = innerPadding,
            shape = shape,
            backgroundColor = if (!item.isEnabled) disabledBackgroundColor else if (selected) selectedBackgroundColor else JetTheme.colors.chipBackground,
            leadingIconTint = if (!item.isEnabled) disabledTextColor else if (selected) selectedTextColor else textColor,
            iconSize = iconSize,
            textColor = if (!item.isEnabled) disabledTextColor else if (selected) selectedTextColor else textColor,
            textStyle = style,
            maxLines = labelMaxLines,
            enabled = item.isEnabled,
            selected = item.isSelected,
            outlined = isOutlined,
            onClose = item.closeAction.takeIf { showCloseIcon },
            closeContentDescription = item.closeActionContentDescription,
            onSelected = { id, position ->
                (item.selectAction ?: onItemClick)(id, position)
                onItemSelected(id, position)
            },
        )
    }
}

/**
 * Item content for LazyRow: an instance can be passed where LazyListScope expects
 * LazyItemScope.(Int) -> Unit. Each call draws items[index] through ChipContent with animated
 * background and font colours, pads only the first and last chips with rowPaddingValues, and
 * registers the chip with ScrollableImpression. painterItems is consulted only for its size. A tap
 * reports the chip's index field and the chip through onSelect.
 */
internal class ChipItemContent(
    private val items: List<ChipItem<*>>,
    private val painterItems: ImmutableList<*>,
    private val rowPaddingValues: PaddingValues,
    private val selectedBackgroundColor: Color,
    private val unselectedBackgroundColor: Color,
    private val selectAnimationDuration: Int,
    private val unselectAnimationDuration: Int,
    private val selectedFontColor: Color,
    private val unselectedFontColor: Color,
    private val chipSize: DpSize,
    private val chipContentAlignment: Alignment,
    private val outerChipPadding: PaddingValues,
    private val innerChipPadding: PaddingValues,
    private val iconStartPadding: Dp,
    private val iconEndPadding: Dp,
    private val roundedCornerPercent: Int,
    private val showBackgroundForPainterIcon: Boolean,
    private val backgroundColorForPainterIcon: Color,
    private val disabledBackgroundColor: Color,
    private val selectedIconColor: Color,
    private val unselectedIconColor: Color,
    private val disabledIconColor: Color,
    private val selectedTrailingIconColor: Color,
    private val unselectedTrailingIconColor: Color,
    private val disabledTrailingIconColor: Color,
    private val backgroundSizeForPainterIcon: Dp,
    private val iconSize: Dp,
    private val endIconSize: Dp,
    private val disabledFontColor: Color,
    private val isOutline: Boolean,
    private val fontStyle: TextStyle?,
    private val overflow: TextOverflow,
    private val showShimmer: Boolean,
    private val onSelect: (Int, ChipItem<*>) -> Unit,
    private val lazyListState: LazyListState,
    private val trackImpression: (Int, Any?) -> Unit
) : @Composable (LazyItemScope, Int) -> Unit {
    // The body is in its source form (no composer, change flags, trace events or box node of its
    // own), as in ChipItemContent2.
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // index comes from the LazyRow, so items must hold at least as many entries as the count
        // given to it; a larger index throws IndexOutOfBoundsException.
        val chip = items[index]
        val first = index == 0
        // The last chip is found from painterItems, so the end padding lands on the last drawn
        // chip only when both lists have the same length.
        val last = index == painterItems.size - 1
        // Start and end are resolved as left-to-right whatever the layout direction. With
        // PaddingValues(horizontal = 16.dp) the first chip gets 16dp at its start, the last 16dp
        // at its end, and the others none; a single chip gets both.
        val modifier = Modifier.padding(
            start = if (first) rowPaddingValues.calculateStartPadding(LayoutDirection.Ltr) else 0.dp,
            end = if (last) rowPaddingValues.calculateEndPadding(LayoutDirection.Ltr) else 0.dp
        )
        Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
            val selectedDuration = selectAnimationDuration
            val unselectedDuration = unselectAnimationDuration
            // Each colour is animated twice toward the same target, once with each duration.
            // ChipContent uses the first value only for a selected chip and the second only for an
            // unselected one. With select 300 and unselect 100, a chip fades in over 300 ms and
            // out over 100 ms. Disabled chips use the fixed disabled colour instead.
            val backgroundState = animateColorAsState(
                if (chip.isSelected) selectedBackgroundColor else unselectedBackgroundColor,
                tween(selectedDuration, easing = FastOutSlowInEasing),
                ""
            )
            val unselectedBackgroundState = animateColorAsState(
                if (chip.isSelected) selectedBackgroundColor else unselectedBackgroundColor,
                tween(unselectedDuration, easing = FastOutSlowInEasing),
                ""
            )
            // The font colour follows the same two-animation scheme; the icon colours are not
            // animated and switch at once.
            val fontState = animateColorAsState(
                if (chip.isSelected) selectedFontColor else unselectedFontColor,
                tween(selectedDuration, easing = FastOutSlowInEasing),
                ""
            )
            val unselectedFontState = animateColorAsState(
                if (chip.isSelected) selectedFontColor else unselectedFontColor,
                tween(unselectedDuration, easing = FastOutSlowInEasing),
                ""
            )
            ChipContent(
                chip = chip,
                chipSize = chipSize,
                contentAlignment = chipContentAlignment,
                outerChipPadding = outerChipPadding,
                innerChipPadding = innerChipPadding,
                iconStartPadding = iconStartPadding,
                iconEndPadding = iconEndPadding,
                roundedCornerPercent = roundedCornerPercent,
                showBackgroundForPainterIcon = showBackgroundForPainterIcon,
                backgroundColorForPainterIcon = backgroundColorForPainterIcon,
                selectedChipBackgroundColor = backgroundState.value,
                unselectedChipBackgroundColor = unselectedBackgroundState.value,
                disabledChipBackgroundColor = disabledBackgroundColor,
                selectedChipIconColor = selectedIconColor,
                unselectedChipIconColor = unselectedIconColor,
                disabledChipIconColor = disabledIconColor,
                selectedTrailingIconColor = selectedTrailingIconColor,
                unselectedTrailingIconColor = unselectedTrailingIconColor,
                disabledTrailingIconColor = disabledTrailingIconColor,
                backgroundSizeForPainterIcon = backgroundSizeForPainterIcon,
                iconSize = iconSize,
                endIconSize = endIconSize,
                selectedChipFontColor = fontState.value,
                unselectedChipFontColor = unselectedFontState.value,
                disabledChipFontColor = disabledFontColor,
                isOutline = isOutline,
                fontStyle = fontStyle,
                overflow = overflow,
                showShimmer = showShimmer,
                onSelect = onSelect,
            )
            // ScrollableImpression receives the chip id, its index and the list state. The
            // callback it gets forwards (id, position) to trackImpression as (position, id).
            ScrollableImpression(
                chip.id,
                index,
                lazyListState
            ) { id, position -> trackImpression(position, id) }
        }
    }
}

// Content of one chip in the lazy row: loads the chip icon, draws the chip and reports its impression.
private class ChipItemContent2<T>(
    private val items: List<ChipItem<T>>,
    private val usePlaceholderImagePainter: Boolean,
    private val errorDrawableResId: Int?,
    private val chips: ImmutableList<*>,
    private val rowPaddingValues: PaddingValues,
    private val iconSize: Dp,
    private val chipSize: DpSize,
    private val chipContentAlignment: Alignment,
    private val outerChipPadding: PaddingValues,
    private val innerChipPadding: PaddingValues,
    private val iconStartPadding: Dp,
    private val iconEndPadding: Dp,
    private val roundedCornerPercent: Int,
    private val showBackgroundForPainterIcon: Boolean,
    private val resolvedBackgroundColorForPainterIcon: Color,
    private val resolvedSelectedBackgroundColor: Color,
    private val resolvedUnselectedBackgroundColor: Color,
    private val resolvedDisabledBackgroundColor: Color,
    private val resolvedSelectedIconColor: Color,
    private val resolvedUnselectedIconColor: Color,
    private val resolvedDisabledIconColor: Color,
    private val resolvedSelectedTrailingIconColor: Color,
    private val resolvedUnselectedTrailingIconColor: Color,
    private val resolvedDisabledTrailingIconColor: Color,
    private val backgroundSizeForPainterIcon: Dp,
    private val resolvedSelectedFontColor: Color,
    private val resolvedUnselectedFontColor: Color,
    private val resolvedDisabledFontColor: Color,
    private val isOutline: Boolean,
    private val resolvedFontStyle: TextStyle,
    private val overflow: TextOverflow,
    private val showShimmer: Boolean,
    private val onSelect: (ChipItem<T>, Boolean) -> Unit,
    private val lazyListState: LazyListState,
    private val trackImpression: (String, Int?) -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {

    // Draws the chip at index. It picks a grey placeholder painter or a Coil painter for the URL
    // held in imageUrl, and starts CarouselLoader to fill that URL. It pads the first and last
    // chips left-to-right, renders a copy of the item through ChipItemView, and registers it with
    // ScrollableImpression. The copy carries only id, text, index, painter and selection, so the
    // enabled flag, corner radius, trailing icon and actions take ChipItem's defaults. A tap
    // reports the original item and its requested selection.
    @Composable
    override operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        val item = items[index]
        // Remembered per composed item, starting empty until CarouselLoader fills it. It is lost
        // when the item scrolls out of composition, so a returning chip loads its URL again.
        val imageUrl = remember { mutableStateOf("") }
        val imagePainterState: Painter = if (usePlaceholderImagePainter) {
            // With the placeholder flag no image request is made, though the loader below still
            // fills imageUrl.
            ColorPainter(color = Color.LightGray)
        } else {

            // Reading imageUrl here makes the item recompose, with a changed request, once the
            // loader writes the URL. The decode size is the icon size in whole pixels: 24dp at
            // density 3 gives 72px.
            val builder = ImageRequest.Builder(LocalContext.current)
                .data(imageUrl.component1())
                .crossfade(true)
                .decoderFactory(SvgDecoder.Factory())
                .size(LocalDensity.current.run {
                    iconSize.toPx().toInt()
                })

            // Coil's builder methods change the builder itself, so calling error inside let still
            // sets the fallback drawable on the request built below.
            errorDrawableResId?.let { builder.error(errorDrawableResId) }
            // ContentScale.Crop fills the icon bounds and cuts off what overflows rather than
            // letterboxing the image.
            rememberAsyncImagePainter(
                model = builder.build(),
                contentScale = ContentScale.Crop
            )
        }

        // The loader is keyed on the label, not the icon. Changing only an item's icon source does
        // not reload its URL while the item stays composed.
        val selectedKey = item.text
        // The last chip is judged by chips.size, so chips and items must have the same length for
        // the end padding to land on it.
        val isLastItem = index == chips.size - 1
        val isFirstItem = index == 0

        // The effect is cancelled when the item leaves composition, which also cancels a pending
        // suspend loader.
        LaunchedEffect(selectedKey) {
            CarouselLoader(item, imageUrl)

        }
        // Same first and last padding rule as ChipItemContent, resolved left-to-right.
        val modifier = Modifier.padding(
            start = if (isFirstItem) rowPaddingValues.calculateStartPadding(LayoutDirection.Ltr) else 0.dp,
            end = if (isLastItem) rowPaddingValues.calculateEndPadding(LayoutDirection.Ltr) else 0.dp
        )
        Box(modifier = modifier, contentAlignment = Alignment.TopStart) {

            ChipItemView(
                ChipItem(
                    id = item.id,
                    text = item.text,
                    index = item.index,
                    icon = imagePainterState,
                    isSelected = item.isSelected,
                ),
                chipSize,
                chipContentAlignment,
                outerChipPadding,
                innerChipPadding,
                iconStartPadding,
                iconEndPadding,
                roundedCornerPercent,
                showBackgroundForPainterIcon,
                resolvedBackgroundColorForPainterIcon,
                resolvedSelectedBackgroundColor,
                resolvedUnselectedBackgroundColor,
                resolvedDisabledBackgroundColor,
                resolvedSelectedIconColor,
                resolvedUnselectedIconColor,
                resolvedDisabledIconColor,
                resolvedSelectedTrailingIconColor,
                resolvedUnselectedTrailingIconColor,
                resolvedDisabledTrailingIconColor,
                backgroundSizeForPainterIcon,
                iconSize,
                selectedFontColor = resolvedSelectedFontColor,
                unselectedFontColor = resolvedUnselectedFontColor,
                disabledFontColor = resolvedDisabledFontColor,
                isOutline = isOutline,
                fontStyle = resolvedFontStyle,
                overflow = overflow,
                showShimmer = showShimmer,
                onSelect = { _, selected -> onSelect(item, selected) },

                )

            // trackImpression is passed straight through, unlike ChipItemContent, which reorders
            // its arguments.
            ScrollableImpression(
                key = item.id,
                index = index,
                lazyState = lazyListState,
                trackImpression = trackImpression
            )
        }
    }

}

/**
 * One chip of the item lambdas: JetChip sized by [chipSize], with the background, icon, trailing
 * icon and font colours of the chip's state (disabled, selected, unselected), its painter icons
 * (the leading one on a circle of [backgroundSizeForPainterIcon] with
 * [showBackgroundForPainterIcon]), rounded by the chip's own corner radius or
 * [roundedCornerPercent]. A tap reports the chip's position and the chip. [endIconSize] has no
 * counterpart in JetChip, whose icons share [iconSize].
 */
@Composable
private fun ChipContent(
    chip: ChipItem<*>,
    chipSize: DpSize,
    contentAlignment: Alignment,
    outerChipPadding: PaddingValues,
    innerChipPadding: PaddingValues,
    iconStartPadding: Dp,
    iconEndPadding: Dp,
    roundedCornerPercent: Int,
    showBackgroundForPainterIcon: Boolean,
    backgroundColorForPainterIcon: Color,
    selectedChipBackgroundColor: Color,
    unselectedChipBackgroundColor: Color,
    disabledChipBackgroundColor: Color,
    selectedChipIconColor: Color,
    unselectedChipIconColor: Color,
    disabledChipIconColor: Color,
    selectedTrailingIconColor: Color,
    unselectedTrailingIconColor: Color,
    disabledTrailingIconColor: Color,
    backgroundSizeForPainterIcon: Dp,
    iconSize: Dp,
    endIconSize: Dp,
    selectedChipFontColor: Color,
    unselectedChipFontColor: Color,
    disabledChipFontColor: Color,
    isOutline: Boolean,
    fontStyle: TextStyle?,
    overflow: TextOverflow,
    showShimmer: Boolean,
    onSelect: (Int, ChipItem<*>) -> Unit,
) {
    // selected counts only enabled chips for the colours; JetChip still receives the raw flag for
    // its toggle state and close tint.
    val selected = chip.isEnabled && chip.isSelected
    // Non-painter icons drop out through the safe casts. iconStartPadding spaces the trailing
    // icon, and iconEndPadding follows the leading one. The explicit shape overrides JetChip's own
    // default: the item's radius in dp if set, otherwise roundedCornerPercent percent of the
    // chip's smaller side. A tap reports the chip's index field and the chip, dropping the id.
    JetChip(
        label = chip.id,
        text = chip.text,
        index = chip.index,
        modifier = Modifier.size(chipSize.width, chipSize.height),
        alignment = contentAlignment,
        leadingIcon = chip.icon as? Painter,
        trailingIcon = chip.trailingIcon as? Painter,
        leadingIconBackground = showBackgroundForPainterIcon,
        leadingIconBackgroundColor = backgroundColorForPainterIcon,
        outerPadding = outerChipPadding,
        contentPadding = innerChipPadding,
        trailingIconSpacing = iconStartPadding,
        iconSpacing = iconEndPadding,
        cornerPercent = roundedCornerPercent,
        shape = chip.cornerRadius?.let { RoundedCornerShape(it) } ?: RoundedCornerShape(roundedCornerPercent),
        backgroundColor = if (!chip.isEnabled) disabledChipBackgroundColor else if (selected) selectedChipBackgroundColor else unselectedChipBackgroundColor,
        leadingIconTint = if (!chip.isEnabled) disabledChipIconColor else if (selected) selectedChipIconColor else unselectedChipIconColor,
        trailingIconTint = if (!chip.isEnabled) disabledTrailingIconColor else if (selected) selectedTrailingIconColor else unselectedTrailingIconColor,
        leadingIconBackgroundSize = backgroundSizeForPainterIcon,
        iconSize = iconSize,
        textColor = if (!chip.isEnabled) disabledChipFontColor else if (selected) selectedChipFontColor else unselectedChipFontColor,
        textStyle = fontStyle ?: AppTypography.labelLargeStyle,
        overflow = overflow,
        enabled = chip.isEnabled,
        shimmerVisible = showShimmer,
        selected = chip.isSelected,
        outlined = isOutline,
        onClose = chip.closeAction,
        closeContentDescription = chip.closeActionContentDescription,
        onSelected = { _, position -> onSelect(position, chip) },
    )
}

// One chip of the URL-icon item lambda: ChipContent with one icon size; a tap reports the chip and
// the selection it asks for (the opposite of its current one).
@Composable
private fun ChipItemView(
    item: ChipItem<Painter>,
    chipSize: DpSize,
    contentAlignment: Alignment,
    outerChipPadding: PaddingValues,
    innerChipPadding: PaddingValues,
    iconStartPadding: Dp,
    iconEndPadding: Dp,
    roundedCornerPercent: Int,
    showBackgroundForPainterIcon: Boolean,
    backgroundColorForPainterIcon: Color,
    selectedBackgroundColor: Color,
    unselectedBackgroundColor: Color,
    disabledBackgroundColor: Color,
    selectedIconColor: Color,
    unselectedIconColor: Color,
    disabledIconColor: Color,
    selectedTrailingIconColor: Color,
    unselectedTrailingIconColor: Color,
    disabledTrailingIconColor: Color,
    backgroundSizeForPainterIcon: Dp,
    iconSize: Dp,
    selectedFontColor: Color,
    unselectedFontColor: Color,
    disabledFontColor: Color,
    isOutline: Boolean,
    fontStyle: TextStyle,
    overflow: TextOverflow,
    showShimmer: Boolean,
    onSelect: (ChipItem<Painter>, Boolean) -> Unit,
) {
    // iconSize fills both icon sizes. The arguments ChipContent reports are dropped, and the tap
    // reports this item with the opposite of its current selection, so a selected chip reports
    // false.
    ChipContent(
        item, chipSize, contentAlignment, outerChipPadding, innerChipPadding, iconStartPadding, iconEndPadding,
        roundedCornerPercent, showBackgroundForPainterIcon, backgroundColorForPainterIcon, selectedBackgroundColor,
        unselectedBackgroundColor, disabledBackgroundColor, selectedIconColor, unselectedIconColor, disabledIconColor,
        selectedTrailingIconColor, unselectedTrailingIconColor, disabledTrailingIconColor, backgroundSizeForPainterIcon,
        iconSize, iconSize, selectedFontColor, unselectedFontColor, disabledFontColor, isOutline, fontStyle, overflow,
        showShimmer,
    ) { _, _ -> onSelect(item, !item.isSelected) }
}

// Puts the URL of [item]'s icon into [imageUrl]: the icon is the function that returns it (as in
// the URL-icon JetHorizontalChips) or the URL itself; other icons leave it as it is.
@Suppress("UNCHECKED_CAST")
private suspend fun <T> CarouselLoader(item: ChipItem<T>, imageUrl: MutableState<String>) {
    // At runtime a suspend () -> String lambda is a Function1 whose only parameter is the
    // continuation. That is why the check tests Function1 and the cast turns it back into a
    // suspend function. The call suspends inside the item's LaunchedEffect and is cancelled with
    // it. A Painter, an ImageVector or a null icon leaves imageUrl unchanged.
    when (val icon = item.icon) {
        is String -> imageUrl.value = icon
        is Function1<*, *> -> imageUrl.value = (icon as suspend () -> String)()
        else -> {}
    }
}
