/*
 * Shows a small chevron-down floating button while a scroll position is below a fraction of its
 * maximum, and hides it with an animation once that fraction is reached. A derived state reads the
 * ScrollState and changes only when the reached-or-not result flips.
 */
package com.renvalio.widgets.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.theme.JetBridgeTheme
import com.privomex.pie2.components.ColorVariant
import com.privomex.pie2.components.FabStyle
import com.privomex.pie2.components.IconContent
import com.privomex.pie2.components.PieFloatingActionButton
import com.privomex.pie2.components.painterRes
import drawables.PieIconIds

@Composable
private fun LocalScrollButtonPreviewVisible() {
    JetBridgeTheme(true, content = ScrollButtonSingletons.scrollButtonPreview)
}

/**
 * With the default 0.9, a value of 900 against a maxValue of 1000 gives 0.9, so the button hides.
 */
@Composable
fun ScrollButton(
    scrollState: ScrollState,
    contentDescription: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    scrollFraction: Float = 0.9f,
    variant: ColorVariant = ColorVariant.Primary
) = JetBridgeTheme(true) {

    // The button is hidden once the scroll position reaches the given fraction of the maximum.
    val buttonVisible by remember(scrollState, scrollFraction) {
        // The remember keys rebuild the derived state when a different ScrollState or fraction is
        // passed.
        derivedStateOf { scrollState.isScrollFractionReached(scrollFraction) }
    }
    // buttonVisible holds whether the fraction is reached, so it is negated here.
    AnimatedVisibility(
        visible = !buttonVisible,
        modifier = modifier
    ) {
        PieFloatingActionButton(
            content = FabStyle.CompactFab(
                icon = IconContent.AccessibleIcon(
                    painter = painterRes(PieIconIds.ic_pie_chevron_chevron_down),
                    contentDescription = contentDescription
                ),
                size = FabStyle.ControlSize.Small
            ),
            onClick = onClick,
            variant = variant
        )

    }
}

/**
 * With value 0 and maxValue 0, 0f/0f is NaN and the comparison is false, so the button stays
 * shown.
 */
private fun ScrollState.isScrollFractionReached(fraction: Float): Boolean {
    return (value.toFloat() / maxValue.toFloat()) >= fraction
}
