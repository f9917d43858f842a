package com.privomex.widgets.legacy.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import app.resources.DrawableIds
import theme.AppTypography
import theme.JetTheme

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
    containerScope: ChipsContainerScope
) {
    // A null colour or style falls back to a JetTheme or AppTypography value. The fallback is read
    // during composition, so a theme change gives new defaults.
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

    // The same list state is shared by the row and by scrollWithAction below, so both see one
    // scroll position. Remembering it keeps that position across recompositions.
    val listState = rememberLazyListState()

    LazyRow(
        modifier = modifier.padding(contentPadding),
        state = listState,
        horizontalArrangement = horizontalArrangement
    ) {
        // Passing `this` hands the LazyRow's LazyListScope on, so the chip items are emitted
        // inside this row.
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

    // The selected index can be -1 when no chip is selected. It is recomputed on every
    // recomposition from the current chips.
    scrollWithAction(listState, selectedIndex, containerScope)
}
