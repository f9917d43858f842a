/*
 * Connects the search screen's content state with the filters state machine. createState starts
 * the machine from a ShowContent snapshot. toReducerAction turns screen-level SerpAction values
 * into FilterAction values. applyFilters writes a resulting FiltersState back into the content
 * state. The functions keep no state of their own and work only on their arguments, so the screen
 * passes in its current state and actions and gets back a machine, a FilterAction or null, or a
 * ChangedState.
 */
package app.filter

import app.dispatchers.DispatcherProvider
import app.impression.Tracking
import app.search.FeatureFlags
import app.search.domain.ClearAllFilters
import app.search.domain.ClearSearchAndFilters
import app.search.domain.EnableFilters
import app.search.domain.EnableVertical
import app.search.domain.EnableVerticalAndFilters
import app.search.domain.ResetRefreshMode
import app.search.domain.SearchState
import app.search.domain.SerpAction
import app.search.domain.SetNewFiltersOrSortingAppliedAsConsumed
import app.search.domain.SetNewFiltersOrSortingAppliedAsTriggered
import app.search.domain.SwitchSorting
import app.search.domain.ToggleApplicableFilter
import app.search.domain.ToggleRefineFilter
import app.search.domain.ToggleVertical
import app.search.domain.ClearTextSearch
import com.freeletics.flowredux.dsl.ChangedState
import com.freeletics.flowredux.dsl.State

/**
 * Builds the filters state machine from this content state, so it starts from that state's
 * filters, delivery toggle and both conversation ids; its impression store is the content's set of
 * sent impressions.
 */
fun createState(
    screenState: SearchState.ShowContent,
    featureFlags: FeatureFlags,
    tracking: Tracking,
    coroutineDispatchers: DispatcherProvider,
    listComponentIdGenerator: () -> String,
) =
    FiltersStateMachine(
        filtersState = screenState.filtersState,
        deliveryCollectionToggleData = screenState.deliveryCollectionToggleData,
        conversationId = screenState.conversationId,
        textSearchConversationId = screenState.textSearchConversationId,
        featureFlags = featureFlags,
        userTracking = tracking.copy(impressionStore = screenState.sentImpressions),
        coroutineDispatchers = coroutineDispatchers,
        listComponentIdGenerator = listComponentIdGenerator,
    )

/**
 * Replaces the content state's filtersState with the given one and keeps every other ShowContent
 * field as it was. The result is typed as ChangedState<SearchState>, so a ShowContent transition
 * can be returned where a general search state change is expected.
 */
fun applyFilters(
    state: State<SearchState.ShowContent>,
    filtersState: FiltersState,
): ChangedState<SearchState> =
    when (state.snapshot.filtersState == filtersState) {
        // When the two filter states are equal under ==, noChange is returned so no identical
        // state is emitted.
        true -> state.noChange()
        else -> state.mutate { copy(filtersState = filtersState) }
    }

/**
 * Maps each filter-related SerpAction to its FilterAction counterpart and copies its fields one to
 * one. For example, ToggleApplicableFilter keeps its id, position and source, while
 * ToggleRefineFilter carries only an id and a source. Actions without a payload map to
 * FilterAction objects. Two of them change name: ResetRefreshMode becomes Refresh and
 * ClearSearchAndFilters becomes Reset. Any SerpAction not listed returns null, so callers must
 * treat null as no filter action to send.
 */
fun toReducerAction(searchScreenAction: SerpAction): FilterAction? =
    when (searchScreenAction) {
        is ToggleApplicableFilter -> FilterAction.ToggleApplicableFilter(
            applicableFilterId = searchScreenAction.applicableFilterId,
            filterPosition = searchScreenAction.filterPosition,
            filterSource = searchScreenAction.filterSource,
        )
        is ToggleRefineFilter -> FilterAction.ToggleRefineFilter(
            refineFilterId = searchScreenAction.refineFilterId,
            filterSource = searchScreenAction.filterSource,
        )
        is ClearAllFilters ->
            FilterAction.ClearAllFilters(
                source = searchScreenAction.source,
            )
        is ClearTextSearch ->
            FilterAction.ClearTextSearch
        is SwitchSorting -> FilterAction.SwitchSorting(
            sortingType = searchScreenAction.sortingType,
            filterSource = searchScreenAction.filterSource,
        )
        is ToggleVertical -> FilterAction.ToggleVertical(
            verticalId = searchScreenAction.verticalId,
            filterSource = searchScreenAction.filterSource,
        )
        is EnableVertical -> FilterAction.EnableVertical(
            verticalId = searchScreenAction.verticalId,
            filterSource = searchScreenAction.filterSource,
            auctionId = searchScreenAction.auctionId,
        )
        is EnableFilters ->
            FilterAction.EnableFilters(
                filters = searchScreenAction.filters,
                filterSource = searchScreenAction.filterSource,
            )
        is EnableVerticalAndFilters ->
            FilterAction.EnableVerticalAndFilters(
                verticalId = searchScreenAction.verticalId,
                filters = searchScreenAction.filters,
                filterSource = searchScreenAction.filterSource,
                auctionId = searchScreenAction.auctionId,
            )

        is SetNewFiltersOrSortingAppliedAsConsumed -> FilterAction.SetNewFiltersOrSortingAppliedAsConsumed
        is SetNewFiltersOrSortingAppliedAsTriggered -> FilterAction.SetNewFiltersOrSortingAppliedAsTriggered
        is ResetRefreshMode -> FilterAction.Refresh
        is ClearSearchAndFilters -> FilterAction.Reset
        else -> null
    }
