/*
 * Supplies one fixed set of rounded-corner shapes through the Shapes interface. Each shape is
 * built once when the object initializes, so every getter call returns that same instance.
 */
package app.theme3

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.dp

@Immutable
object AppShapes: Shapes {

  private val extraSmall = RoundedCornerShape(0.dp)
  private val small = RoundedCornerShape(4.dp)
  private val medium = RoundedCornerShape(8.dp)
  private val large = RoundedCornerShape(12.dp)
  private val extraLarge = RoundedCornerShape(16.dp)
  /**
   * The integer argument is a percentage of the shape's shorter side, so 50 rounds that side fully
   * into a pill or circle.
   */
  private val circular = RoundedCornerShape(50)

  override fun getExtraSmall(): RoundedCornerShape = extraSmall

  override fun getSmall(): RoundedCornerShape = small

  override fun getMedium(): RoundedCornerShape = medium

  override fun getLarge(): RoundedCornerShape = large

  override fun getExtraLarge(): RoundedCornerShape = extraLarge

  override fun getCircular(): RoundedCornerShape = circular

}
