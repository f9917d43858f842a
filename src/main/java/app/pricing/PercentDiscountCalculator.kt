/*
 * Reduces a price by a whole-number percentage, rounding both the discount and the final price
 * half-up to two decimals.
 */
package app.pricing

import java.math.BigDecimal
import java.math.RoundingMode

class PercentDiscountCalculator {
 private fun percentDiscountAmount(price: Double, discountPercentage: Int): BigDecimal {
  val p = BigDecimal(price.toString())
  val pct = BigDecimal.valueOf(discountPercentage.toLong())
  // For example, 19.99 at 15 gives 2.9985, which rounds to 3.00, so the price becomes 16.99.
  return p.multiply(pct.divide(BigDecimal(100))).setScale(2, RoundingMode.HALF_UP)
 }
 fun discountedPrice(price: Double, discountPercentage: Int): Double {
  val p = BigDecimal(price.toString())
  val discountAmount = percentDiscountAmount(price, discountPercentage)
  return p.subtract(discountAmount).setScale(2, RoundingMode.HALF_UP).toDouble()
 }
}
