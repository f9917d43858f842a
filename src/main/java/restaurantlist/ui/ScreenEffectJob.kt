/*
 * Mirrors the search state machine's view states into Compose screen state and reacts to each one
 * with list scrolling, user-id sync and auto-refresh. The work runs only when the optional state
 * machine is present. Each emission first rebuilds screenState in onEach, and then the collect
 * block handles the side effects. Because of that order, the refresh check reads the screen state
 * built from the same view state. flowWithLifecycle collects upstream only while the lifecycle is
 * at least STARTED, so both stages pause outside that window.
 */
package restaurantlist.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import autorefresh.exceedsThreshold
import app.config2.CountryCode
import app.serp.features.ExploreAllFeature
import fp.fromNullable
import fp.ifSomeSuspend
import fp.orNull
import functional.types.Option2 as Option
import inputprocessor.RestaurantListScreenInputProcessor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.model2.FetchTimestamp
import app.restaurantsearch.state.RestaurantSearchStateMachine
import app.time.Timestamp
import app.search.TriggerState
import app.search.viewstate.SearchViewState

// Follows the search state machine while the lifecycle is started and keeps the screen state in sync.
private class ScreenEffectJob(
  private val searchStateMachine: Option<RestaurantSearchStateMachine>,
  private val lifecycle: Lifecycle,
  private val context: Context,
  private val countryCode: CountryCode,
  private val uiModel: SearchScreenPartnersUiModel,
  private val exploreAllFeature: ExploreAllFeature,
  private val scope: CoroutineScope,
  private val inputProcessor: RestaurantListScreenInputProcessor,
  private val screenState: MutableState<RestaurantListScreenState>,
  private val selectedIndex: MutableIntState,
  private val listState: LazyListState,
  private val onError: (Throwable) -> Unit,
  private val userId: String,
  private val fetchTimestamp: MutableState<FetchTimestamp?>,
) {
  suspend operator fun invoke() = searchStateMachine.ifSomeSuspend { stateMachine ->
    stateMachine.state
      .onEach { viewState ->
        screenState.value = createScreenState(
          context = context,
          viewState = viewState,
          countryCode = countryCode,
          isReachOverallUpdated = false,
          isTabletMode = uiModel.isTabletModeValue,
        ) {
          // The clear-filters callback starts its own coroutine in scope, so calling it from the
          // screen returns at once.
          scope.launch {
            inputProcessor.onClearFiltersActionRequested()
          }
        }

        // Whenever the carousel has items, the selected index is reset to the feature's integer
        // value, and toInt narrows it.
        if (screenState.value.carouselData.isNotEmpty()) {
          val index =
            exploreAllFeature.getFeatureIntegerSafe("feature_serp_explore_all")
          selectedIndex.intValue = index.toInt()
        }
      }
      .flowWithLifecycle(lifecycle)
      .collect { viewState ->
        if (viewState is SearchViewState.ShowContent &&
          viewState.newFiltersOrSortingApplied !is TriggerState.Consumed
        ) {
          // Scrolls to the top while new filters or sorting are not consumed. A failed scroll goes
          // to onError instead of throwing, so collection keeps running.
          try {
            listState.scrollToItem(0)
          } catch (e: Exception) {
            onError(
              Throwable(
                "When flow emits too many item, Compose could not catch up cause' for each item Compose will scroll to item at index 0 which will cause scrollToItem throws an error and the flow is stopped",
                e
              )
            )
          }
          inputProcessor.onRestaurantListScrolled()
        }
        // A missing current user id also counts as different, so it triggers an update too.
        if (viewState is SearchViewState.ShowContent && viewState.currentUserId.orNull() != userId) {
          inputProcessor.updateUserId(fromNullable(userId))
        }
        if (uiModel.isPartnerListAutoRefreshEnabledValue) {
          // Any state other than ShowContent clears fetchTimestamp to null.
          fetchTimestamp.value =
            (viewState as? SearchViewState.ShowContent)?.timeWhenDataWasFetchedFromNetwork
          // Refresh is skipped when there is no fetch time, when the threshold is not exceeded, or
          // when a refresh is already running.
          val lastFetchTimestamp = fetchTimestamp.value
            ?.value ?: return@collect
          if (!Timestamp.fromString(lastFetchTimestamp)
              .exceedsThreshold(uiModel.partnerListAutoRefreshThreshold)
          ) return@collect
          if (screenState.value.isRestaurantListRefreshing) return@collect
          inputProcessor.onRefreshTapped()
        }
      }
  }
}
