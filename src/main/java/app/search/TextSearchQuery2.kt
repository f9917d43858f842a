package app.search

/**
 * The text sent to the dish search suggestions endpoint.
 */
data class TextSearchQuery2(val text: String)
