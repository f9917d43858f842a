/*
 * Renders a double with the locale's number marks, dropping trailing zeros.
 */
package app.menu.info

import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Locale

fun formatNumber(value: Double, locale: Locale): String {
    val bigDecimal = BigDecimal(value.toString()).stripTrailingZeros()
    return NumberFormat.getInstance(locale).format(bigDecimal)
}
