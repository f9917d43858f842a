package app.search.domain

/**
 * Clears the active text search; fieldless singleton.
 */
data object ClearTextSearch : SerpAction
