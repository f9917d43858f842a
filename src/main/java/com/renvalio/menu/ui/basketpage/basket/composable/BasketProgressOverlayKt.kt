/*
 * Shows a tinted full-size overlay over the basket that fades in and out while visible is true and
 * swallows every tap so the content below cannot be used.
 */
package com.renvalio.menu.ui.basketpage.basket.composable

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.Box
import app.theme.JetBridgeTheme
import theme.JetTheme

@Composable
fun BasketProgressOverlay(
    visible: Boolean,
    modifier: Modifier = Modifier
) {
    JetBridgeTheme {
        // Both fades last 300 ms, and the box stays composed during the fade-out, so it keeps
        // catching taps until it is fully gone.
        AnimatedVisibility(
            visible = visible,
            enter = fadeIn(animationSpec = tween(300)),
            exit = fadeOut(animationSpec = tween(300))
        ) {
            Box(
                modifier = modifier
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .background(JetTheme.colors.overlay.copy(alpha = 0.6f))
                    .testTag("BASKET_PROGRESS_OVERLAY_TAG")
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = { /* Consume touch events to prevent clicks passing through */ }
                    )
            )
        }
    }
}
