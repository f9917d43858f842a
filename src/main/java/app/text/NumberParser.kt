package app.text

/**
 * Integer parsing with a default value fallback.
 *
 * Attempts to parse this string as an integer, returning [default] if parsing fails
 * or the string is null.
 *
 * @param default Fallback value when parsing fails or input is null
 * @return Parsed integer or default value (never null)
 */
internal fun String?.parseIntOrDefault(default: Int): Int = this?.toIntOrNull() ?: default
