/*
 * Draws a signpost row whose spacing, shimmer placeholder, surface and leading icon all depend on
 * two flags, and then places the caller's content after the icon. When isAttachedToTabs is true,
 * it uses the attached top spacing, an elevation and a shape with end padding from attachedShape.
 * showShimmerEffect turns on the placeholder and puts the icon into its loading state. Both
 * previews draw the signpost with empty content and default flags.
 */
package app.widgets.brirotix

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.testTag

import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import app.ui.surface
import app.ui.withEndPadding

import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer

/**
 * This Composable is used to show Jet Plus signposts.
 */
@Composable
fun BriroTixSignpostWithTextAndModifiableStartCorner(
    modifier: Modifier = Modifier,
    isAttachedToTabs: Boolean = false,
    showShimmerEffect: Boolean = false,
    content: @Composable RowScope.() -> Unit
) {
    JetBridgeTheme(true) {
        // Modifiers apply in order, so the top padding sits outside the shimmer and the coloured
        // surface, leaving that gap unpainted.
        Row(
            modifier = modifier
                .height(IntrinsicSize.Min)
                .padding(
                    top = if (isAttachedToTabs) {
                        JetThemeValues.spacings.attachedSignpostSpacing()
                    } else {
                        JetThemeValues.spacings.signpostSpacing()
                    },
                )
                .placeholder(
                    visible = showShimmerEffect,
                    highlight = PlaceholderHighlight.shimmer(),
                )
                .surface(
                    elevation = if (isAttachedToTabs) JetThemeValues.elevations.signpostElevation() else null,
                    color = if (isSystemInDarkTheme()) Color(0xFFA04C00) else JetThemeValues.colors.briroTixSignpostBackground(),
                    shape = attachedShape(isAttachedToTabs)
                )
                .testTag("TAG_JET_PLUS_SIGNPOST"),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // The icon always comes first, and it receives the same flags so its loading and
            // flat-start state match the row.
            BriroTixIconWithBackGround(
                isLoading = showShimmerEffect,
                isFlatStart = isAttachedToTabs
            )
            // Content runs in RowScope, so callers can use row-only modifiers such as weight.
            content()
        }
    }
}

/**
 * Returns shape used by signpost.
 * withEndPadding() is applied only when the signpost is attached to tabs.
 */
@Composable
fun attachedShape(isAttachedToTabs: Boolean = true): Shape {
    // This is the only place withEndPadding is added, and only for the attached case.
    return if (isAttachedToTabs) {
        JetThemeValues.shapes.signpostShape().withEndPadding()
    } else {
        JetThemeValues.shapes.signpostShape()
    }
}

/**
 * With default arguments, this preview shows the unattached, non-shimmering signpost.
 */
@Composable
private fun BriroTixFreeDeliveryPreview() {
    JetBridgeTheme(true) {
        BriroTixSignpostWithTextAndModifiableStartCorner {}
    }
}

/**
 * This preview renders the same call as the one above.
 */
@Composable
private fun BriroTixOfferPreview() {
    JetBridgeTheme(true) {
        BriroTixSignpostWithTextAndModifiableStartCorner {}
    }
}
