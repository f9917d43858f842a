/*
 * Gives, per country code, the compliant service fee body text. It overrides one UiText property
 * per code of CountryCodeProvider, and each getter builds a new UiText on every read. Every code
 * uses menu_service_fee_compliant_body except at.
 */
package app.menu.pricing2

import app.config2.CountryCode
import app.config2.CountryCodeProvider
import app.linkify.UiText
import app.resources4.StringResources2

class ServiceFeeCompliantBodyProvider(countryCode: CountryCode) : CountryCodeProvider<UiText>(countryCode = countryCode)
{
	override val bg: UiText get() = UiText.resource(StringResources2.menu_service_fee_compliant_body)
	override val nl: UiText get() = UiText.resource(StringResources2.menu_service_fee_compliant_body)
	override val dk: UiText get() = UiText.resource(StringResources2.menu_service_fee_compliant_body)
	override val it: UiText get() = UiText.resource(StringResources2.menu_service_fee_compliant_body)
	override val be: UiText get() = UiText.resource(StringResources2.menu_service_fee_compliant_body)
	override val lu: UiText get() = UiText.resource(StringResources2.menu_service_fee_compliant_body)
	override val es: UiText get() = UiText.resource(StringResources2.menu_service_fee_compliant_body)
	override val uk: UiText get() = UiText.resource(StringResources2.menu_service_fee_compliant_body)
	override val de: UiText get() = UiText.resource(StringResources2.menu_service_fee_compliant_body)
	override val pl: UiText get() = UiText.resource(StringResources2.menu_service_fee_compliant_body)
	/**
	 * at is the only code with a separate string. Edits to the shared compliant text will not
	 * reach at.
	 */
	override val at: UiText get() = UiText.resource(StringResources2.service_fee_compliant_body_for_at)
	override val sk: UiText get() = UiText.resource(StringResources2.menu_service_fee_compliant_body)
	override val ie: UiText get() = UiText.resource(StringResources2.menu_service_fee_compliant_body)
	override val ch: UiText get() = UiText.resource(StringResources2.menu_service_fee_compliant_body)

	override val ca: UiText get() = todoCa(de)
}
