/*
 * Describes the search screen as one of three immutable snapshots: Loading, ShowContent or
 * ShowError. All three carry location, formattedSearchAddress, deliveryCollectionToggleData,
 * tenant, appLanguage and selectedScheduledDateTime, so any state holds the values needed to fill
 * those fields of another. Loading and ShowError keep textSearchData, while ShowContent holds the
 * filter, toggle, promotion and suggestion states in its place.
 */
package app.search.domain

import app.filter.FilterKey
import app.filter.FiltersState
import app.impression.ErrorDetails
import app.model2.ConversationId
import app.model2.FetchTimestamp
import app.model2.Location2
import app.model2.Tenant
import app.placement.AuctionId
import app.placement.BannerModal
import app.placement.CarouselId
import app.placement.Filter
import app.placement.PartnerId2
import app.placement.VerticalId
import app.promotions2.PromotionsState
import app.search.AppLanguage
import app.search.DeliveryCollectionToggleData
import app.search.ErrorType2
import app.search.FormattedSearchAddress
import app.search.HttpErrorCode
import app.search.Impression
import app.search.InitialFiltersSelection
import app.search.ScheduledDateTime
import app.search.Screen2
import app.search.TextSearchData
import app.search.TriggerState
import address.AddressPromptState
import address.RecentSearch as DeliveryAddress
import com.privomex.serp.api.api.model.TextSearchQuery
import functional.types.Option2
import search.TextSearchSuggestionsState
import serp.toggles.TogglesState

/**
 * Because the interface is sealed, a when over a SearchState can list Loading, ShowContent and
 * ShowError with no else branch, and adding another state makes such exhaustive whens fail to
 * compile until they handle it.
 */
sealed interface SearchState {

    /**
     * Keeps the selection as three separate Filter lists (applicable, refine, hidden) rather than
     * a FiltersState, plus a FilterKey set and a vertical id under the ThatWasSelected names;
     * equals, hashCode and copy are generated from all sixteen parameters.
     */
    data class Loading(
        val location: Location2,
        val locationFromDeeplink: Boolean,
        val formattedSearchAddress: FormattedSearchAddress,
        val deliveryCollectionToggleData: DeliveryCollectionToggleData,
        val selectedVerticalId: Option2<VerticalId>,
        val selectedApplicableFilters: List<Filter>,
        val selectedRefineFilters: List<Filter>,
        val selectedHiddenFilters: List<Filter>,
        val verticalApplicableFiltersThatWereSelected: Set<FilterKey>,
        val verticalThatWasSelected: Option2<VerticalId>,
        val tenant: Tenant,
        val textSearchData: TextSearchData,
        val appLanguage: AppLanguage,
        val locationTooltipState: AddressPromptState,
        val initialFiltersSelection: Option2<InitialFiltersSelection>,
        val selectedScheduledDateTime: Option2<ScheduledDateTime>,
    ) : SearchState

    /**
     * sentImpressions is a mutable HashSet, and the generated copy() passes the same instance
     * along, so an addition made through one ShowContent is seen by every copy made from it; since
     * equals and hashCode include the set, such an addition also changes how the snapshot
     * compares.
     */
    data class ShowContent(
        val location: Location2,
        val latLngFromLastApiCall: Option2<Location2.LatLng>,
        val formattedSearchAddress: FormattedSearchAddress,
        val deliveryCollectionToggleData: DeliveryCollectionToggleData,
        val tenant: Tenant,
        val filtersState: FiltersState,
        val togglesState: TogglesState,
        val promotionsState: PromotionsState,
        val textSearchSuggestionsState: TextSearchSuggestionsState,
        val recentTextSearchQueries: List<TextSearchQuery>,
        val promoBannerModal: Option2<BannerModal>,
        val isPartnerListRefreshing: Boolean,
        val locationTooltipState: AddressPromptState,
        val navigationTarget: TriggerState<Screen2>,
        val sentImpressions: HashSet<Impression>,
        val conversationId: ConversationId,
        val textSearchConversationId: Option2<ConversationId>,
        val appLanguage: AppLanguage,
        val smartSearchPrompts: Map<VerticalId, List<String>>,
        val recentSearch: Option2<DeliveryAddress>,
        val timeWhenDataWasFetchedFromNetwork: FetchTimestamp,
        val renvaLioUserId: Option2<String>,
        val auctionLookUp: Map<AuctionId, CarouselId>,
        val selectedScheduledDateTime: Option2<ScheduledDateTime>,
        val allPartnerIds: Set<PartnerId2>,
    ) : SearchState

    /**
     * Keeps the location, address, toggle, tenant, text search, language and scheduled time fields
     * it shares with Loading, and adds errorType, errorDetails and httpErrorCode, the last held in
     * Option2 rather than as a plain value.
     */
    data class ShowError(
        val location: Location2,
        val formattedSearchAddress: FormattedSearchAddress,
        val deliveryCollectionToggleData: DeliveryCollectionToggleData,
        val tenant: Tenant,
        val textSearchData: TextSearchData,
        val appLanguage: AppLanguage,
        val errorType: ErrorType2,
        val errorDetails: ErrorDetails,
        val httpErrorCode: Option2<HttpErrorCode>,
        val selectedScheduledDateTime: Option2<ScheduledDateTime>,
    ) : SearchState
}
