/*
 * Formats amounts to two decimals under the UK locale: 3.456 gives "3.46".
 */
package paypal.checkout

import java.util.Locale

object PriceFormatter {
    fun formatAmount(value: Double): String = "%.2f".format(Locale.UK, value)
}
