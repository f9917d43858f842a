package com.privomex.widgets.legacy.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import kotlinx.collections.immutable.ImmutableList as ItemList
import kotlinx.collections.immutable.toImmutableList as toItemList
import theme.AppTypography
import theme.JetTheme

/**
 * Private adapters that turn ImageVector chip lists into Painter chip lists before handing them to
 * JetHorizontalChipsWithPainterIcons.
 */
object ChipsKt {
    /**
     * Resolves every null color and the null text style to a JetTheme or AppTypography default. It
     * turns ImageVector icons into painters and passes the remaining arguments unchanged to
     * JetHorizontalChipsWithPainterIcons. verticalSpacing, backgroundColor, cornerRadius and the
     * disabled and trailing icon colors are not passed from here.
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
        itemList: ItemList<ChipItem<ImageVector>>,
        modifier: Modifier,
        contentPadding: PaddingValues,
        horizontalArrangement: Arrangement.Horizontal,
        horizontalSpacing: Long,
        startContent: PaddingValues,
        endContent: PaddingValues,
        chipContent: PaddingValues,
        verticalAlignment: Alignment,
        chipHeight: Float,
        chipWidth: Int,
        elevation: Float,
        iconSize: Float,
        modal: Int,
        maxWidth: Int,
        maxLines: Int,
        chipDimension: PromptImage?,
        spaceLeft: Boolean,
        onCloseQty: Function2<Int, String, Unit>,
        onCloseQty2: Function2<Int, String, Unit>
    ) {
        val defaultContainerColor: Color
        val defaultSelectedContainerColor: Color
        val defaultContentColor: Color
        val defaultSelectedContentColor: Color
        val defaultBorderColor: Color
        val defaultSelectedBorderColor: Color
        val defaultLeadingIconColor: Color
        val defaultSelectedLeadingIconColor: Color
        val defaultTextStyle: TextStyle
        // Each ChipItem keeps its id, text, corner radius, active and enabled flags, close action
        // and that action's content description. Fields not named in the copy take ChipItem's
        // defaults. A null icon stays null and is not converted. An empty itemList gives an empty
        // list, and the row call below still runs.
        val mappedItems: List<ChipItem<Painter>>

        // Set default colors and styles
        defaultContainerColor = containerColor ?: JetTheme.colors.chipBackground
        defaultSelectedContainerColor = selectedContainerColor ?: JetTheme.colors.chipBackgroundSelected
        defaultContentColor = contentColor ?: JetTheme.colors.chipText
        // Selected content falls back to contentPrimary, not chipText as unselected content does,
        // so the two states differ even when neither color is given.
        defaultSelectedContentColor = selectedContentColor ?: JetTheme.colors.contentPrimary
        defaultBorderColor = borderColor ?: JetTheme.colors.contentSecondary
        defaultSelectedBorderColor = selectedBorderColor ?: JetTheme.colors.contentPrimary
        defaultLeadingIconColor = leadingIconColor ?: JetTheme.colors.contentSecondary
        // Selected leading icons default to contentTertiary while unselected ones use
        // contentSecondary.
        defaultSelectedLeadingIconColor = selectedLeadingIconColor ?: JetTheme.colors.contentTertiary
        defaultTextStyle = textStyle ?: AppTypography.instance.getLabelLargeStyle()

        // Convert vector icons to painters
        mappedItems = itemList.map { chipItem ->
            ChipItem(
                id = chipItem.id,
                text = chipItem.text,
                cornerRadius = chipItem.cornerRadius,
                icon = chipItem.icon?.let { vectorToPainter(it) },
                isActive = chipItem.isActive,
                isEnabled = chipItem.isEnabled,
                closeAction = chipItem.closeAction,
                closeActionIconContentDescription = chipItem.closeActionIconContentDescription
            )
        }

        // Call the JetHorizontalChipsWithPainterIcons composable
        ChipsKt.JetHorizontalChipsWithPainterIcons(
            items = mappedItems.toItemList(),
            modifier = modifier,
            contentPadding = contentPadding,
            horizontalArrangement = horizontalArrangement,
            horizontalSpacing = horizontalSpacing,
            startContent = startContent,
            endContent = endContent,
            chipContent = chipContent,
            verticalAlignment = verticalAlignment,
            chipHeight = chipHeight,
            chipWidth = chipWidth,
            containerColor = defaultContainerColor,
            selectedContainerColor = defaultSelectedContainerColor,
            contentColor = defaultContentColor,
            selectedContentColor = defaultSelectedContentColor,
            borderColor = defaultBorderColor,
            elevation = elevation,
            iconSize = iconSize,
            selectedBorderColor = defaultSelectedBorderColor,
            leadingIconColor = defaultLeadingIconColor,
            selectedLeadingIconColor = defaultSelectedLeadingIconColor,
            modal = modal,
            maxWidth = maxWidth,
            titleTextStyle = defaultTextStyle,
            maxLines = maxLines,
            chipDimension = chipDimension,
            spaceLeft = spaceLeft,
            onCloseQty = onCloseQty,
            onCloseQty2 = onCloseQty2
        )
    }

    /**
     * Same flow as chipRowContent, but it also resolves background, disabled and trailing icon
     * colors. It forwards verticalSpacing, onClickIndex, onCloseIndex and a row-level cornerRadius
     * that is separate from each item's own cornerRadius. modal, maxWidth and iconSize are not
     * passed from here.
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
        items: ItemList<ChipItem<ImageVector>>,
        modifier: Modifier,
        contentPadding: PaddingValues,
        horizontalArrangement: Arrangement.Horizontal,
        horizontalSpacing: Long,
        startContent: PaddingValues,
        endContent: PaddingValues,
        chipContent: PaddingValues,
        verticalAlignment: Alignment,
        verticalSpacing: Float,
        chipHeight: Float,
        chipWidth: Int,
        onClickIndex: Boolean,
        cornerRadius: Float,
        elevation: Float,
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
        // This copy carries endIcon and onClick, converting endIcon only when present. closeAction
        // and its content description are not copied, so they take ChipItem's defaults. Each icon
        // slot stays null when absent.
        val mappedItems: List<ChipItem<Painter>>

        // Set default colors and styles
        defaultBackgroundColor = backgroundColor ?: JetTheme.colors.surface
        defaultContainerColor = containerColor ?: JetTheme.colors.chipBackground
        defaultSelectedContainerColor = selectedContainerColor ?: JetTheme.colors.chipBackgroundSelected
        defaultContentColor = contentColor ?: JetTheme.colors.chipText
        defaultSelectedContentColor = selectedContentColor ?: JetTheme.colors.contentPrimary
        defaultBorderColor = borderColor ?: JetTheme.colors.contentSecondary
        // Disabled content and disabled background both fall back to contentTertiary, so without
        // explicit values they share one color.
        defaultDisabledColor = disabledColor ?: JetTheme.colors.contentTertiary
        // Trailing icons reverse the border pairing: unselected ones use contentPrimary and
        // selected ones use contentSecondary.
        defaultTrailingIconColor = trailingIconColor ?: JetTheme.colors.contentPrimary
        defaultSelectedTrailingIconColor = selectedTrailingIconColor ?: JetTheme.colors.contentSecondary
        defaultDisabledBackgroundColor = disabledBackgroundColor ?: JetTheme.colors.contentTertiary
        defaultSelectedBorderColor = selectedBorderColor ?: JetTheme.colors.contentPrimary
        defaultLeadingIconColor = leadingIconColor ?: JetTheme.colors.contentSecondary
        defaultSelectedLeadingIconColor = selectedLeadingIconColor ?: JetTheme.colors.contentTertiary
        defaultTextStyle = textStyle ?: AppTypography.instance.getLabelLargeStyle()

        // Convert leading and end vector icons to painters
        mappedItems = items.map { chipItemWithDrawableIcon ->
            ChipItem(
                id = chipItemWithDrawableIcon.id,
                text = chipItemWithDrawableIcon.text,
                cornerRadius = chipItemWithDrawableIcon.cornerRadius,
                icon = chipItemWithDrawableIcon.icon?.let { vectorToPainter(it) },
                endIcon = chipItemWithDrawableIcon.endIcon?.let { vectorToPainter(it) },
                isActive = chipItemWithDrawableIcon.isActive,
                isEnabled = chipItemWithDrawableIcon.isEnabled,
                onClick = chipItemWithDrawableIcon.onClick
            )
        }

        // Call the JetHorizontalChipsWithPainterIcons composable
        ChipsKt.JetHorizontalChipsWithPainterIcons(
            items = mappedItems.toItemList(),
            modifier = modifier,
            contentPadding = contentPadding,
            horizontalArrangement = horizontalArrangement,
            horizontalSpacing = horizontalSpacing,
            startContent = startContent,
            endContent = endContent,
            chipContent = chipContent,
            verticalAlignment = verticalAlignment,
            verticalSpacing = verticalSpacing,
            chipHeight = chipHeight,
            chipWidth = chipWidth,
            onClickIndex = onClickIndex,
            backgroundColor = defaultBackgroundColor,
            containerColor = defaultContainerColor,
            selectedContainerColor = defaultSelectedContainerColor,
            contentColor = defaultContentColor,
            selectedContentColor = defaultSelectedContentColor,
            borderColor = defaultBorderColor,
            disabledColor = defaultDisabledColor,
            trailingIconColor = defaultTrailingIconColor,
            selectedTrailingIconColor = defaultSelectedTrailingIconColor,
            disabledBackgroundColor = defaultDisabledBackgroundColor,
            cornerRadius = cornerRadius,
            elevation = elevation,
            selectedBorderColor = defaultSelectedBorderColor,
            leadingIconColor = defaultLeadingIconColor,
            selectedLeadingIconColor = defaultSelectedLeadingIconColor,
            onCloseIndex = onCloseIndex,
            titleTextStyle = defaultTextStyle,
            maxLines = maxLines,
            chipDimension = chipDimension,
            spaceLeft = spaceLeft,
            onCloseQty = onCloseQty,
            onCloseQty2 = onCloseQty2
        )
    }


}
