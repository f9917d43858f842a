/*
 * Supplies a fixed spacing scale through the Spacings interface as Float values. Each dp size is
 * converted with toSpacing once, when the object initializes. Each getter then returns its stored
 * value without converting again, so callers always read the same numbers.
 */
package app.theme3

import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.dp

@Immutable
object AppSpacings: Spacings {
  /**
   * The property names match their dp inputs, from 0 to 80, so new steps should keep the same
   * naming.
   */
  private val zero = 0.dp.toSpacing()
  private val two = 2.dp.toSpacing()
  private val four = 4.dp.toSpacing()
  private val eight = 8.dp.toSpacing()
  private val twelve = 12.dp.toSpacing()
  private val sixteen = 16.dp.toSpacing()
  private val twentyFour = 24.dp.toSpacing()
  private val thirtyTwo = 32.dp.toSpacing()
  private val forty = 40.dp.toSpacing()
  private val fiftySix = 56.dp.toSpacing()
  private val sixtyFour = 64.dp.toSpacing()
  private val eighty = 80.dp.toSpacing()

  /**
   * The return type Float shows that toSpacing yields a Float for each dp input.
   */
  override fun getZero(): Float = zero
  override fun getTwo(): Float = two
  override fun getFour(): Float = four
  override fun getEight(): Float = eight
  override fun getTwelve(): Float = twelve
  override fun getSixteen(): Float = sixteen
  override fun getTwentyFour(): Float = twentyFour
  override fun getThirtyTwo(): Float = thirtyTwo
  override fun getForty(): Float = forty
  override fun getFiftySix(): Float = fiftySix
  override fun getSixtyFour(): Float = sixtyFour
  override fun getEighty(): Float = eighty
}
