/*
 * Adapts the platform RippleDrawable so ripple color and radius can be set from Compose values.
 * Bounded instances get a white mask layer that keeps the ripple inside the bounds, and unbounded
 * ones get no mask. The cached color and radius fields sit in front of setColor and radius, so a
 * repeated call with the same value makes no platform call.
 */
package ripple

import android.content.res.ColorStateList
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.RippleDrawable
import android.os.Build
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import math.MathUtils

internal class RippleHostDrawable(private val bounded: Boolean) : RippleDrawable(
  ColorStateList.valueOf(android.graphics.Color.BLACK), null, if (bounded) ColorDrawable(android.graphics.Color.WHITE) else null
) {
  /**
   * The last color sent to setColor, after its alpha adjustment, and null before the first call.
   */
  private var color: Color? = null
  private var radius: Int? = null

  override fun isProjected(): Boolean {
    return projected
  }

  private var projected = false

  // Unbounded ripples report themselves as projected only while the dirty bounds are computed
  override fun getDirtyBounds(): Rect {
    if (!bounded) {
      projected = true
    }
    return super.getDirtyBounds().also { projected = false }
  }

  private fun withAlpha(color: Color, alpha: Float): Color {
    // Below Android P the alpha is doubled, so 0.3 becomes 0.6, before the result goes through
    // MathUtils.clamp.
    val adjustedAlpha = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) alpha * 2 else alpha
    return color.copy(alpha = MathUtils.clamp(adjustedAlpha, 1f))
  }

  fun setRippleColor(color: Color, alpha: Float) {
    val colorWithAlpha = withAlpha(color, alpha)
    // The value compared is the adjusted color, so the same input color and alpha match the cache
    // and skip setColor.
    if (this.color == null || this.color != colorWithAlpha) {
      this.color = colorWithAlpha
      setColor(ColorStateList.valueOf(colorWithAlpha.toArgb()))
    }
  }

  fun setRippleRadius(radius: Int) {
    if (this.radius == null || this.radius != radius) {
      this.radius = radius
      Api23.setRadius(this, radius)
    }
  }

  private object Api23 {
    fun setRadius(rippleDrawable: RippleDrawable, radius: Int) {
      rippleDrawable.radius = radius
    }
  }

  companion object
}
