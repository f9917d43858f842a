/*
 * Names the refine FilterId to toggle and its ScreenPresentation source.
 */
package app.search.domain

import app.placement.FilterId
import app.search.ScreenPresentation

data class ToggleRefineFilter(
    val refineFilterId: FilterId,
    val filterSource: ScreenPresentation
) : SerpAction
