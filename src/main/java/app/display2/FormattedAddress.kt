package app.display2

/** A restaurant address on one line: first line, city and postcode. */
data class FormattedAddress(val value: String)
