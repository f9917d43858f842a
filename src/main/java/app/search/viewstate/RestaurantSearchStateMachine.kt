/*
 * Presents a domain search-screen state machine to the UI as SearchViewState while taking the same
 * SerpAction input. Actions dispatched here go to a child domain machine, and each domain state it
 * emits is merged with the current view state by updateDisplayState to produce the next view
 * state. The first view state is built from the same initialState by toSearchViewState, with the
 * same flags and error logger the merge uses later, so the first and later states are derived from
 * the same settings. This class runs no search logic itself: API calls, persistence, prompts, time
 * and time zone arrive as functions and are handed to the child machine unchanged.
 */
package app.search.viewstate

import address.AddressPromptType
import address.RecentSearch as DeliveryAddress
import app.dispatchers.DispatcherProvider
import app.impression.Tracking
import app.model2.BrandedExperienceEnabled
import app.model2.ConversationId
import app.model2.DeliveryMode
import app.model2.FetchTimestamp
import app.model2.IncludeTestPartners
import app.model2.LocaleLanguage
import app.model2.Location2 as Location
import app.model2.Tenant
import app.model2.FetchTimeZone as TimeZoneValue
import app.model2.UnifiedTopRankEnabled
import app.placement.UniqueName
import app.placement.WebViewContainer
import app.preferences3.PreferenceStore
import com.freeletics.flowredux.dsl.FlowReduxStateMachine
import com.privomex.serp.api.api.model.TextSearchQuery
import com.privomex.serp.api.api.model.restaurantsearch.ApiRestaurantSearchResponse
import com.privomex.serp.api.api.model.suggestionsearch.ApiSuggestionSearchResponse
import com.privomex.serp.api.api.model.textsearch.ApiTextSearchResponse
import app.search.AppLanguage
import app.search.BuildType
import com.privomex.serp.api.state.model.PartnerSeoName as ButtonStyles
import app.search.FeatureFlags
import app.search.LazyFeatureFlags
import app.search.TextSearchQuery2
import app.search.domain.SearchState as DomainSearchScreenState
import app.search.domain.SerpAction
import app.search.domain.SearchScreenStateMachineFactory.createSearchScreenStateMachine
import app.search.domain.SearchScreenStateMachineFactory.updateDisplayState
import functional.types.Either
import functional.types.Option2 as Option
import kotlinx.coroutines.flow.Flow
import net.elrarix.ApiResult
import search.prompts.SmartSearchPrompts

/**
 * Of the constructor parameters, only initialState, featureFlags, lazyFeatureFlags and tracking
 * (through tracking.logError) are read here directly, to build the initial view state passed to
 * FlowReduxStateMachine. Every other parameter is only forwarded to
 * createSearchScreenStateMachine. The suspend function types fix the request shape of each search
 * call, and each call returns Either with ApiResult on the left. The restaurant and text searches
 * also return a ConversationId with the response.
 */
class RestaurantSearchStateMachine(
    initialState: DomainSearchScreenState,
    featureFlags: FeatureFlags,
    lazyFeatureFlags: LazyFeatureFlags,
    buildType: BuildType,
    locationTooltip: Option<AddressPromptType>,
    recentSearch: Option<DeliveryAddress>,
    performRestaurantSearchApiCallUsingPostalCodeOrLocationSlug:
    suspend (
        locationSlug: Location.Slug,
        deliveryMode: DeliveryMode,
        tenant: Tenant,
        language: LocaleLanguage,
        includeTestPartners: IncludeTestPartners,
        unifiedTopRankEnabled: UnifiedTopRankEnabled,
        brandedExperienceEnabled: BrandedExperienceEnabled,
    ) -> Either<ApiResult, Pair<ApiRestaurantSearchResponse, ConversationId>>,
    performRestaurantSearchApiCallUsingLatLng: suspend (
        latLng: Location.LatLng,
        deliveryMode: DeliveryMode,
        tenant: Tenant,
        language: LocaleLanguage,
        includeTestPartners: IncludeTestPartners,
        unifiedTopRankEnabled: UnifiedTopRankEnabled,
        brandedExperienceEnabled: BrandedExperienceEnabled,
    ) -> Either<ApiResult, Pair<ApiRestaurantSearchResponse, ConversationId>>,
    performTextSearchApiCall: suspend (
        query: TextSearchQuery,
        latLng: Location.LatLng,
        tenant: Tenant,
        language: LocaleLanguage,
        pageNumber: Int,
        includeTestPartners: IncludeTestPartners,
        unifiedTopRankEnabled: UnifiedTopRankEnabled
    ) -> Either<ApiResult, Pair<ApiTextSearchResponse, ConversationId>>,
    performSuggestionSearchApiCall: suspend (
        tenant: Tenant,
        query: TextSearchQuery2,
        latLng: Location.LatLng,
        deliveryMode: DeliveryMode,
        language: LocaleLanguage,
    ) -> Either<ApiResult, ApiSuggestionSearchResponse>,
    getPartnersWithDroneDelivery: suspend () -> Map<UniqueName, ButtonStyles>,
    persistRecentSearch: suspend (DeliveryAddress) -> Unit,
    tracking: Tracking,
    getAppLanguage: () -> Flow<AppLanguage>,
    performPromptsCall: () -> SmartSearchPrompts,
    fetchAndProcessReferenceTemplate: (WebViewContainer) -> Option<String>,
    renvaLioUserId: Option<String>,
    keyValueRepository: PreferenceStore,
    coroutineDispatchers: DispatcherProvider,
    currentTime: () -> Option<FetchTimestamp>,
    currentTimeZone: () -> Option<TimeZoneValue>,
) :
    FlowReduxStateMachine<SearchViewState, SerpAction>(toSearchViewState(initialState, lazyFeatureFlags, tracking.logError, featureFlags)) {

    // The spec is declared during construction, so the machine's behaviour is fixed before any
    // state is collected or any action is dispatched, and it cannot be changed afterwards.
    init {
        // The spec holds a single state block, so all of this machine's behaviour comes from the
        // child machine started below.
        spec {
            // SearchViewState is the machine's own state type, so this block matches every state
            // the machine can be in. The child machine is started on entry, and because no
            // transition leaves this block, it stays bound for as long as this machine's state is
            // collected.
            inState<SearchViewState> {
                // The domain machine starts from the same initialState that seeded the view state
                // above, so the two begin in step. Arguments are positional and follow
                // createSearchScreenStateMachine's parameter order, not this constructor's:
                // renvaLioUserId moves ahead of performPromptsCall, for example. Keep that order
                // when adding parameters. Each SerpAction dispatched here is passed on to the
                // child machine, and each domain state it emits is mapped into a new
                // SearchViewState.
                onEnterStartStateMachine(
                    createSearchScreenStateMachine(
                        initialState,
                        featureFlags,
                        lazyFeatureFlags,
                        buildType,
                        locationTooltip,
                        recentSearch,
                        performRestaurantSearchApiCallUsingPostalCodeOrLocationSlug,
                        performRestaurantSearchApiCallUsingLatLng,
                        performTextSearchApiCall,
                        performSuggestionSearchApiCall,
                        getPartnersWithDroneDelivery,
                        persistRecentSearch,
                        tracking,
                        getAppLanguage,
                        renvaLioUserId,
                        keyValueRepository,
                        coroutineDispatchers,
                        performPromptsCall,
                        fetchAndProcessReferenceTemplate,
                        currentTime,
                        currentTimeZone
                    ),
                    // Binds the flags and the error logger, leaving the state and the domain state for the mapper
                    { state, searchState -> updateDisplayState(state, searchState, lazyFeatureFlags, tracking.logError, featureFlags) }
                )
            }
        }
    }
}
