/*
 * Picks which service fee body text the menu shows for each country code. It does this by
 * overriding one UiText property per code of CountryCodeProvider. Each getter builds a new UiText
 * on every read.
 */
package app.menu.pricing2

import app.config2.CountryCode
import app.config2.CountryCodeProvider
import app.linkify.UiText
import app.resources4.StringResources2

class ServiceFeeBodyProvider(countryCode: CountryCode) : CountryCodeProvider<UiText>(countryCode = countryCode)
{
	/**
	 * The delivery-only body goes to bg, dk, lu, pl, at, sk and ch. The general
	 * menu_service_fee_body goes to nl, it, be, es, uk, de and ie.
	 */
	override val bg: UiText get() = UiText.resource(StringResources2.menu_service_fee_body_for_delivery_only)
	override val nl: UiText get() = UiText.resource(StringResources2.menu_service_fee_body)
	override val dk: UiText get() = UiText.resource(StringResources2.menu_service_fee_body_for_delivery_only)
	override val it: UiText get() = UiText.resource(StringResources2.menu_service_fee_body)
	override val be: UiText get() = UiText.resource(StringResources2.menu_service_fee_body)
	override val lu: UiText get() = UiText.resource(StringResources2.menu_service_fee_body_for_delivery_only)
	override val es: UiText get() = UiText.resource(StringResources2.menu_service_fee_body)
	override val uk: UiText get() = UiText.resource(StringResources2.menu_service_fee_body)
	override val de: UiText get() = UiText.resource(StringResources2.menu_service_fee_body)
	override val pl: UiText get() = UiText.resource(StringResources2.menu_service_fee_body_for_delivery_only)
	override val at: UiText get() = UiText.resource(StringResources2.menu_service_fee_body_for_delivery_only)
	override val sk: UiText get() = UiText.resource(StringResources2.menu_service_fee_body_for_delivery_only)
	override val ie: UiText get() = UiText.resource(StringResources2.menu_service_fee_body)
	override val ch: UiText get() = UiText.resource(StringResources2.menu_service_fee_body_for_delivery_only)

	override val ca: UiText get() = todoCa(de)
}
