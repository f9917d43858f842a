/*
 * Draws a thumbnail box of a fixed size that shows either the caller's painter or a tinted vector
 * placeholder, after checking its width and, for clickable use, its content description. The
 * height is derived from the width and the aspect ratio. The outer and inner corner shapes and the
 * inner padding come from PieThumbnailTokens, keyed by avatar size, height, inset and variant. The
 * outer box carries the clip, border, dimming, click and semantics; the inner image uses the inner
 * shape.
 */
package com.privomex.pie2.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import pie2.semantics.withThumbnail
import app.theme3.JetTheme
import app.ui.isMultipleOf
import app.ui.getLineWidth

@Composable
fun PieThumbnail(
    contentDescription: String?,
    painter: Painter,
    width: Dp,
    modifier: Modifier = Modifier,
    aspectRatio: AspectRatio = AspectRatio.Square,
    avatarSize: AvatarSize2 = AvatarSize2.Auto,
    enabled: Boolean = true,
    onClick: (() -> Unit)? = null,
    showPlaceholder: Boolean = false,
    inset: Boolean = false,
    variant: ThumbnailVariant = ThumbnailVariant.Default
) {
    // Validate inputs
    require(width >= PieThumbnailTokens.spacingLarge && width.value.isMultipleOf(PieThumbnailTokens.paddingSmall.value)) {
        "Width must be at least ${PieThumbnailTokens.spacingLarge} and a multiple of ${PieThumbnailTokens.paddingSmall}"
    }

    // A thumbnail with a click action must have a usable label for screen readers. A non-clickable
    // one may pass null, as the preview does.
    if (onClick != null) {
        require(!contentDescription.isNullOrBlank()) {
            "An interactive PieThumbnail cannot have null or blank content description. The thumbnail must be accessible by Screen Readers!"
        }
    }

    // Calculate dimensions
    val colors = PieThumbnailTokens.colors
    // Dp times a Float, so a ratio of 0.75 and a width of 64.dp give a height of 48.dp.
    val height = aspectRatio.ratio * width
    val internalPadding = PieThumbnailTokens.internalPaddingDp(inset, variant)

    // Build shape and border
    val shape = PieThumbnailTokens.cornerShape(avatarSize, height)
    val innerShape = PieThumbnailTokens.innerCornerShape(avatarSize, height, inset, variant)

    // Order matters. The border is drawn before the padding, so it sits on the outer edge. The
    // alpha and the click come after the padding, so they act on the padded inner area only. The
    // border is not dimmed when the thumbnail is disabled.
    val finalModifier = modifier
        .clip(shape)
        .size(DpSize(width, height))
        .let { if (variant == ThumbnailVariant.Outline) it.border(PieThumbnailTokens.borderWidth, colors.borderColor, shape) else it }
        .padding(internalPadding)
        .let { if (!enabled) it.alpha(0.5f) else it }
        .let { if (onClick != null) it.clickable(interactionSource = null, indication = null, enabled = enabled, onClick = onClick) else it }
        .withThumbnail(aspectRatio, variant)

    // Render content
    Box(modifier = finalModifier, contentAlignment = Alignment.Center) {
        // The placeholder ignores the painter argument. It shows the logo vector tinted with
        // placeholderColor.
        if (showPlaceholder) {
            val rawPainter = rememberVectorPainter(
                ImageVector.vectorResource(PieThumbnailTokens.logoColorResId)
            )
            val rawColorFilter = ColorFilter.tint(colors.placeholderColor)

            // The placeholder is sized to the width on both axes. It fills the inner shape with
            // the placeholder background, and its padding scales with the thumbnail height.
            Image(
                painter = rawPainter,
                contentDescription = contentDescription,
                modifier = Modifier
                    .size(width)
                    .background(colors.placeholderBackgroundColor, innerShape)
                    .padding(PieThumbnailTokens.paddingForHeight(height.value))
                    .testTag("Pie::Thumbnail::Placeholder"),
                colorFilter = rawColorFilter,
            )
        } else {
            // The caller's image is clipped to the inner shape, so its corners match the
            // placeholder case.
            Image(
                painter = painter,
                contentDescription = contentDescription,
                modifier = Modifier
                    .size(width)
                    .clip(innerShape)
                    .testTag("Pie::Thumbnail::Image"),
            )
        }
    }
}

/**
 * Default has no border thickness. Outline takes the theme's line width, which PieThumbnail uses
 * for its border.
 */
internal val ThumbnailVariant.borderWidth: Dp
    get() = when (this) {
        ThumbnailVariant.Default -> 0.dp
        ThumbnailVariant.Outline -> getLineWidth()
    }

@Composable
private fun PieThumbnailPreview() {
    JetTheme {
        // This uses the smallest width the check accepts. A null description is allowed because
        // there is no onClick.
        PieThumbnail(
            contentDescription = null,
            painter = ColorPainter(Color.LightGray),
            width = PieThumbnailTokens.spacingLarge,
            showPlaceholder = true
        )
    }
}
