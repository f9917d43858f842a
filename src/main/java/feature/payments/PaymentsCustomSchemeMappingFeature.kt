/*
 * Defines the custom scheme mapping feature. Besides its delegated Feature members, it reads its
 * string value as a comma-separated list of payment type ids and answers whether a given id
 * appears in that list.
 */
package feature.payments

import app.config2.CountryCode
import app.config2.CountryCodeProvider
import app.flags.Team
import com.renvalio.experiment.fullstack.Feature

class PaymentsCustomSchemeMappingFeature(
    factory: Feature.FeatureFactory,
    countryConfiguration: SchemeMappingCountryConfiguration,
) : Feature by factory.createCountryFeature(
    "payments_custom_scheme_mapping_enabled",
    countryConfiguration
) {

    /**
     * Returns true if the given payment type is listed, case-insensitively,
     * in the comma-separated feature value.
     */
    suspend fun isValidPaymentMethodForPolling(paymentTypeId: String): Boolean {
        // Reads the string under the same key used to build the feature, splits it on commas,
        // trims each entry and drops blanks. For example, " card, PayPal,," becomes [card,
        // PayPal], so "paypal" matches but " card" does not, because paymentTypeId is not trimmed.
        // A blank value yields no entries, so every id returns false.
        val fullConfig = getFeatureStringSafe("payments_custom_scheme_mapping_enabled")
            .split(",")
            .map { it.trim() }
            .filter { it.isNotEmpty() }

        return fullConfig.any { it.equals(paymentTypeId, ignoreCase = true) }
    }

    /**
     * Every one of the fifteen countries in this table is true.
     */
    class SchemeMappingCountryConfiguration(
        countryCode: CountryCode,
    ) : CountryCodeProvider<Boolean>(countryCode) {
        override val team: Team = Team.PAYMENTS
        override val at = true
        override val be = true
        override val ch = true
        override val de = true
        override val dk = true
        override val bg = true
        override val pl = true
        override val ca = true
        override val ie = true
        override val es = true
        override val uk = true
        override val it = true
        override val nl = true
        override val sk = true
        override val lu = true

        companion object
    }

    companion object
}
