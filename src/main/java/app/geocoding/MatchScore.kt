package app.geocoding

/**
 * Represents the match score of a geocoded address.
 *
 * @param score The numerical score representing the match quality.
 */
enum class MatchScore(
	val score: Int,
) {
	EXACT_OR_EXCELLENT(100),
	PARTIAL(50),
	UNKNOWN(0);

	companion object {
		/**
		 * Only exact scores 100 or 50 match; any other value, including null, gives UNKNOWN.
		 */
		fun fromScore(value: Int?) = entries.firstOrNull { it.score == value } ?: UNKNOWN
	}
}
