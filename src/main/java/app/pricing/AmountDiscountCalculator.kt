/*
 * Subtracts a discount given in hundredths from a price, rounding half-up to two decimals and
 * flooring the result at zero.
 */
package app.pricing

import java.math.BigDecimal
import java.math.RoundingMode

class AmountDiscountCalculator {
 // Scales the discount amount down by 100
 private fun toFraction(discountAmount: Int): BigDecimal {
  return BigDecimal.valueOf(discountAmount.toLong()).divide(BigDecimal.valueOf(100))
 }
 /**
  * For example, price 10.00 with amount 250 gives 7.50, and amount 1500 gives 0.0.
  */
 fun discountedPrice(price: Double, discountAmount: Int): Double {
  val p = BigDecimal(price.toString())
  val amount = toFraction(discountAmount)
  val result = p.subtract(amount).setScale(2, RoundingMode.HALF_UP).toDouble()
  return result.coerceAtLeast(0.0)
 }
}
