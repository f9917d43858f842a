/*
 * Builds address lines for a forward geocoding lookup by passing these fields, with the postcode
 * formatted, to AddressLinesProvider; toLogString reuses those lines.
 */
package app.geocoding

import address.validation.AddressLinesProvider
import app.config2.CountryCode
import app.postcode.CountryNames

data class ForwardGeocodingRequest(
	val streetNumberOrBuilding: String,
	val street: String,
	val city: String,
	val postcode: String,
	val adminArea: String,
	val noPostcodeFilter: Boolean,
	val locationBias: GeoLocation? = null,
	val isAddressLinesEnabled: Boolean = false,
	val line1: String,
	val line2: String,
	val line3: String,
) {
	fun getAddressLines(countryCode: CountryCode): List<String> {
		// Entries that are empty or whitespace-only are dropped, so the returned list may be
		// empty.
		return AddressLinesProvider(
			countryCode,
			streetNumberOrBuilding,
			street,
			city,
			CountryNames.formatPostcode(postcode),
			adminArea,
			isAddressLinesEnabled,
			line1,
			line2,
			line3
		).get().filter { !it.isBlank() }
	}

	fun toLogString(countryCode: CountryCode): String {
		// A missing locationBias is logged as "none"; otherwise formatCoordinates supplies its
		// text.
		return "address: ${getAddressLines(countryCode)}, countryCode: $countryCode, noPostcodeFilter: $noPostcodeFilter, locationBias: ${
			locationBias?.let {
				it.formatCoordinates()
			} ?: "none"
		}"
	}


}
