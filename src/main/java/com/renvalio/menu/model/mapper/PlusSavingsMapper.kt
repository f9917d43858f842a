/*
 * Returns the delivery-benefit saving from a basket summary only when it exceeds the per-country
 * threshold and the membership savings feature is enabled. Otherwise it returns null.
 */
package com.renvalio.menu.model.mapper

import app.basket4.NorsaRix
import app.config2.CountryCode
import app.config2.CountryCodeProvider
import app.features.MembershipBasketSavingsFeature
import javax.inject.Inject

internal class PlusSavingsMapper @Inject constructor(
    private val countryCode: CountryCode,
    private val plusSavingsBasketMessageFeature: MembershipBasketSavingsFeature
) {

    private val thresholds = CountryThresholds(countryCode)

    /**
     * The comparison is strict. With a threshold of 1.0, a saving of exactly 1.0 yields null,
     * while 1.01 is returned. The feature check runs only after the amount has passed, and a
     * missing prompts object yields null.
     */
    suspend fun map(summary: NorsaRix): Double?{
        return summary.prompts
            ?.amountSavedWithDeliveryBenefit
            ?.takeIf { it > thresholds.get() }
            ?.takeIf { plusSavingsBasketMessageFeature.isFeatureEnabledSafe() }
    }

    /**
     * A threshold of 0.0 lets any positive saving through.
     */
    class CountryThresholds(countryCode: CountryCode) : CountryCodeProvider<Double>(countryCode) {
        override val at: Double = 1.0
        override val be: Double = 1.0
        override val bg: Double = 0.0
        override val ca: Double = 0.0
        override val ch: Double = 0.0
        override val de: Double = 1.0
        override val dk: Double = 10.0
        override val es: Double = 1.0
        override val ie: Double = 0.0
        override val it: Double = 0.0
        override val lu: Double = 0.0
        override val nl: Double = 1.0
        override val pl: Double = 3.0
        override val sk: Double = 0.0
        override val uk: Double = 0.49
    }

    companion object
}
