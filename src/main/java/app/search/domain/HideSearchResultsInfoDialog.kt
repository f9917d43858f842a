package app.search.domain

/**
 * Stateless singleton SerpAction; as a data object, equality and toString need no fields.
 */
data object HideSearchResultsInfoDialog : SerpAction
