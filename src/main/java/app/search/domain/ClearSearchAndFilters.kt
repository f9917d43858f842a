package app.search.domain

/**
 * Clears the text search together with every selected filter.
 */
data object ClearSearchAndFilters : SerpAction
