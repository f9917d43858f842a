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
import kotlinx.collections.immutable.ImmutableList
import theme.JetTheme

/**
 * Horizontal row of chips without icons, drawn inside [JetTheme].
 * Colors and text style left as null are resolved inside the theme.
 */
@Deprecated("")
@Composable
@JvmName("JetHorizontalChipsNoIcons")
fun JetHorizontalChips(
    trailingItems: ImmutableList<ChipItem>,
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
    // HorizontalChipsContent is called only inside JetTheme, so the theme is in place when the
    // null colors and text style are resolved.
    JetTheme {
        // Arguments are passed by position, in a different order from this function's own list:
        // colors and text style come first, then items and layout values, with overflow after
        // startIndex. Neighbours often share a type (eight Color?, four PaddingValues, three Dp,
        // three Int), so a reordering of HorizontalChipsContent's parameters could still compile
        // while quietly swapping values.
        HorizontalChipsContent(
            containerColor,
            contentColor,
            disabledContainerColor,
            selectedContainerColor,
            selectedContentColor,
            borderColor,
            closeColor,
            disabledTextColor,
            textStyle,
            trailingItems,
            modifier,
            contentPadding,
            horizontalArrangement,
            width,
            chipPadding,
            trailingPadding,
            closePadding,
            verticalAlignment,
            spacing,
            maxLines,
            iconSize,
            iconPadding,
            minLines,
            startIndex,
            overflow,
            itemSpacing,
            selectable,
            labelFor,
            onSelect
        )
    }
}
