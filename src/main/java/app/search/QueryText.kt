package app.search

/**
 * What the user has typed in the dish search field.
 */
data class QueryText(val text: String)
