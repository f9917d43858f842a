/*
 * Supplies composable defaults for call buttons: fixed sizes per style, a shared shape and color
 * sets read from JetThemeValues. Each style function builds a Colors value from the current theme.
 * It must therefore be called during composition. In the default, subtle and bordered styles,
 * isEnabled changes only the content color, to contentDisabled.
 */
package com.privomex.assistant.sdk.ui.realtime

import androidx.compose.material3.IconButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme3.JetThemeValues

object CallButtonDefaults {
  // Visual sizes
  val DefaultSize: Dp = 48.dp
  val SubtleSize: Dp = 40.dp
  val BorderedSize: Dp = 48.dp
  val LargeSize: Dp = 56.dp

  @Composable
  fun default(isEnabled: Boolean = true): Colors {
    val c = JetThemeValues.colors
    val bg = c.surface
    // Only the foreground reflects isEnabled; the surface background stays the same when disabled.
    val fg = if (isEnabled) JetThemeValues.colors.contentPrimary else JetThemeValues.colors.contentDisabled
    return Colors(container = bg, content = fg)
  }

  @Composable
  fun subtle(isEnabled: Boolean = true): Colors {
    // A transparent container means only the content color separates enabled from disabled.
    val bg = Color.Transparent
    val fg = if (isEnabled) JetThemeValues.colors.contentPrimary else JetThemeValues.colors.contentDisabled
    return Colors(container = bg, content = fg)
  }

  @Composable
  fun bordered(isEnabled: Boolean = true): Colors {
    val c = JetThemeValues.colors
    val bg = c.surface
    val fg = if (isEnabled) JetThemeValues.colors.contentPrimary else JetThemeValues.colors.contentDisabled
    // Bordered is the only style that sets border; the other styles leave it null.
    val border = JetThemeValues.colors.border
    return Colors(container = bg, content = fg, border = border)
  }

  @Composable
  fun brand(isActive: Boolean = true): Colors {
    val bg = JetThemeValues.colors.brandContainer
    val fg = JetThemeValues.colors.onBrand
    return Colors(container = bg, content = fg)
  }

  @Composable
  fun shape(): Shape = IconButtonDefaults.filledShape

  /**
   * A null border means the style defines no border color.
   */
  data class Colors(
    val container: Color,
    val content: Color,
    val border: Color? = null,
  )
}
