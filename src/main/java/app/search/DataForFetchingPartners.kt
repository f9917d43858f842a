/*
 * Gathers in one immutable value the inputs used when fetching partners: location and address,
 * delivery or collection mode, text search state with its limit and recent queries, selected
 * vertical, filters and sorting, language, tooltip state and an optional schedule. Because it is a
 * data class, it compares by value, so two snapshots with equal fields are equal.
 */
package app.search

import address.AddressPromptState
import address.RecentSearch as DeliveryAddress
import app.filter.FilterKey
import app.model2.Location2
import app.model2.Tenant
import app.placement.Filter
import app.placement.UniqueName
import app.placement.VerticalId
import com.privomex.serp.api.api.model.TextSearchQuery
import functional.types.Option2 as Option
import restaurant.sorting.SortingType

/**
 * Optional fields use Option rather than null; only partnersWithDroneDelivery may hold null
 * entries.
 */
data class DataForFetchingPartners(
    val location: Location2,
    val formattedSearchAddress: FormattedSearchAddress,
    val deliveryCollectionToggleData: DeliveryCollectionToggleData,
    val tenant: Tenant,
    val textSearchData: TextSearchData,
    val textSearchLimit: Int,
    val recentTextSearchQueries: List<TextSearchQuery>,
    val selectedVerticalId: Option<VerticalId>,
    val selectedApplicableFilters: List<Filter>,
    val selectedRefineFilters: List<Filter>,
    val selectedHiddenFilters: List<Filter>,
    val verticalApplicableFiltersThatWereSelected: Set<FilterKey>,
    val verticalThatWasSelected: Option<VerticalId>,
    val selectedSortingType: SortingType,
    val partnersWithDroneDelivery: Set<UniqueName?>,
    val isPartnerListRefreshing: Boolean,
    val appLanguage: AppLanguage,
    val locationTooltipState: AddressPromptState,
    val initialFiltersSelection: Option<InitialFiltersSelection>,
    val recentSearch: Option<DeliveryAddress>,
    val scheduledDateTime: Option<ScheduledDateTime>,
)
