package com.privomex.widgets.legacy.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.ImmutableList
import theme.JetTheme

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
    // Wraps the row in JetTheme so the inner call composes inside the app theme. Every argument is
    // forwarded unchanged, so null colors and a null style stay null here and are never filled in
    // at this level. The height Int, 60 by default, is passed through as a plain number, not
    // converted to Dp. changePainter falls back to noopPainterChange when the caller gives none,
    // while onSelect has no default and must always be supplied. A new parameter added to this
    // signature also has to be added to this call, or its value never reaches the inner
    // composable.
    JetTheme(content = {
        JetHorizontalChipsVectorLambda(
            vectorItems = vectorItems,
            modifier = modifier,
            contentPadding = contentPadding,
            horizontalArrangement = horizontalArrangement,
            minSize = minSize,
            chipPadding = chipPadding,
            iconPadding = iconPadding,
            closePadding = closePadding,
            alignment = alignment,
            itemSpacing = itemSpacing,
            lineSpacing = lineSpacing,
            height = height,
            showIcon = showIcon,
            backgroundColor = backgroundColor,
            selectedBackgroundColor = selectedBackgroundColor,
            disabledBackgroundColor = disabledBackgroundColor,
            contentColor = contentColor,
            selectedContentColor = selectedContentColor,
            disabledContentColor = disabledContentColor,
            borderColor = borderColor,
            selectedBorderColor = selectedBorderColor,
            disabledBorderColor = disabledBorderColor,
            iconColor = iconColor,
            selectedIconColor = selectedIconColor,
            disabledIconColor = disabledIconColor,
            closeIconColor = closeIconColor,
            cornerRadius = cornerRadius,
            selectedCornerRadius = selectedCornerRadius,
            showClose = showClose,
            style = style,
            textOverflow = textOverflow,
            carouselPadding = carouselPadding,
            isFullWidth = isFullWidth,
            changePainter = changePainter,
            onSelect = onSelect
        )
    })
}
