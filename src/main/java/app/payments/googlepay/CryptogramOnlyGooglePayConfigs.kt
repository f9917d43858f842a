/*
 * Config set whose sk entry allows only CRYPTOGRAM_3DS, chosen when the PAN-only feature flag is
 * off; every other country comes from the base class.
 */
package app.payments.googlepay

import app.config2.CountryCode

class CryptogramOnlyGooglePayConfigs(
    countryCode: CountryCode
) : CountryGooglePayConfigs(countryCode) {

    override val sk: GooglePayConfig
        get() = GooglePayConfig(
            currency = "EUR",
            merchantId = "MERCHANT_ID_SK",
            allowedAuthMethods = GooglePayConstants.cryptogramAuthMethods,
            allowableCardNetworks = GooglePayConstants.basicCardNetworks
        )
}
