/*
 * Builds a button ripple tinted with the current content color, with 0.4 alpha in all four
 * interaction states. Call it inside composition, because it reads a composition local.
 */
package paybutton

import androidx.compose.material.LocalContentColor
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material3.RippleConfiguration
import androidx.compose.runtime.Composable

@Composable
fun createButtonRippleConfiguration() =
    RippleConfiguration(
        color = LocalContentColor.current,
        rippleAlpha = RippleAlpha(0.4f, 0.4f, 0.4f, 0.4f),
    )
