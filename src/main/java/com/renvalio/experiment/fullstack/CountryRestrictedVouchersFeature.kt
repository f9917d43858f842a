/*
 * Builds the checkout_restricted_vouchers country feature from a per-country Boolean table and
 * takes every Feature member from it by delegation.
 */
package com.renvalio.experiment.fullstack

import app.config2.CountryCode
import app.config2.CountryCodeProvider

class CountryRestrictedVouchersFeature(factory: Feature.FeatureFactory, countryCode: CountryCode) :
    Feature by factory.createCountryFeature("checkout_restricted_vouchers", CountryVoucherRestrictions(countryCode)) {

    /**
     * Keyed by the given country code and handed to createCountryFeature; nine countries, such as
     * dk and uk, map to true, and six, such as sk and es, map to false.
     */
    private class CountryVoucherRestrictions(countryCode: CountryCode) : CountryCodeProvider<Boolean>(countryCode) {
        override val dk: Boolean = true
        override val sk: Boolean = false
        override val uk: Boolean = true
        override val de: Boolean = true
        override val ie: Boolean = true
        override val nl: Boolean = true
        override val es: Boolean = false
        override val lu: Boolean = false
        override val be: Boolean = false
        override val ca: Boolean = false
        override val it: Boolean = false
        override val pl: Boolean = true
        override val bg: Boolean = true
        override val ch: Boolean = true
        override val at: Boolean = true

        private companion object
    }

    companion object
}
