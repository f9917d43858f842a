/*
 * Names the FilterId to toggle and its ScreenPresentation source; filterPosition holds an Option2
 * of ApplicableFilterId and may be empty.
 */
package app.search.domain

import app.placement.ApplicableFilterId
import app.placement.FilterId
import app.search.ScreenPresentation
import functional.types.Option2

data class ToggleApplicableFilter(
    val applicableFilterId: FilterId,
    val filterPosition: Option2<ApplicableFilterId>,
    val filterSource: ScreenPresentation
) : SerpAction
