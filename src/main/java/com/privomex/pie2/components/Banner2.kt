/*
 * Draws a numeric badge as one Text whose modifier chain adds the background shape, sizing,
 * padding and badge semantics. Colors, size and text style come from PieBadgeTokens by size and
 * variant, the display mode picks the colors, and clipping is off so the label can draw past the
 * badge bounds.
 */
package com.privomex.pie2.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import pie2.semantics.badge
import theme.JetTheme

@Composable
fun PieBadge(
    number: Int,
    size: BadgeSize,
    variant: BadgeVariant,
    modifier: Modifier = Modifier,
    text: String? = null,
    displayMode: DisplayMode = DisplayMode.Default,
    suffix: Char? = null,
) {
    // Both checks throw IllegalArgumentException before anything is drawn; zero passes, and a null
    // suffix skips the letter test.
    require(number >= 0) { "You can't have negative values!" }
    require(suffix == null || suffix.isLetter()) { "Only letters are allowed for the Badge suffix!" }

    val colors = PieBadgeTokens.colors(size, variant)
    val badgeSize = PieBadgeTokens.size(size)
    val textStyle = PieBadgeTokens.textStyle(size)
    // Background comes before padding so the fill covers the padded area; maxHeight equals
    // minHeight, which fixes the height while the width can grow for longer numbers.
    val anchorPoint = modifier
        .background(colors.containerColor(displayMode).value, PieBadgeTokens.shape)
        .sizeIn(minWidth = badgeSize, minHeight = badgeSize, maxHeight = badgeSize)
        .padding(PieBadgeTokens.paddingValues(number, size))
        .wrapContentHeight(Alignment.CenterVertically)
        .graphicsLayer { this.disableClip() }
        .badge(
            label = number,
            size = size,
            variant = variant,
            contentDescription = text,
            state = displayMode,
        )
    // The label is the number plus any suffix, so 12 with 'k' shows "12k" and 12 with null shows
    // "12".
    Text(
        text = number.toString() + "${suffix?.toString() ?: ""}",
        modifier = anchorPoint,
        color = colors.labelColor(displayMode).value,
        textAlign = TextAlign.Center,
        overflow = TextOverflow.Visible,
        softWrap = false,
        maxLines = 1,
        style = textStyle,
    )
}

private fun GraphicsLayerScope.disableClip() {
    this.clip = false
}

@Composable
private fun PieBadgePreview() {
    JetTheme {
        BadgeComposables.badgePreview()
    }
}
