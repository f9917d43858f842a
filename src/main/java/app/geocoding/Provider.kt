/*
 * Sources of a location, each paired with a readable string in provider.
 */
package app.geocoding

enum class Provider(val provider: String) {
	GOOGLE("Google"),
	CUSTOMER_MAP_PIN("Customer Map Pin"),
	UNKNOWN("Unknown"),
	SAVED_ADDRESS("Saved Address")
}
