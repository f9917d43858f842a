package app.geocoding

/**
 * The geocoding API answered but found no match; like [NotFound], a shared singleton with no message.
 */
data object ZeroResults : Throwable()
