/*
 * Builds the RestaurantSearchViewModel and turns search state into display state.
 * createSearchScreenStateMachine only forwards its arguments to the view model constructor.
 * updateDisplayState recomputes the display state from the full search state on each call. It then
 * compares the result with the current snapshot and chooses between leaving the state unchanged,
 * mutating it in place, or overriding it.
 */
package app.search.domain

import address.AddressPromptType
import address.RecentSearch as DeliveryAddress
import app.banner.mapping.PerformLatLng as SearchApiCallNewApi
import app.banner.mapping.PerformSlug as SearchApiCallLegacy
import app.banner.mapping.PerformText as TextSearchApiCall
import app.dispatchers.DispatcherProvider
import app.impression.ErrorDetails
import app.impression.Tracking
import app.model2.FetchTimestamp
import app.model2.FetchTimeZone as TimeZoneInfo
import app.placement.UniqueName
import app.placement.WebViewContainer
import app.preferences3.PreferenceStore
import app.search.AppLanguage
import app.search.BuildType
import com.privomex.serp.api.state.model.PartnerSeoName as DroneDelivery
import app.search.FeatureFlags
import app.search.LazyFeatureFlags
import app.search.viewstate.SearchViewState
import app.search.viewstate.toSearchViewState
import com.freeletics.flowredux.dsl.ChangedState
import com.freeletics.flowredux.dsl.State
import functional.types.Option2
import kotlinx.coroutines.flow.Flow
import search.PerformTextSearchSuggestionApiCall as SuggestionSearchApiCall
import search.prompts.SmartSearchPrompts

object SearchScreenStateMachineFactory {
  @Suppress("LongParameterList")
  fun createSearchScreenStateMachine(
    state: SearchState,
    featureFlags: FeatureFlags,
    lazyFeatureFlags: LazyFeatureFlags,
    buildType: BuildType,
    locationTooltip: Option2<AddressPromptType>,
    recentSearch: Option2<DeliveryAddress>,
    performRestaurantSearchApiCallUsingPostalCodeOrLocationSlug: SearchApiCallLegacy,
    performRestaurantSearchApiCallUsingLatLng: SearchApiCallNewApi,
    performTextSearchApiCall: TextSearchApiCall,
    performSuggestionSearchApiCall: SuggestionSearchApiCall,
    getPartnersWithDroneDelivery: suspend () -> Map<UniqueName, DroneDelivery>,
    persistRecentSearch: suspend (DeliveryAddress) -> Unit,
    tracking: Tracking,
    getAppLanguage: () -> Flow<AppLanguage>,
    renvaLioUserId: Option2<String>,
    keyValueRepository: PreferenceStore,
    coroutineDispatchers: DispatcherProvider,
    performPromptsCall: () -> SmartSearchPrompts,
    fetchAndProcessReferenceTemplate: (WebViewContainer) -> Option2<String>,
    currentTime: () -> Option2<FetchTimestamp>,
    currentTimeZone: () -> Option2<TimeZoneInfo>,
  ): RestaurantSearchViewModel {
    // Most arguments keep their names. state becomes initialState, renvaLioUserId becomes userId,
    // and keyValueRepository becomes preferenceStore.
    return RestaurantSearchViewModel(
      initialState = state,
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
      userId = renvaLioUserId,
      preferenceStore = keyValueRepository,
      coroutineDispatchers = coroutineDispatchers,
    currentTime = currentTime,
    currentTimeZone = currentTimeZone)
  }

  fun updateDisplayState(
    state: State<SearchViewState>,
    searchScreenState: SearchState,
    lazyFeatureFlags: LazyFeatureFlags,
    logError: Function1<ErrorDetails, Unit>,
    featureFlags: FeatureFlags
  ): ChangedState<SearchViewState> {
    val newDisplayState =
      toSearchViewState(searchScreenState, lazyFeatureFlags, logError, featureFlags)

    return when {
      // Relies on SearchViewState equality. When the recomputed state equals the snapshot,
      // noChange is returned instead of a new state.
      state.snapshot == newDisplayState -> state.noChange()
      // If the old and new states are the same kind, mutate is used. A change of kind, such as
      // Loading to ShowContent, takes the override branch.
      isSameDisplayKind(state.snapshot, newDisplayState) -> {
        state.mutate {
          selectNewDisplayState(newDisplayState, this)}
      }
      else -> {
        state.override { selectOverrideDisplayState(newDisplayState, this) }
      }
    }
  }

  /**
   * Ignores the current state and returns the new one, so a mutate replaces the whole state rather
   * than merging into it.
   */
  private fun selectNewDisplayState(displayState: SearchViewState, mutate: SearchViewState): SearchViewState {
    return displayState
  }

  /**
   * Likewise ignores the current state, so the override also yields exactly the recomputed display
   * state.
   */
  private fun selectOverrideDisplayState(displayState: SearchViewState, current: SearchViewState): SearchViewState {
    return displayState
  }

  /**
   * Only the three listed kinds are recognised. Any other pair returns false and falls through to
   * override.
   */
  private fun isSameDisplayKind(oldDisplayState: SearchViewState, newDisplayState: SearchViewState) =
    (oldDisplayState is SearchViewState.Loading && newDisplayState is SearchViewState.Loading) ||
        (oldDisplayState is SearchViewState.ShowContent && newDisplayState is SearchViewState.ShowContent) ||
        (oldDisplayState is SearchViewState.ShowError && newDisplayState is SearchViewState.ShowError)
}
