package app.search.domain

import app.search.QueryText

/**
 * The text typed into the search field changed.
 */
data class SearchTextChangedEvent(val text: QueryText) : SerpAction
