package com.privomex.widgets.legacy.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.ImmutableList as ItemList
import theme.JetTheme

// Overload of JetHorizontalChips whose chips load their icons through suspend functions.
@Composable
@JvmName("JetHorizontalChipsWithGetIconFunctions")
public fun JetHorizontalChips(
    chips: ItemList<ChipItem<suspend () -> String>>,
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
    carouselState: CarouselPadding = CarouselPadding.Fixed(),
    carouselEnabled: Boolean = false,
    dpCarousel: Boolean = false

) {
    // The delegate is always composed inside JetTheme, wherever this overload is called from.
    JetTheme {
        // The package-qualified name plus the named arguments internalChip and chipData select the
        // other overload, so this call does not recurse into itself. The ten colour parameters are
        // forwarded unchanged, nulls included, grouped into one InternalCustomChipAttributes.
        // Several parameters are renamed on the way: itemAlign becomes chipAlign, onChipClickFun
        // becomes onChipClickFunction, onSelect becomes selectedEmitListener, carouselState
        // becomes customCarouselOffset and dpCarousel becomes refreshCarousel. Keep this mapping
        // in step when either signature changes. onSelect has no default, so every caller must
        // supply a selection listener, while the default click handler does nothing.
        com.privomex.widgets.legacy.ui.JetHorizontalChips(
            internalChip = InternalCustomChipAttributes(
                chipColour = chipColour,
                chipRipple = chipRipple,
                chipDisabledColour = chipDisabledColour,
                chipShadow = chipShadow,
                chipIconBackground = chipIconBackground,
                chipIconInnerColor = chipIconInnerColor,
                chipBorderColor = chipBorderColor,
                chipSelectedIconTint = chipSelectedIconTint,
                chipSelectedBackground = chipSelectedBackground,
                chipSelectedTextColour = chipSelectedTextColour
            ),
            modifier = modifier,
            paddingValue = paddingValue,
            horizontalArrangement = horizontalArrangement,
            chipData = chips,
            disableWrap = disableWrap,
            chipRadius = chipRadius,
            chipSize = chipSize,
            chipAlign = itemAlign,
            itemPaddingValue = itemPaddingValue,
            componentEnd = componentEnd,
            horizontalSpacing = horizontalSpacing,
            verticalSpacing = verticalSpacing,
            maxLines = maxLines,
            itemPadding = itemPadding,
            chipIsSelectable = chipIsSelectable,
            chipElevation = chipElevation,
            chipTextColour = chipTextColour,
            chipTextColourSelected = chipTextColourSelected,
            chipTextColourDisabled = chipTextColourDisabled,
            overrideTextStyle = overrideTextStyle,
            overflowMode = overflowMode,
            textLineBreak = textLineBreak,
            onChipClickFunction = onChipClickFun,
            selectedEmitListener = onSelect,
            customCarouselOffset = carouselState,
            carouselEnabled = carouselEnabled,
            refreshCarousel = dpCarousel
        )
    }
}
