package otherfilters.ui.composable

import com.privomex.serp.api.state.model.Navigation
import com.renvalio.serp.screen.ui.event.SortingType
import filter.DisplayFilter

/**
 * Immutable snapshot; each state machine emission replaces it whole.
 */
data class OtherFiltersScreenState(
    val partnersNumber: Int,
    val sortingType: SortingType,
    val isDeliveryToggleSelected: Boolean,
    val refineFilters: List<DisplayFilter>,
    val backNavigation: Navigation
)
