package app.restaurantsearch.state

import app.search.BuildType
import com.privomex.serp.api.state.model.PartnerSeoName as DroneDeliveryStyle
import app.search.FeatureFlags
import app.search.LazyFeatureFlags
import app.search.TextSearchQuery2
import app.search.AppLanguage
import app.search.domain.SearchState
import app.search.viewstate.RestaurantSearchStateMachine as SearchViewStateMachine
import address.AddressPromptType
import address.RecentSearch as DeliveryAddress
import app.dispatchers.DispatcherProvider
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
import functional.types.Either
import functional.types.Option2
import kotlinx.coroutines.flow.Flow
import net.elrarix.ApiResult
import search.prompts.SmartSearchPrompts
import com.privomex.serp.api.api.model.TextSearchQuery
import com.privomex.serp.api.api.model.restaurantsearch.ApiRestaurantSearchResponse
import com.privomex.serp.api.api.model.suggestionsearch.ApiSuggestionSearchResponse
import com.privomex.serp.api.api.model.textsearch.ApiTextSearchResponse

/**
 * Factory function that creates a new [SearchViewStateMachine] with the necessary dependencies.
 *
 * @param initialState The initial state of the state machine.
 * @param featureFlags Feature flags used to configure the state machine.
 * @param lazyFeatureFlags Provides lazy access to feature flags.
 * @param buildType The build type of the app.
 * @param locationTooltip Option containing address prompt type to show tooltip.
 * @param recentSearch Option containing the last delivery address searched.
 * @param performRestaurantSearchApiCallUsingPostalCodeOrLocationSlug Function that performs a restaurant search API call.
 * @param performRestaurantSearchApiCallUsingLatLng Function that performs a restaurant search API call with latitude and longitude.
 * @param performTextSearchApiCall Function that performs a text search API call.
 * @param performSuggestionSearchApiCall Function that performs a suggestion search API call.
 * @param getPartnersWithDroneDelivery Function to get partners with drone delivery.
 * @param persistRecentSearch Function to persist the most recent search.
 * @param tracking Tracking dependency for analytics.
 * @param getAppLanguage Function to get the app language.
 * @param performPromptsCall Function that performs an API call to get search prompts.
 * @param fetchAndProcessReferenceTemplate Function that fetches and processes a reference template.
 * @param renvaLioUserId Option containing the user ID.
 * @param keyValueRepository Preference store for key-value storage.
 * @param coroutineDispatchers Provides coroutine dispatchers.
 * @param currentTime Function to get the current timestamp.
 * @param currentTimeZone Function to get the current time zone.
 */

fun create(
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
  renvaLioUserId: Option2<String>,
  keyValueRepository: PreferenceStore,
  coroutineDispatchers: DispatcherProvider,
  currentTime: () -> Option2<FetchTimestamp>,
  currentTimeZone: () -> Option2<FetchTimeZone>,
): SearchViewStateMachine {
  // Passes every argument through unchanged and returns a new machine on each call. Nothing is
  // cached, and none of the functions is called here; they are only handed on. The first six
  // arguments are positional, so their order must match the SearchViewStateMachine constructor.
  // The rest are named, which binds each one to the parameter of the same name whatever order the
  // constructor declares them in. The two restaurant search functions differ only in their first
  // parameter, a LocationSlug or a LatLng2. Both return the same Either of ApiResult or a response
  // paired with an optional ConversationId. Unlike RestaurantSearchStateMachine, this function
  // declares no defaults. A caller using it directly must supply the user ID, preference store,
  // dispatchers and both clock functions itself.
  return SearchViewStateMachine(
    initialState,
    featureFlags,
    lazyFeatureFlags,
    buildType,
    locationTooltip,
    recentSearch,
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
  )
}
