/*
 * Draws a tag chip as a Row whose colors, shape, height, padding, icon size and text style all
 * come from PieTagTokens for the given size and color scheme. The function first checks that the
 * label, size and icon fit together. It then builds one modifier chain that sizes, clips, fades
 * and fills the row, and can make it clickable and give it a border. Inside the row, up to three
 * slots render in order: a leading icon, the label, then either an icon-only glyph or a trailing
 * icon. Each slot carries a test tag so UI tests can find it.
 */
package com.privomex.pie.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.privomex.pie.utils.Action
import semantics.tag
import theme.JetTheme

/**
 * A tag with an optional label and icon.
 * A tag without a label must be Large and use an IconOnly icon.
 *
 * Leading, trailing and icon-only icons are only shown in a Large tag;
 * a trailing icon is only shown when the tag has an action.
 */
@Composable
public fun PieTag(
    label: String?,
    modifier: Modifier = Modifier,
    action: Action? = null,
    enabled: Boolean = true,
    icon: TagIcon? = null,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    size: ComponentSize = ComponentSize.Large,
    colors: PieColorScheme = PieColorScheme.TagColor.Neutral,
) {
    // A null label passes only with size Large and a TagIcon.IconOnly icon. A null label with a
    // Small size or a Leading icon throws IllegalArgumentException before anything is drawn.
    require(!(label == null && (size != ComponentSize.Large || icon !is TagIcon.IconOnly))) {
        "Please use TagSize.Large & TagIcon.IconOnly if you want to display a Tag with just an icon."
    }
    val tagColors = PieTagTokens.colors(colors)
    val shape = PieTagTokens.shape(size)
    // The ripple takes the scheme's overlay color and is used only when the tag is clickable.
    val indication = ripple(color = tagColors.activeOverlayColor)

    // Clip comes before background so the fill and ripple follow the shape. Alpha fades the whole
    // tag when it is disabled. The border is added only when the scheme has a border color.
    // Padding comes last, so the border sits on the outer edge and the content is inset.
    val semanticModifier = modifier
        .height(PieTagTokens.height(size))
        .wrapContentWidth()
        .clip(shape)
        .alpha(PieTagTokens.alphaFor(enabled))
        .background(tagColors.backgroundColor)
        .then(
            if (action != null) {
                // With an action, a disabled tag stays in the chain but ignores clicks, and the
                // role comes from the action.
                Modifier.clickable(
                    interactionSource = interactionSource,
                    indication = indication,
                    enabled = enabled,
                    role = action.role,
                    onClick = action.onClick,
                )
            } else {
                // With no action, the tag gets no click handling and shows no ripple.
                Modifier
            },
        )
        .then(
            tagColors.borderColor?.let { borderColor ->
                Modifier.border(
                    width = PieTagTokens.baseSize,
                    color = borderColor,
                    shape = shape,
                )
            } ?: Modifier,
        )
        .padding(PieTagTokens.paddingValues(size))
        .tag(
            enabled = enabled,
            size = size,
            variant = colors,
        )

    Row(
        modifier = semanticModifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // Leading icons are drawn only in Large tags and are tinted with the scheme's icon color.
        if (icon != null && size == ComponentSize.Large && icon is TagIcon.Leading) {
            Icon(
                icon = icon.icon.tint(tagColors.iconColor),
                modifier = Modifier
                    .padding(PieTagTokens.iconPaddingValues(icon))
                    .size(PieTagTokens.iconSize)
                    .testTag("Pie::Tag::Icon::Leading"),
            )
        }

        // The label is hidden whenever the icon is IconOnly, even if a label string was passed.
        if (label != null && icon !is TagIcon.IconOnly) {
            Text(
                text = label,
                modifier = Modifier.testTag("Pie::Tag::Label"),
                color = tagColors.labelColor,
                style = PieTagTokens.labelTextStyle(size),
            )
        }

        // Icons in this slot are drawn only for Large tags. A Leading icon was already handled
        // above, so it falls to the empty else branch.
        if (icon != null && size == ComponentSize.Large) {
            when {
                icon is TagIcon.IconOnly -> {
                    Icon(
                        icon = icon.icon.tint(tagColors.iconColor),
                        modifier = Modifier
                            .size(PieTagTokens.iconSize)
                            .testTag("Pie::Tag::Icon"),
                    )
                }

                // A trailing icon also needs an action. On a tag that cannot be clicked, it is not
                // drawn.
                action != null && icon is TagIcon.Trailing -> {
                    Icon(
                        icon = icon.icon.tint(tagColors.iconColor),
                        modifier = Modifier
                            .padding(PieTagTokens.iconPaddingValues(icon))
                            .size(PieTagTokens.iconSize)
                            .testTag("Pie::Tag::Icon::Trailing"),
                    )
                }

                else -> {}
            }
        }
    }
}

/**
 * Shows an enabled and a disabled tag with the default Large size and neutral colors.
 */
@Composable
private fun PieTagPreview() {
    JetTheme {
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            PieTag(label = "Label")
            PieTag(label = "Label", enabled = false)
        }
    }
}
