package app.country2

/**
 * A country's flag: the drawable id of its flag icon.
 */
data class CountryFlag(val resId: Int)
