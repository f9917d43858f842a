package app.model2

/** Message of a restaurant that failed to parse. */
data class ParseError(val value: String)
