/*
 * Formats the free-delivery threshold for one country. The amount is picked once, at construction,
 * through a CountryCodeProvider subclass, and each call passes it to the currency formatter.
 */
package app.freedelivery.usecase

import app.config2.CountryCode
import app.config2.CountryCodeProvider
import currency.CurrencyFormatter

class FreeDeliveryThresholdFormatter(
    private val countryCode: CountryCode,
    private val moneyFormatter: CurrencyFormatter,
) {
    /**
     * This is resolved once in the initializer, so each formatter instance stays tied to the
     * country code it was built with.
     */
    private val threshold: Double = FreeDeliveryThresholds(countryCode).get()

    fun formatThreshold(): String = moneyFormatter.formatWithTruncation(threshold, true)

    /**
     * Each override gives the raw amount for one country code. The CountryCodeProvider base picks
     * which override get returns.
     */
    private class FreeDeliveryThresholds(countryCode: CountryCode) : CountryCodeProvider<Double>(countryCode) {
        override val at: Double = 15.0
        override val be: Double = 15.0
        override val bg: Double = 12.99
        override val ca: Double = 999.0
        override val ch: Double = 14.0
        override val de: Double = 15.0
        override val dk: Double = 100.0
        override val es: Double = 999.0
        override val ie: Double = 999.0
        override val it: Double = 999.0
        override val lu: Double = 15.0
        override val nl: Double = 10.0
        override val pl: Double = 50.0
        override val sk: Double = 10.0
        override val uk: Double = 15.0
    }
}
