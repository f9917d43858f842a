package app.search.domain

/**
 * Clears the text search: input, query and suggestions.
 */
data object ResetSearch : SerpAction
