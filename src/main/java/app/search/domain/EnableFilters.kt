/*
 * SerpAction value pairing a list of FilterId with its ScreenPresentation source.
 */
package app.search.domain

import app.placement.FilterId
import app.search.ScreenPresentation

data class EnableFilters(
    val filters: List<FilterId>,
    val filterSource: ScreenPresentation,
) : SerpAction
