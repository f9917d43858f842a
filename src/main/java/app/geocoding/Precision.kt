package app.geocoding

/**
 * Enumeration representing the precision level of a geolocation result.
 *
 * @param score The numerical score representing the precision level.
 */
enum class Precision(val score: Int) {
	PREMISE(80),
	ROAD(60),
	NEIGHBOURHOOD(40),
	MUNICIPALITY(20),
	NOT_FOUND(0);

	companion object {
		/**
		 * Exact match only; an in-between score such as 70, or null, gives NOT_FOUND.
		 */
		fun fromScore(value: Int?): Precision {
			return entries.firstOrNull { it.score == value } ?: NOT_FOUND
		}
	}

}
