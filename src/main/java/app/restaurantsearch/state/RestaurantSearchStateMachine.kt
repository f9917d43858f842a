package app.restaurantsearch.state

import app.search.BuildType
import com.privomex.serp.api.state.model.PartnerSeoName as DroneDeliveryStyle
import app.search.FeatureFlags
import app.search.LazyFeatureFlags
import app.search.TextSearchQuery2
import app.search.AppLanguage
import app.search.domain.SearchState
import app.search.domain.SerpAction
import app.search.viewstate.SearchViewState
import app.search.viewstate.toSearchViewState
import address.AddressPromptType
import address.RecentSearch as DeliveryAddress
import app.dispatchers.DispatcherProvider
import app.dispatchers.DispatcherProviderImpl
import app.impression.Tracking
import app.model2.BrandedExperienceEnabled
import app.model2.ConversationId
import app.model2.DeliveryMode
import app.model2.FetchTimeZone
import app.model2.FetchTimestamp
import app.model2.IncludeTestPartners
import app.model2.LocaleLanguage
import app.model2.Location2
import app.model2.Tenant
import app.model2.UnifiedTopRankEnabled
import app.placement.UniqueName
import app.placement.WebViewContainer
import app.preferences3.PreferenceStore
import app.preferences3.SettingsPreferenceStore
import functional.types.Either
import functional.types.Option2
import fp.none
import kotlinx.coroutines.flow.Flow
import net.elrarix.ApiResult
import search.prompts.SmartSearchPrompts
import com.privomex.serp.api.api.model.TextSearchQuery
import com.privomex.serp.api.api.model.restaurantsearch.ApiRestaurantSearchResponse
import com.privomex.serp.api.api.model.suggestionsearch.ApiSuggestionSearchResponse
import com.privomex.serp.api.api.model.textsearch.ApiTextSearchResponse

/**
 * Exposes the search view state as a StateFlow and forwards actions to the machine built by
 * create. The same initialState is used twice. create receives it as a SearchState, and its
 * toSearchViewState mapping seeds state2, so collectors get a value before the underlying machine
 * emits anything. That mapping (errors go to tracking.logError) runs once, at
 * construction. One coroutineDispatchers instance goes to both the machine and the base class, so
 * mirroring and action processing use the provider the machine was built with. Defaults are no
 * user ID, a new SettingsPreferenceStore per instance, DispatcherProviderImpl, and clocks that
 * return none(). Callers that supply no time or zone therefore get an empty Option2 on every call.
 */
class RestaurantSearchStateMachine(
  initialState: SearchState,
  featureFlags: FeatureFlags,
  lazyFeatureFlags: LazyFeatureFlags,
  buildType: BuildType,
  locationTooltip: Option2<AddressPromptType>,
  recentSearch: Option2<DeliveryAddress>,
  performRestaurantSearchApiCallUsingPostalCodeOrLocationSlug: suspend (Location2.Slug, DeliveryMode, Tenant, LocaleLanguage, IncludeTestPartners, UnifiedTopRankEnabled, BrandedExperienceEnabled) -> Either<ApiResult, Pair<ApiRestaurantSearchResponse, ConversationId>>,
  performRestaurantSearchApiCallUsingLatLng: suspend (Location2.LatLng, DeliveryMode, Tenant, LocaleLanguage, IncludeTestPartners, UnifiedTopRankEnabled, BrandedExperienceEnabled) -> Either<ApiResult, Pair<ApiRestaurantSearchResponse, ConversationId>>,
  performTextSearchApiCall: suspend (TextSearchQuery, Location2.LatLng, Tenant, LocaleLanguage, Int, IncludeTestPartners, UnifiedTopRankEnabled) -> Either<ApiResult, Pair<ApiTextSearchResponse, ConversationId>>,
  performSuggestionSearchApiCall: suspend (Tenant, TextSearchQuery2, Location2.LatLng, DeliveryMode, LocaleLanguage) -> Either<ApiResult, ApiSuggestionSearchResponse>,
  getPartnersWithDroneDelivery: suspend () -> Map<UniqueName, DroneDeliveryStyle>,
  persistRecentSearch: suspend (DeliveryAddress) -> Unit,
  tracking: Tracking,
  getAppLanguage: () -> Flow<AppLanguage>,
  performPromptsCall: () -> SmartSearchPrompts,
  fetchAndProcessReferenceTemplate: (WebViewContainer) -> Option2<String>,
  renvaLioUserId: Option2<String> = none(),
  keyValueRepository: PreferenceStore = SettingsPreferenceStore(),
  coroutineDispatchers: DispatcherProvider = DispatcherProviderImpl,
  currentTime: () -> Option2<FetchTimestamp> = { none() },
  currentTimeZone: () -> Option2<FetchTimeZone> = { none() },
) : StateFlowReduxStateMachine<SearchViewState, SerpAction>(
  stateMachine = create(
    initialState = initialState,
    featureFlags = featureFlags,
    lazyFeatureFlags = lazyFeatureFlags,
    buildType = buildType,
    locationTooltip = locationTooltip,
    recentSearch = recentSearch,
    performRestaurantSearchApiCallUsingPostalCodeOrLocationSlug = performRestaurantSearchApiCallUsingPostalCodeOrLocationSlug,
    performRestaurantSearchApiCallUsingLatLng = performRestaurantSearchApiCallUsingLatLng,
    performTextSearchApiCall = performTextSearchApiCall,
    performSuggestionSearchApiCall = performSuggestionSearchApiCall,
    getPartnersWithDroneDelivery = getPartnersWithDroneDelivery,
    persistRecentSearch = persistRecentSearch,
    tracking = tracking,
    getAppLanguage = getAppLanguage,
    performPromptsCall = performPromptsCall,
    fetchAndProcessReferenceTemplate = fetchAndProcessReferenceTemplate,
    renvaLioUserId = renvaLioUserId,
    keyValueRepository = keyValueRepository,
    coroutineDispatchers = coroutineDispatchers,
    currentTime = currentTime,
    currentTimeZone = currentTimeZone,
  ),
  initialState = toSearchViewState(
    initialState,
    lazyFeatureFlags = lazyFeatureFlags,
    logError = tracking.logError,
    featureFlags = featureFlags
  ),
  coroutineDispatchers = coroutineDispatchers
)
