/*
 * Supplies the service fee explanation text for each country code as a UiText. The constructor
 * passes the code to CountryCodeProvider, and each override returns the text for its own code.
 * Every code uses the shared menu_service_fee_compliant_body resource except at, which has its own
 * string, and ca, which takes its value from de.
 */
package app.policy

import app.config2.CountryCode
import app.config2.CountryCodeProvider
import app.linkify.UiText
import com.renvalio.app.R.string as StringRes

/**
 * Each property is a getter, so a new UiText is built on every read rather than stored once.
 */
class ServiceFeeBodyProvider(
    countryCode: CountryCode,
) : CountryCodeProvider<UiText>(countryCode) {
    override val ca: UiText
        get() = de.todoCa()
    override val at: UiText
        get() = UiText.fromResource(StringRes.service_fee_compliant_body_for_at)
    override val be: UiText
        get() = UiText.fromResource(StringRes.menu_service_fee_compliant_body)
    override val de: UiText
        get() = UiText.fromResource(StringRes.menu_service_fee_compliant_body)
    override val ch: UiText
        get() = UiText.fromResource(StringRes.menu_service_fee_compliant_body)
    override val dk: UiText
        get() = UiText.fromResource(StringRes.menu_service_fee_compliant_body)
    override val es: UiText
        get() = UiText.fromResource(StringRes.menu_service_fee_compliant_body)
    override val ie: UiText
        get() = UiText.fromResource(StringRes.menu_service_fee_compliant_body)
    override val it: UiText
        get() = UiText.fromResource(StringRes.menu_service_fee_compliant_body)
    override val nl: UiText
        get() = UiText.fromResource(StringRes.menu_service_fee_compliant_body)
    override val lu: UiText
        get() = UiText.fromResource(StringRes.menu_service_fee_compliant_body)
    override val pl: UiText
        get() = UiText.fromResource(StringRes.menu_service_fee_compliant_body)
    override val sk: UiText
        get() = UiText.fromResource(StringRes.menu_service_fee_compliant_body)
    override val uk: UiText
        get() = UiText.fromResource(StringRes.menu_service_fee_compliant_body)
    override val bg: UiText
        get() = UiText.fromResource(StringRes.menu_service_fee_compliant_body)
}
