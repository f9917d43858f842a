package app.geocoding

/**
 * Strings mirror Google location types; NOT_FOUND is the DeliveryAddressGeolocation default,
 * separate from UNKNOWN.
 */
enum class Accuracy(val accuracy: String) {
	GOOGLE_ROOFTOP("ROOFTOP"),

	GOOGLE_RANGE_INTERPOLATED("RANGE_INTERPOLATED"),

	/**
	 * Approximate to the center of the result.
	 */
	GOOGLE_GEOMETRIC_CENTER("GEOMETRIC_CENTER"),

	/**
	 * Approximate to the center of the result.
	 */
	GOOGLE_APPROXIMATE("APPROXIMATE"),

	/**
	 * Cannot be determined.
	 */
	UNKNOWN("UNKNOWN"),

	/**
	 * Default value.
	 */
	NOT_FOUND("NOT_FOUND"),
}
