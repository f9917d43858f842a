package com.privomex.widgets.legacy.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.x4_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import gg1.a_2
import app.resources.DrawableIds
import theme.JetTheme

/**
 * Resolves one item's colors from its enabled and selected state, then hands everything to
 * JetChip. The item supplies the text, id, index, icons and actions; the caller supplies styling.
 */
@Composable
private fun Chip(
    item: ChipItem<Painter>,
    size: DpSize,
    alignment: Alignment,
    contentPadding: PaddingValues,
    iconPadding: PaddingValues,
    minWidth: Dp,
    minHeight: Dp,
    maxLines: Int,
    isRounded: Boolean,
    backgroundColor: Color,
    enabledSelectedContainerColor: Color,
    enabledUnselectedContainerColor: Color,
    disabledContainerColor: Color,
    enabledSelectedContentColor: Color,
    enabledUnselectedContentColor: Color,
    disabledContentColor: Color,
    enabledSelectedBorderColor: Color,
    enabledUnselectedBorderColor: Color,
    disabledBorderColor: Color,
    borderWidth: Dp,
    cornerRadius: Dp,
    iconSize: Dp = 24.dp,
    enabledSelectedIconColor: Color,
    enabledUnselectedIconColor: Color,
    disabledIconColor: Color,
    showCloseAction: Boolean,
    style: TextStyle,
    textMaxLines: Int,
    hasTrailingIcon: Boolean,
    onSelect: (String, Int) -> Unit
) {
    // An unspecified size leaves both dimensions unspecified
    val modifier =
        if (size == DpSize.Unspecified) {
            x4_2.x(Modifier, Dp.Unspecified, Dp.Unspecified)
        } else {
            // A specified DpSize passes its width and height through as they are, even if only one
            // of them is unspecified.
            x4_2.x(Modifier, size.width, size.height)
        }
    // Disabled wins over selection: a disabled item gets the disabled color whether or not it is
    // selected. The same three-way rule picks the content, border and icon colors below.
    val containerColor =
        if (item.isEnabled && item.isSelected) {
            enabledSelectedContainerColor
        } else if (item.isEnabled && !item.isSelected) {
            enabledUnselectedContainerColor
        } else {
            disabledContainerColor
        }
    val contentColor =
        if (item.isEnabled && item.isSelected) {
            enabledSelectedContentColor
        } else if (item.isEnabled && !item.isSelected) {
            enabledUnselectedContentColor
        } else {
            disabledContentColor
        }
    val borderColor =
        if (item.isEnabled && item.isSelected) {
            enabledSelectedBorderColor
        } else if (item.isEnabled && !item.isSelected) {
            enabledUnselectedBorderColor
        } else {
            disabledBorderColor
        }
    val iconColor =
        if (item.isEnabled && item.isSelected) {
            enabledSelectedIconColor
        } else if (item.isEnabled && !item.isSelected) {
            enabledUnselectedIconColor
        } else {
            disabledIconColor
        }
    // A per-item selectAction takes precedence; the list-level onSelect is used only when the item
    // has none.
    val chipOnSelect = item.selectAction ?: onSelect
    JetChip(
        text = item.text,
        id = item.id,
        index = item.index,
        modifier = modifier,
        alignment = alignment,
        icon = item.icon,
        endIcon = item.trailingIcon,
        isRounded = isRounded,
        backgroundColor = backgroundColor,
        contentPadding = contentPadding,
        iconPadding = iconPadding,
        minWidth = minWidth,
        minHeight = minHeight,
        maxLines = maxLines,
        containerColor = containerColor,
        contentColor = contentColor,
        borderColor = borderColor,
        borderWidth = borderWidth,
        cornerRadius = cornerRadius,
        iconSize = iconSize,
        iconColor = iconColor,
        style = style,
        textMaxLines = textMaxLines,
        isEnabled = item.isEnabled,
        hasTrailingIcon = hasTrailingIcon,
        selected = item.isSelected,
        showCloseAction = showCloseAction,
        onCloseAction = item.closeAction,
        closeActionContentDescription = item.closeActionContentDescription,
        onSelect = chipOnSelect
    )
}

@Preview
@Composable
fun EndIconChipsPreview(darkTheme: Boolean = false) {
    // remember keeps the same list across recompositions, and because it is a state list, changes
    // to it trigger recomposition.
    val chipList =
        remember {
            mutableStateListOf(
                ChipItem(
                    text = "Burger",
                    id = "Burger",
                    index = 0,
                    icon = null,
                    isEnabled = false
                ),
                ChipItem(
                    text = "Pizza",
                    id = "Pizza",
                    index = 1,
                    icon = null,
                    isEnabled = false
                ),
                ChipItem(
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
        JetHorizontalChipsNoIcons(
            items = a_2.g(chipList),
            contentPadding = PaddingValues(6.dp),
            onSelect = ::ignoreUnusedVarOne
        )
    }
}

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
            a_2.g(
                popularMethods
                    .map {
                        // Every chip here gets index 0, and the id is copied from the text, so ids
                        // stay distinct only while the names do.
                        ChipItem(
                            text = it.first,
                            id = it.first,
                            index = 0,
                            icon = ImageVector.vectorResource(id = it.second),
                            isEnabled = it.third
                        )
                    }
            ),
            chipPadding = DpSize(64.dp, Dp.Unspecified),
            onSelect = ::ignoreUnusedVarTwo
        )
    }
}
