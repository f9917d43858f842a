/*
 * Renders a small pill-shaped tag: a single-line label with an optional decorative icon, sized and
 * coloured from PieTagTokens according to TagSize and TagVariant. The two deprecated overloads
 * exist only to route older call shapes. The ContentSource one forwards to the current overload or
 * to PieIconTag. The action one draws nothing and only logs. A private preview lays every variant
 * and size out in a grid, and toIconVariant translates tag variants for the icon-only path.
 */
package com.privomex.pie2.components

import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.tooling.preview.PreviewParameter
import drawables.PieIconIds
import pie2.semantics.tagSemantics
import theme.JetTheme
import app.theme3.JetThemeValues
import app.ui.AccessibleAction
import app.ui.SpanKind
import app.ui.StyledString
import app.ui.toStyledString
import androidx.compose.foundation.interaction.MutableInteractionSource

@Deprecated("Use the PieTag overload that takes an IconContent.DecorativeIcon.")
@Composable
public fun PieTag(
    label: StyledString?,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    content: ContentSource? = null,
    size: TagSize = TagSize.Large,
    variant: TagVariant = TagVariant.StatusRole.Neutral,
) {
    // Branches are checked in order, so a non-blank label always wins even when content is an
    // image. For example, label "New" with ImageContent renders a text tag with no icon, because
    // the safe cast to VectorContent yields null.
    when {
        !label.isNullOrBlank() -> PieTag(
            label = label,
            modifier = modifier,
            enabled = enabled,
            icon = (content as? ContentSource.VectorContent)?.vector,
            size = size,
            variant = variant,
        )

        // Reached only when the label is null or blank. size is not forwarded to PieIconTag, and
        // variant is converted through toIconVariant.
        content is ContentSource.ImageContent -> PieIconTag(
            icon = IconContent.BasicIcon(content.image.painter, content.image.contentDescription),
            modifier = modifier,
            enabled = enabled,
            variant = variant.toIconVariant(),
        )

        else -> throw IllegalArgumentException("PieTag: label is required when icon is not IconOnly.")
    }
}

/**
 * Current overload; the label is non-null and the icon can only be decorative.
 */
@Composable
public fun PieTag(
    label: StyledString,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    icon: IconContent.DecorativeIcon? = null,
    size: TagSize = TagSize.Large,
    variant: TagVariant = TagVariant.StatusRole.Neutral,
) {
    // Only Bold is passed as an allowed span kind for the label.
    label.checkAllowedStyles(setOf(SpanKind.Bold))
    val colors = PieTagTokens.colors(variant)
    val shape = PieTagTokens.shape(size)
    // Drives the padding choice below so that spacing differs when an icon leads the label.
    val hasIcon = icon != null
    // Modifier order matters here. clip comes before background so the fill takes the tag shape.
    // alpha sits before background and border, so a disabled tag fades as a whole. padding comes
    // after border so the content is inset inside the stroke.
    Row(
        modifier = modifier
            .height(PieTagTokens.height(size))
            .wrapContentWidth()
            .clip(shape)
            .alpha(PieTagTokens.alphaFor(enabled))
            .background(colors.backgroundColor)
            .let {
                // The border is optional per variant; a null borderColor means no stroke is drawn,
                // not a transparent one.
                val borderColor = colors.borderColor
                if (borderColor != null) {
                    it.border(PieTagTokens.strokeWidth, borderColor, shape)
                } else {
                    it
                }
            }
            .padding(PieTagTokens.paddingValues(size, hasIcon))
            .tagSemantics(size, variant),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon is tinted with the variant's iconColor. Its outer padding is followed by a
        // fixed size, then a shaped background, then internal padding, so the background fills the
        // sized box while the glyph sits inset within it.
        if (icon != null) {
            Icon(
                icon.tint(colors.iconColor),
                Modifier
                    .padding(PieTagTokens.iconPaddingValues(size))
                    .size(PieTagTokens.iconSize(size))
                    .background(colors.iconBackgroundColor, PieTagTokens.iconShape)
                    .padding(PieTagTokens.iconInternalPaddingValues(size))
                    .testTag("Pie::Tag::Icon"),
            )
        }
        // The label always stays on one line. With softWrap off and maxLines 1, text that is too
        // long is cut with an ellipsis instead of growing the tag's height.
        Text(
            text = label.toString(),
            modifier = Modifier.testTag("Pie::Tag::Label"),
            color = colors.labelColor,
            style = PieTagTokens.labelTextStyle(size),
            overflow = PieTagTokens.overflowEllipsis,
            softWrap = false,
            maxLines = 1,
        )
    }
}

@Deprecated(
    """
    The Tag component with action is deprecated. 
    Please replace it with either a Chip or a Button, depending on your use case. Check with your designer if unsure.
    
    This public API will be removed in PIE Core 4.0.
    If in doubt, ping #help-designsystem in Slack for assistance.

    """,
)
/**
 * This overload emits no UI at all: action, enabled, content, interactionSource, size and variant
 * are all ignored.
 */
@Composable
public fun PieTag(
    label: StyledString,
    modifier: Modifier = Modifier,
    action: AccessibleAction? = null,
    enabled: Boolean = true,
    content: ContentSource? = null,
    interactionSource: MutableInteractionSource? = null,
    size: TagSize = TagSize.Large,
    variant: TagVariant = TagVariant.StatusRole.Neutral,
) {
    // Runs on every composition of this overload, so the message is logged each time it
    // recomposes.
    Log.wtf(
        "PieTag",
        "\n    The Tag component with action is deprecated. \n    Please replace it with either a Chip or a Button, depending on your use case. Check with your designer if unsure.\n    \n    This public API will be removed in PIE Core 4.0.\n    If in doubt, ping #help-designsystem in Slack for assistance.\n\n",
    )
}

/**
 * Shows, for each variant in the supplied enum entries, a heading followed by one row per TagSize
 * containing three tags: with an icon, without one, and disabled.
 */
@Composable
private fun PieTagPreview(
    @PreviewParameter(PreviewItemsProvider::class) variants: kotlin.enums.EnumEntries<*>,
) {
    JetTheme {
        Surface {
            Column(
                modifier = Modifier.padding(JetThemeValues.spacings.containerPadding),
                verticalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.itemSpacing),
                horizontalAlignment = Alignment.Start,
            ) {
                for (entry in variants) {
                    // Each entry must be a TagVariant; entries of any other enum make this cast
                    // throw ClassCastException.
                    val variant = entry as TagVariant
                    Text(
                        text = entry.name,
                        color = JetThemeValues.colors.textColor,
                        style = JetThemeValues.typography.headingStyle,
                    )
                    // The loop iterates TagSize.entries, so adding a size automatically adds a row
                    // under every variant.
                    for (size in TagSize.entries) {
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.itemSpacing),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            PieTag(
                                label = "Label".toStyledString(),
                                icon = IconContent.DecorativeIcon(painterRes(PieIconIds.ic_pie_placeholder_placeholder)),
                                size = size,
                                variant = variant,
                            )
                            PieTag(
                                label = "Label".toStyledString(),
                                size = size,
                                variant = variant,
                            )
                            PieTag(
                                label = "Label".toStyledString(),
                                enabled = false,
                                size = size,
                                variant = variant,
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Maps each StatusRole onto the same-named IconTagVariant.StatusColor and each SurfaceRole onto
 * the same-named IconTagVariant.ButtonVariant. Because both inner whens are exhaustive
 * expressions, adding a role without a mapping fails to compile rather than falling through.
 */
private fun TagVariant.toIconVariant(): IconTagVariant = when (this) {
    is TagVariant.StatusRole -> when (this) {
        TagVariant.StatusRole.Neutral -> IconTagVariant.StatusColor.Neutral
        TagVariant.StatusRole.Information -> IconTagVariant.StatusColor.Information
        TagVariant.StatusRole.Success -> IconTagVariant.StatusColor.Success
        TagVariant.StatusRole.Error -> IconTagVariant.StatusColor.Error
        TagVariant.StatusRole.Warning -> IconTagVariant.StatusColor.Warning
        TagVariant.StatusRole.Brand03 -> IconTagVariant.StatusColor.Brand03
        TagVariant.StatusRole.Brand04 -> IconTagVariant.StatusColor.Brand04
        TagVariant.StatusRole.Brand05 -> IconTagVariant.StatusColor.Brand05
        TagVariant.StatusRole.Brand06 -> IconTagVariant.StatusColor.Brand06
        TagVariant.StatusRole.Brand08 -> IconTagVariant.StatusColor.Brand08
    }

    is TagVariant.SurfaceRole -> when (this) {
        TagVariant.SurfaceRole.Neutral -> IconTagVariant.ButtonVariant.Neutral
        TagVariant.SurfaceRole.NeutralAlternative -> IconTagVariant.ButtonVariant.NeutralAlternative
        TagVariant.SurfaceRole.Ghost -> IconTagVariant.ButtonVariant.Ghost
        TagVariant.SurfaceRole.Outline -> IconTagVariant.ButtonVariant.Outline
        TagVariant.SurfaceRole.Translucent -> IconTagVariant.ButtonVariant.Translucent
        TagVariant.SurfaceRole.Information -> IconTagVariant.ButtonVariant.Information
        TagVariant.SurfaceRole.Success -> IconTagVariant.ButtonVariant.Success
        TagVariant.SurfaceRole.Error -> IconTagVariant.ButtonVariant.Error
        TagVariant.SurfaceRole.Warning -> IconTagVariant.ButtonVariant.Warning
        TagVariant.SurfaceRole.Brand02 -> IconTagVariant.ButtonVariant.Brand02
        TagVariant.SurfaceRole.Brand03 -> IconTagVariant.ButtonVariant.Brand03
        TagVariant.SurfaceRole.Brand04 -> IconTagVariant.ButtonVariant.Brand04
        TagVariant.SurfaceRole.Brand05 -> IconTagVariant.ButtonVariant.Brand05
        TagVariant.SurfaceRole.Brand06 -> IconTagVariant.ButtonVariant.Brand06
        TagVariant.SurfaceRole.Brand08 -> IconTagVariant.ButtonVariant.Brand08
    }
}
