/*
 * Config set whose sk entry allows PAN_ONLY as well as CRYPTOGRAM_3DS, chosen when the PAN-only
 * feature flag is on; every other country comes from the base class.
 */
package app.payments.googlepay

import app.config2.CountryCode

class PanCryptogramGooglePayConfigs(
    countryCode: CountryCode
) : CountryGooglePayConfigs(countryCode) {

    override val sk: GooglePayConfig
        get() = GooglePayConfig(
            currency = "EUR",
            merchantId = "MERCHANT_ID_SK",
            allowedAuthMethods = GooglePayConstants.panAndCryptogramAuthMethods,
            allowableCardNetworks = GooglePayConstants.basicCardNetworks
        )
}
