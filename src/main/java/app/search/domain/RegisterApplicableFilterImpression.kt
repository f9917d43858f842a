package app.search.domain

import app.placement.FilterId

/**
 * SerpAction value carrying the list of FilterId for one impression registration.
 */
data class RegisterApplicableFilterImpression(val filterIds: List<FilterId>) : SerpAction
