package com.privomex.widgets.legacy.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import app.resources.DrawableIds
import theme.AppTypography
import theme.JetTheme

/**
 * A chip with an optional leading icon (plain or on a circular background), a single-line label,
 * an optional trailing icon and an optional close icon. The whole chip toggles its selection.
 */
@Deprecated("")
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
    backgroundColor: Color = JetTheme.colors.chipBackground,
    leadingIconTint: Color = JetTheme.colors.onChip,
    trailingIconTint: Color = JetTheme.colors.onChip,
    leadingIconBackgroundSize: Dp = 24.dp,
    iconSize: Dp = 24.dp,
    closeIconSize: Dp = 24.dp,
    textColor: Color = JetTheme.colors.onChip,
    textStyle: TextStyle = AppTypography.chip,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    enabled: Boolean = false,
    shimmerVisible: Boolean = false,
    selected: Boolean = false,
    outlined: Boolean = false,
    onClose: (() -> Unit)? = null,
    closeContentDescription: String? = null,
    onSelected: (String, Int) -> Unit = { _, _ -> },
) {
    // The 80dp minimum keeps the shimmer placeholder visibly wide even when the label text is
    // short or empty; otherwise there is no minimum width.
    val baseModifier = modifier
        .defaultMinSize(minWidth = if (shimmerVisible) 80.dp else 0.dp)
        .padding(outerPadding)
    // An enabled, unselected outlined chip uses the theme's outlined background and a 1dp border.
    val showOutline = outlined && enabled && !selected
    val chipModifier = if (showOutline) {
        baseModifier.then(
            baseModifier
                .background(JetTheme.colors.chipOutlinedBackground, RoundedCornerShape(cornerPercent))
                .border(1.dp, JetTheme.colors.chipOutlinedBorder, RoundedCornerShape(cornerPercent))
        )
    } else {
        baseModifier.then(baseModifier.background(backgroundColor, RoundedCornerShape(cornerPercent)))
    }

    // Clipping before the placeholder and toggleable keeps the shimmer and the press indication
    // inside the rounded shape.
    Box(
        modifier = chipModifier
            .clip(RoundedCornerShape(cornerPercent))
            .placeholder(visible = shimmerVisible, highlight = PlaceholderHighlight.shimmer())
            .toggleable(
                value = selected,
                enabled = enabled,
                role = Role.Switch,
                onValueChange = { onSelected(label, index) },
            ),
        contentAlignment = alignment,
    ) {
        // Row order is leading icon, label, trailing icon, close icon. Each icon's spacing is
        // padding on its own side, so a missing icon leaves no gap.
        Row(
            modifier = Modifier.padding(contentPadding),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (leadingIcon != null) {
                if (leadingIconBackground) {
                    // The padding comes before `size`, so the spacing sits outside the circle. An
                    // icon larger than `leadingIconBackgroundSize` is clipped to the circle.
                    Box(
                        modifier = Modifier
                            .padding(end = iconSpacing)
                            .size(leadingIconBackgroundSize)
                            .clip(CircleShape)
                            .background(leadingIconBackgroundColor)
                    ) {
                        // Every decorative icon uses the label text as its description, so screen
                        // readers may read the label more than once.
                        Image(
                            painter = leadingIcon,
                            contentDescription = text,
                            modifier = Modifier.size(iconSize).align(Alignment.Center),
                            colorFilter = ColorFilter.tint(leadingIconTint),
                        )
                    }
                } else {
                    Image(
                        painter = leadingIcon,
                        contentDescription = text,
                        modifier = Modifier.padding(end = iconSpacing).size(iconSize),
                        colorFilter = ColorFilter.tint(leadingIconTint),
                    )
                }
            }

            // Only font size and weight come from `textStyle`; its other properties are ignored.
            // The label is limited to one line and truncated by `overflow`.
            Text(
                text = text,
                color = textColor,
                fontSize = textStyle.fontSize,
                fontWeight = textStyle.fontWeight,
                overflow = overflow,
                maxLines = 1,
            )

            if (trailingIcon != null) {
                Image(
                    painter = trailingIcon,
                    contentDescription = text,
                    modifier = Modifier.padding(start = trailingIconSpacing).size(iconSize),
                    colorFilter = ColorFilter.tint(trailingIconTint),
                )
            }

            if (onClose != null) {
                // The close icon's tint follows the selected state. The leading and trailing tints
                // come from parameters instead.
                val closeTint = if (selected) {
                    JetTheme.colors.onChipSelected
                } else {
                    JetTheme.colors.onChip
                }
                val closeIcon = vectorToPainter(
                    ImageVector.vectorResource(DrawableIds.ic_pie_functionality_close_circle_filled)
                )
                // The close icon's own clickable takes the tap, so closing does not also toggle
                // the chip.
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
