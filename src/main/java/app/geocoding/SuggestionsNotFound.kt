package app.geocoding

/**
 * The address suggestions request found nothing (an HTTP 404 of the suggestions call).
 */
data object SuggestionsNotFound : Throwable()
