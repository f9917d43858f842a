package com.privomex.widgets.legacy.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.ImmutableList
import theme.JetTheme
import theme.JetTypography

/**
 * The painter-icon row is private, so only code inside this object can call it.
 */
object ChipsKt {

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
        textStyle: TextStyle = JetTypography.chipLabel,
        textOverflow: TextOverflow = TextOverflow.Ellipsis,
        scrollAction: ScrollAction = ScrollAction.Animate(),
        readOnly: Boolean = false,
        onSelectionChange: (selectedId: String, index: Int) -> Unit = { s, i -> noopSelectionChange(s, i) },
        onChipClick: (selectedId: String, index: Int) -> Unit
    ) {
        // Remembered so the scroll position survives recomposition. The row, the chip helper and
        // the scroll step all use this one instance.
        val listState = rememberLazyListState()
        // contentPadding is applied as an outer modifier rather than as LazyRow's own
        // contentPadding. The inset therefore stays fixed while chips scroll, and because it comes
        // after the caller's modifier, the caller's modifiers sit outside it.
        val rowModifier = modifier.padding(contentPadding)
        // -1 when no chip is selected
        val activeIndex = items.indexOfFirst { it.isSelected }
        // The chips are passed positionally in an order that differs from this function's
        // parameter list, so any change to either signature must be matched argument by argument.
        // The LazyListScope is passed as the last argument so the helper can add the chip items.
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
        // Runs after the row is declared and shares its listState, so scrolling moves this row.
        // activeIndex comes straight from indexOfFirst, so -1 reaches scrollWithAction whenever no
        // chip is selected.
        scrollWithAction(listState, activeIndex, scrollAction)
    }
}
