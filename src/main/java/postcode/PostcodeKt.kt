package postcode

/**
 * A postcode as the geocoding service is sent it: surrounding blanks dropped, letters in upper
 * case ("ec4m 7rf " gives "EC4M 7RF").
 */
fun String.normalizePostcode(): String = trim().uppercase()
