/*
 * Declares the gift card voucher message toggle as a country feature. The factory builds it from a
 * key and the nested per-country table, and all Feature calls are forwarded to the built object.
 */
package app.checkout.features

import app.config2.CountryCode
import app.config2.CountryCodeProvider
import app.flags.Team
import com.renvalio.experiment.fullstack.Feature

class GiftCardVoucherErrorMsgFeature(
    factory: Feature.FeatureFactory,
    giftCardVoucherErrorMsg: GiftCardVoucherErrorMsgCountryConfiguration
) : Feature by factory.createCountryFeature(
    "checkout_gift_card_voucher_unavailable_msg_feature",
    giftCardVoucherErrorMsg
) {

    class GiftCardVoucherErrorMsgCountryConfiguration(countryCode: CountryCode) :
        CountryCodeProvider<Boolean>(countryCode) {
        /**
         * Enabled for at, be, ch, de, dk, lu, nl and pl, and false for the remaining seven codes.
         * Each value is a getter, evaluated on every read.
         */
        override val at: Boolean get() = true
        override val be: Boolean get() = true
        override val bg: Boolean get() = false
        override val ca: Boolean get() = false
        override val ch: Boolean get() = true
        override val de: Boolean get() = true
        override val dk: Boolean get() = true
        override val es: Boolean get() = false
        override val ie: Boolean get() = false
        override val it: Boolean get() = false
        override val lu: Boolean get() = true
        override val nl: Boolean get() = true
        override val pl: Boolean get() = true
        override val sk: Boolean get() = false
        override val uk: Boolean get() = false

        override val team: Team get() = Team.CHECKOUT

        companion object
    }

    companion object
}
