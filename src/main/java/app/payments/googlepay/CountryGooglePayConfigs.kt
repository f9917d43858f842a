/*
 * Maps each supported country to the Google Pay settings used for it: currency, merchant id, card
 * authentication methods and card networks. Each property getter builds a fresh GooglePayConfig on
 * every read, taking its lists from GooglePayConstants, and the CountryCodeProvider base resolves
 * the entry for the country passed to the constructor. The sk entry is not set here; the two
 * concrete subclasses supply it and differ only in its auth methods. Every other entry is shared
 * by both subclasses, so they behave the same for any country but sk.
 */
package app.payments.googlepay

import app.config2.CountryCode
import app.config2.CountryCodeProvider

abstract class CountryGooglePayConfigs(
    countryCode: CountryCode
) : CountryCodeProvider<GooglePayConfig>(countryCode) {

    override val ca: GooglePayConfig
        get() = todoCa(de)
    /**
     * Each getter runs on every access, so repeated reads return separate objects; GooglePayConfig
     * is a data class, so those objects still compare equal.
     */
    override val at: GooglePayConfig
        get() = GooglePayConfig(
            currency = "EUR",
            merchantId = "MERCHANT_ID_AT",
            allowedAuthMethods = GooglePayConstants.cryptogramAuthMethods,
            allowableCardNetworks = GooglePayConstants.basicCardNetworks
        )
    override val be: GooglePayConfig
        get() = GooglePayConfig(
            currency = "EUR",
            merchantId = "MERCHANT_ID_BE",
            allowedAuthMethods = GooglePayConstants.cryptogramAuthMethods,
            allowableCardNetworks = GooglePayConstants.basicCardNetworks
        )
    override val bg: GooglePayConfig
        get() = GooglePayConfig(
            currency = "BGN",
            merchantId = "MERCHANT_ID_BG",
            allowedAuthMethods = GooglePayConstants.cryptogramAuthMethods,
            allowableCardNetworks = GooglePayConstants.basicCardNetworks
        )
    override val ch: GooglePayConfig
        get() = GooglePayConfig(
            currency = "CHF",
            merchantId = "MERCHANT_ID_CH",
            allowedAuthMethods = GooglePayConstants.cryptogramAuthMethods,
            allowableCardNetworks = GooglePayConstants.basicCardNetworks
        )
    override val de: GooglePayConfig
        get() = GooglePayConfig(
            currency = "EUR",
            merchantId = "MERCHANT_ID_DE",
            allowedAuthMethods = GooglePayConstants.cryptogramAuthMethods,
            allowableCardNetworks = GooglePayConstants.basicCardNetworks
        )
    override val dk: GooglePayConfig
        get() = GooglePayConfig(
            currency = "DKK",
            merchantId = "MERCHANT_ID_DK",
            allowedAuthMethods = GooglePayConstants.cryptogramAuthMethods,
            allowableCardNetworks = GooglePayConstants.basicCardNetworks
        )
    /**
     * es, ie, it and uk take the full network list, so they also accept AMEX; every other country
     * here takes only Mastercard and Visa.
     */
    override val es: GooglePayConfig
        get() = GooglePayConfig(
            currency = "EUR",
            merchantId = "MERCHANT_ID_ES",
            allowedAuthMethods = GooglePayConstants.cryptogramAuthMethods,
            allowableCardNetworks = GooglePayConstants.fullCardNetworks
        )
    override val ie: GooglePayConfig
        get() = GooglePayConfig(
            currency = "EUR",
            merchantId = "MERCHANT_ID_IE",
            allowedAuthMethods = GooglePayConstants.cryptogramAuthMethods,
            allowableCardNetworks = GooglePayConstants.fullCardNetworks
        )
    override val it: GooglePayConfig
        get() = GooglePayConfig(
            currency = "EUR",
            merchantId = "MERCHANT_ID_IT",
            allowedAuthMethods = GooglePayConstants.cryptogramAuthMethods,
            allowableCardNetworks = GooglePayConstants.fullCardNetworks
        )
    /**
     * Uses the same merchant id string as be, so lu and be pass the same gateway merchant id when
     * tokenising.
     */
    override val lu: GooglePayConfig
        get() = GooglePayConfig(
            currency = "EUR",
            merchantId = "MERCHANT_ID_BE",
            allowedAuthMethods = GooglePayConstants.cryptogramAuthMethods,
            allowableCardNetworks = GooglePayConstants.basicCardNetworks
        )
    override val nl: GooglePayConfig
        get() = GooglePayConfig(
            currency = "EUR",
            merchantId = "MERCHANT_ID_NL",
            allowedAuthMethods = GooglePayConstants.cryptogramAuthMethods,
            allowableCardNetworks = GooglePayConstants.basicCardNetworks
        )
    override val pl: GooglePayConfig
        get() = GooglePayConfig(
            currency = "PLN",
            merchantId = "MERCHANT_ID_PL",
            allowedAuthMethods = GooglePayConstants.cryptogramAuthMethods,
            allowableCardNetworks = GooglePayConstants.basicCardNetworks
        )
    /**
     * The only entry in this class that allows PAN_ONLY as well as CRYPTOGRAM_3DS, so uk accepts
     * both whichever subclass is used.
     */
    override val uk: GooglePayConfig
        get() = GooglePayConfig(
            currency = "GBP",
            merchantId = "MERCHANT_ID_UK",
            allowedAuthMethods = GooglePayConstants.panAndCryptogramAuthMethods,
            allowableCardNetworks = GooglePayConstants.fullCardNetworks
        )
}
