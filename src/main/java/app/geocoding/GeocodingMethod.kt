/*
 * Names the geolocation method stored by DeliveryAddressGeolocation and GeocodingInfo.
 */
package app.geocoding

enum class GeocodingMethod {
	FORWARD_GEOCODING, NEW_PIN, SAVED_PIN, SEARCH_LOCATION_FALLBACK, SAVED_ADDRESS_BOOK_COORDINATES
}
