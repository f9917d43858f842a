/*
 * Runs the search-results filter screen as a FlowRedux state machine. Each handled FilterAction
 * has a reducer, which hands off to a helper such as toggleFilter, switchSorting or applyFilters
 * to build the next FiltersState. Most actions also have a paired side effect that reports the
 * interaction through SerpEventTracker or InteractionLogger. All constructor dependencies are
 * threaded into one spec built at construction, so every handler shares the same feature flags,
 * dispatchers, list id generator and conversation ids. Beside the handlers, a condition block logs
 * a vertical view while the selected vertical has the default list style. An identity block clears
 * impressions and logs the list and filter state each time verticalThatWasSelected changes.
 */
package app.filter

import app.dispatchers.DispatcherProvider
import app.impression.InteractionLogger
import app.impression.SerpEventTracker
import app.impression.Tracking
import app.model2.ConversationId
import app.placement.Filter
import app.placement.ListStyle
import app.placement.ResolveCategory
import app.placement.VerticalIndex
import app.placement.isSpecialVertical
import app.placement.isSponsoredBanner
import app.search.DeliveryCollectionToggleData
import app.search.FeatureFlags
import app.search.TriggerState
import app.search.toFilterInputType
import app.tracking.ImpressionTracker
import app.tracking.logFilterState
import app.verticals.findSelectedVertical
import app.verticals.getSelectedVerticalId
import app.verticals.indexOfSelectedVertical
import app.verticals.selectedVerticalOrAll
import app.verticals.toggleVerticalAndCollapse
import com.freeletics.flowredux.dsl.ConditionBuilderBlock
import com.freeletics.flowredux.dsl.ExecutionPolicy
import com.freeletics.flowredux.dsl.FlowReduxStateMachine
import com.freeletics.flowredux.dsl.FlowReduxStoreBuilder
import com.freeletics.flowredux.dsl.IdentityBuilderBlock
import com.freeletics.flowredux.dsl.InStateBuilderBlock
import com.privomex.serp.api.filtering.findFilter
import com.privomex.serp.api.filtering.findFilterValues
import fp.ifSome
import fp.orElse
import fp.some
import fp.zip
import functional.types.Option2 as Option

/**
 * Starts the machine from filtersState. The other parameters are not kept as properties; they are
 * captured by the lambdas built in the spec, so they stay fixed for the machine's lifetime.
 */
class FiltersStateMachine(
    filtersState: FiltersState,
    deliveryCollectionToggleData: DeliveryCollectionToggleData,
    conversationId: ConversationId,
    textSearchConversationId: Option<ConversationId>,
    featureFlags: FeatureFlags,
    userTracking: Tracking,
    coroutineDispatchers: DispatcherProvider,
    listComponentIdGenerator: () -> String
) : FlowReduxStateMachine<FiltersState, FilterAction>(filtersState) {

    /**
     * The spec is set in the initializer so it is in place before any state is collected or any
     * action is dispatched.
     */
    init {
        spec {
            // The arguments are positional and follow registerStateSpec's parameter order, which
            // is not the constructor's order. A reorder there must be mirrored here.
            registerStateSpec(
                deliveryCollectionToggleData,
                featureFlags,
                coroutineDispatchers,
                listComponentIdGenerator,
                userTracking,
                conversationId,
                textSearchConversationId
            )
        }
    }

    /**
     * The builder functions live in the companion as private extensions, so they cannot touch
     * instance state. Everything a handler uses arrives as a parameter.
     */
    companion object {

        /**
         * Every handler uses CANCEL_PREVIOUS, so a new action of the same type cancels the
         * unfinished handler for the previous one. ClearTextSearch, Reset and the trigger actions
         * have no tracking effect. Throughout, state.filters and state.sortingData are read with getValue, which
         * throws NoSuchElementException if the selected vertical id has no entry.
         */
        private fun InStateBuilderBlock<FiltersState, FiltersState, FilterAction>.defineTransitions(
            deliveryCollectionToggleData: DeliveryCollectionToggleData,
            featureFlags: FeatureFlags,
            coroutineDispatchers: DispatcherProvider,
            listComponentIdGenerator: () -> String,
            userTracking: Tracking,
            conversationId: ConversationId,
            textSearchConversationId: Option<ConversationId>
        ) {
            // Applicable filters are looked up with DefaultKind. The vertical comes from
            // state.snapshot, the state the reducer is handed. The toggle mode is converted with
            // toBoolean on every action rather than once at construction.
            on<FilterAction.ToggleApplicableFilter>(ExecutionPolicy.CANCEL_PREVIOUS) { action, state ->
                toggleFilter(
                    action.applicableFilterId,
                    Filter.FilterKind.DefaultKind,
                    action.filterSource,
                    getSelectedVerticalId(state.snapshot.verticals),
                    deliveryCollectionToggleData.toggleMode.toBoolean(),
                    featureFlags,
                    state,
                    coroutineDispatchers,
                    listComponentIdGenerator
                )
            }
            // The effect sees the state from before the toggle, so a filter that is not selected
            // there is logged as now applied.
            onActionEffect<FilterAction.ToggleApplicableFilter>(ExecutionPolicy.CANCEL_PREVIOUS) { action, state ->
                val category = Filter.FilterKind.DefaultKind
                // A position carried by the action takes precedence over a lookup. Nothing is
                // logged unless both a position and the filter are found for the selected vertical.
                action.filterPosition
                    .orElse(
                        findFilterValues(
                            action.applicableFilterId,
                            category,
                            getSelectedVerticalId(state.verticals),
                            state.filters.getValue(getSelectedVerticalId(state.verticals))
                        )
                    )
                    .zip(
                        findFilter(
                            action.applicableFilterId,
                            category,
                            getSelectedVerticalId(state.verticals),
                            state.filters.getValue(getSelectedVerticalId(state.verticals))
                        )
                    )
                    .ifSome { (value, filter) ->
                        SerpEventTracker.trackFilterApplied(
                            userTracking.logUserInteraction,
                            featureFlags.isSnowplowEnabled,
                            getSelectedVerticalId(state.verticals),
                            indexOfSelectedVertical(state.verticals),
                            action.applicableFilterId,
                            some(value),
                            !filter.selection.isSponsoredBanner(),
                            conversationId
                        )
                    }
            }

            on<FilterAction.ToggleRefineFilter>(ExecutionPolicy.CANCEL_PREVIOUS) { action, state ->
                toggleFilter(
                    action.refineFilterId,
                    Filter.FilterKind.CompactKind,
                    action.filterSource,
                    getSelectedVerticalId(state.snapshot.verticals),
                    deliveryCollectionToggleData.toggleMode.toBoolean(),
                    featureFlags,
                    state,
                    coroutineDispatchers,
                    listComponentIdGenerator
                )
            }
            // Refine filters are looked up with CompactKind, unlike the applicable toggle above.
            // No position lookup is needed, so the event is sent whenever the filter itself is
            // found for the selected vertical. It carries the action's source and the state's
            // listComponentId.
            onActionEffect<FilterAction.ToggleRefineFilter>(ExecutionPolicy.CANCEL_PREVIOUS) { action, state ->
                findFilter(
                    action.refineFilterId,
                    Filter.FilterKind.CompactKind,
                    getSelectedVerticalId(state.verticals),
                    state.filters.getValue(getSelectedVerticalId(state.verticals))
                ).ifSome { filter ->
                    SerpEventTracker.trackFilterToggled(
                        userTracking.logUserInteraction,
                        featureFlags.isSnowplowEnabled,
                        action.refineFilterId,
                        filter.trackingType,
                        action.filterSource,
                        !filter.selection.isSponsoredBanner(),
                        state.listComponentId,
                        textSearchConversationId,
                        conversationId
                    )
                }
            }

            on<FilterAction.ClearAllFilters>(ExecutionPolicy.CANCEL_PREVIOUS) { _, state ->
                clearFilters(
                    deliveryCollectionToggleData.toggleMode.toBoolean(),
                    featureFlags,
                    state,
                    coroutineDispatchers,
                    listComponentIdGenerator
                )
            }
            // The applied filters, sorting and text search are taken from the state this effect
            // receives, so they are the values being cleared.
            onActionEffect<FilterAction.ClearAllFilters>(ExecutionPolicy.CANCEL_PREVIOUS) { action, state ->
                SerpEventTracker.trackClearAll(
                    userTracking.logUserInteraction,
                    featureFlags.isSnowplowEnabled,
                    action.source,
                    state.filters.getValue(getSelectedVerticalId(state.verticals)).filterValues { it.selection.isSponsoredBanner() },
                    state.sortingData.getValue(getSelectedVerticalId(state.verticals)).sortingType,
                    state.textSearchData.textSearchQuery,
                    state.textSearchData.textSearchQuerySource,
                    textSearchConversationId,
                    conversationId
                )
            }

            on<FilterAction.SwitchSorting>(ExecutionPolicy.CANCEL_PREVIOUS) { action, state ->
                switchSorting(
                    action.sortingType,
                    action.filterSource,
                    deliveryCollectionToggleData.toggleMode.toBoolean(),
                    featureFlags,
                    state,
                    coroutineDispatchers,
                    listComponentIdGenerator
                )
            }
            // This effect reads only the action and ignores the state. The sorting event is
            // therefore sent for every SwitchSorting, including one that names the sorting already
            // in use.
            onActionEffect<FilterAction.SwitchSorting>(ExecutionPolicy.CANCEL_PREVIOUS) { action, _ ->
                SerpEventTracker.trackSortingApplied(
                    userTracking.logUserInteraction,
                    featureFlags.isSnowplowEnabled,
                    action.sortingType,
                    action.filterSource,
                    conversationId
                )
            }

            on<FilterAction.ToggleVertical>(ExecutionPolicy.CANCEL_PREVIOUS) { action, state ->
                toggleVertical(
                    action.verticalId,
                    action.filterSource,
                    deliveryCollectionToggleData.toggleMode.toBoolean(),
                    featureFlags,
                    state,
                    coroutineDispatchers,
                    listComponentIdGenerator
                )
            }
            // The vertical that is already selected logs nothing, as it changes nothing.
            onActionEffect<FilterAction.ToggleVertical>(ExecutionPolicy.CANCEL_PREVIOUS) { action, state ->
                InteractionLogger.logVerticalInteraction(
                    userTracking.logUserInteraction,
                    featureFlags.isSnowplowEnabled,
                    state.verticals,
                    action.verticalId,
                    conversationId
                )
            }

            // Enabling the selected vertical again unselects it (back to the first vertical).
            on<FilterAction.EnableVertical>(ExecutionPolicy.CANCEL_PREVIOUS) { action, state ->
                updateVerticalSelection(
                    action.verticalId,
                    deliveryCollectionToggleData.toggleMode.toBoolean(),
                    featureFlags,
                    state,
                    action.auctionId,
                    dispatchers = coroutineDispatchers,
                    listComponentIdGenerator = listComponentIdGenerator,
                    selectVertical = { verticals, verticalId ->
                        toggleVerticalAndCollapse(verticals, verticalId, action.filterSource.toFilterInputType())
                    }
                )
            }
            // The index is the vertical's position in state.verticals. For example, with verticals
            // [all, pizza, sushi], an action for sushi gives VerticalIndex(2). An id not present
            // in the list makes firstOrNull return null, so nothing is logged.
            onActionEffect<FilterAction.EnableVertical>(ExecutionPolicy.CANCEL_PREVIOUS) { action, state ->
                // The vertical's state before the toggle decides whether it is being removed or added
                state.verticals.withIndex().firstOrNull { it.value.verticalId == action.verticalId }?.let { (index, vertical) ->
                    if (vertical.selection.isSpecialVertical) {
                        // The removed and applied events carry the same id, index and
                        // conversation. Only the event type depends on isSpecialVertical.
                        SerpEventTracker.trackVerticalRemoved(
                            userTracking.logUserInteraction,
                            featureFlags.isSnowplowEnabled,
                            action.verticalId,
                            VerticalIndex(index),
                            conversationId
                        )
                    } else {
                        // This branch runs for a vertical that was not selected before the toggle.
                        SerpEventTracker.trackVerticalApplied(
                            userTracking.logUserInteraction,
                            featureFlags.isSnowplowEnabled,
                            action.verticalId,
                            VerticalIndex(index),
                            conversationId
                        )
                    }
                }
            }

            on<FilterAction.EnableFilters>(ExecutionPolicy.CANCEL_PREVIOUS) { action, state ->
                applyFilters(
                    getSelectedVerticalId(state.snapshot.verticals),
                    deliveryCollectionToggleData.toggleMode.toBoolean(),
                    action.filters,
                    action.filterSource,
                    featureFlags,
                    state,
                    coroutineDispatchers,
                    listComponentIdGenerator
                )
            }
            // The logger receives both the filters held for the selected vertical in the state
            // this effect sees and the filters requested by the action. It can therefore compare
            // what was set with what is being applied.
            onActionEffect<FilterAction.EnableFilters>(ExecutionPolicy.CANCEL_PREVIOUS) { action, state ->
                InteractionLogger.logApplicableFilters(
                    userTracking.logUserInteraction,
                    featureFlags.isSnowplowEnabled,
                    state.verticals,
                    state.filters.getValue(getSelectedVerticalId(state.verticals)),
                    action.filters,
                    action.filterSource,
                    state.listComponentId,
                    textSearchConversationId,
                    conversationId
                )
            }

            on<FilterAction.EnableVerticalAndFilters>(ExecutionPolicy.CANCEL_PREVIOUS) { action, state ->
                applyFiltersForVertical(
                    action.verticalId,
                    deliveryCollectionToggleData.toggleMode.toBoolean(),
                    action.filters,
                    action.filterSource,
                    action.auctionId,
                    featureFlags,
                    state,
                    coroutineDispatchers,
                    listComponentIdGenerator
                )
            }
            // The filter map is taken for the vertical selected in the state this effect receives,
            // which need not be action.verticalId. The vertical log below also gets that same
            // verticals list.
            onActionEffect<FilterAction.EnableVerticalAndFilters>(ExecutionPolicy.CANCEL_PREVIOUS) { action, state ->
                InteractionLogger.logApplicableFilters(
                    userTracking.logUserInteraction,
                    featureFlags.isSnowplowEnabled,
                    state.verticals,
                    state.filters.getValue(getSelectedVerticalId(state.verticals)),
                    action.filters,
                    action.filterSource,
                    state.listComponentId,
                    textSearchConversationId,
                    conversationId
                )
                // The vertical interaction is logged after the filter log, so the two events for
                // one EnableVerticalAndFilters always go out in this order.
                InteractionLogger.logVerticalInteraction(
                    userTracking.logUserInteraction,
                    featureFlags.isSnowplowEnabled,
                    state.verticals,
                    action.verticalId,
                    conversationId
                )
            }

            on<FilterAction.ClearTextSearch>(ExecutionPolicy.CANCEL_PREVIOUS) { _, state ->
                clearTextSearch(
                    deliveryCollectionToggleData.toggleMode.toBoolean(),
                    featureFlags,
                    state,
                    coroutineDispatchers,
                    listComponentIdGenerator
                )
            }

            on<FilterAction.Refresh>(ExecutionPolicy.CANCEL_PREVIOUS) { _, state ->
                refresh(
                    deliveryCollectionToggleData.toggleMode.toBoolean(),
                    featureFlags,
                    state,
                    coroutineDispatchers,
                    listComponentIdGenerator
                )
            }
            // Refresh only resets the impression store here. Items of the reloaded list can then
            // be counted as impressions again.
            onActionEffect<FilterAction.Refresh>(ExecutionPolicy.CANCEL_PREVIOUS) { _, _ ->
                ImpressionTracker.clear(userTracking.impressionStore)
            }

            on<FilterAction.Reset>(ExecutionPolicy.CANCEL_PREVIOUS) { _, state ->
                reset(
                    deliveryCollectionToggleData.toggleMode.toBoolean(),
                    featureFlags,
                    state,
                    coroutineDispatchers,
                    listComponentIdGenerator
                )
            }

            // The screen consumes the trigger once it has scrolled the new list to its top.
            on<FilterAction.SetNewFiltersOrSortingAppliedAsTriggered>(ExecutionPolicy.CANCEL_PREVIOUS) { _, state ->
                state.mutate { copy(newFiltersOrSortingApplied = TriggerState.triggered()) }
            }
            on<FilterAction.SetNewFiltersOrSortingAppliedAsConsumed>(ExecutionPolicy.CANCEL_PREVIOUS) { _, state ->
                state.mutate { copy(newFiltersOrSortingApplied = TriggerState.consumed()) }
            }
        }

        /**
         * Registers every handler, the condition block and the identity block under one inState
         * block. Call order within the block does not make any of them depend on another.
         */
        private fun FlowReduxStoreBuilder<FiltersState, FilterAction>.registerStateSpec(
            deliveryCollectionToggleData: DeliveryCollectionToggleData,
            featureFlags: FeatureFlags,
            coroutineDispatchers: DispatcherProvider,
            listComponentIdGenerator: () -> String,
            userTracking: Tracking,
            conversationId: ConversationId,
            textSearchConversationId: Option<ConversationId>
        ) {
            // The state type is FiltersState itself, so this block matches every state. All
            // handlers stay active for the whole life of the machine and are never swapped out.
            inState<FiltersState> {
                // The action handlers are registered here. The condition and identity blocks below
                // run alongside them as separate reactions to state changes.
                defineTransitions(
                    deliveryCollectionToggleData,
                    featureFlags,
                    coroutineDispatchers,
                    listComponentIdGenerator,
                    userTracking,
                    conversationId,
                    textSearchConversationId
                )
                // The block becomes active when the predicate turns true. Its enter effect runs on
                // each such entry, so leaving the default style and returning to it logs another
                // view. Staying in the default style across many state updates logs once.
                condition({ state -> state.hasVerticalSelection() }) {
                    registerTrackingCondition(userTracking, featureFlags)
                }
                // The block is entered for the first state and entered again each time the
                // selectionKey value changes by equality. Any state update that keeps the same key
                // leaves the running block alone.
                untilIdentityChanges({ state -> state.selectionKey() }) {
                    // The enter effect below is the only reaction in this block, so all list-view
                    // tracking is tied to the key changing.
                    trackIdentityChanges(
                        userTracking,
                        featureFlags,
                        deliveryCollectionToggleData,
                        conversationId,
                        textSearchConversationId
                    )
                }
            }
        }

        /**
         * Adds only an enter effect and no action handlers. While the condition holds, actions are
         * still served by the handlers registered in defineTransitions.
         */
        private fun ConditionBuilderBlock<FiltersState, FiltersState, FilterAction>.registerTrackingCondition(
            userTracking: Tracking,
            featureFlags: FeatureFlags
        ) {
            // findSelectedVertical is the same lookup hasVerticalSelection ran to open this block,
            // so the id logged is the vertical whose style qualified.
            onEnterEffect { state ->
                SerpEventTracker.trackVerticalViewed(
                    userTracking.logUserInteraction,
                    featureFlags.isSnowplowEnabled,
                    findSelectedVertical(state.verticals).verticalId
                )
            }
        }

        /**
         * Reacts to each new selection identity with three steps in a fixed order: clear
         * impressions, log the list view with its result count, then log the full filter state.
         */
        private fun IdentityBuilderBlock<FiltersState, FiltersState, FilterAction>.trackIdentityChanges(
            userTracking: Tracking,
            featureFlags: FeatureFlags,
            deliveryCollectionToggleData: DeliveryCollectionToggleData,
            conversationId: ConversationId,
            textSearchConversationId: Option<ConversationId>
        ) {
            // Impressions are cleared before the list view is logged, so the new list is tracked
            // from an empty store. selectedPartners is read with the index operator and orEmpty. A
            // vertical with no entry there gives ResolveCategory(0) rather than throwing. By
            // contrast, filters and sortingData use getValue, which throws on a missing id.
            onEnterEffect { state ->
                ImpressionTracker.clear(userTracking.impressionStore)
                // Only selected filters are reported. ResultCount is the selected vertical's
                // restaurant list size, for example 12 restaurants gives ResolveCategory(12). The
                // "all" vertical is sent as no vertical.
                SerpEventTracker.trackListViewWithCount(
                    userTracking.logUserInteraction,
                    featureFlags.isSnowplowEnabled,
                    state.filters.getValue(getSelectedVerticalId(state.verticals))
                        .filterValues { it.selection.isSponsoredBanner() },
                    state.listComponentId,
                    ResolveCategory(state.selectedPartners[getSelectedVerticalId(state.verticals)].orEmpty().size),
                    deliveryCollectionToggleData,
                    selectedVerticalOrAll(state.verticals),
                    state.sortingData.getValue(getSelectedVerticalId(state.verticals)),
                    state.textSearchData,
                    textSearchConversationId,
                    conversationId
                )
                // verticalThatWasSelected is passed here, which is the same field that forms the
                // identity key. Each filter-state log therefore matches the selection that
                // triggered it.
                logFilterState(
                    userTracking.logUserInteraction,
                    featureFlags.isSnowplowEnabled,
                    deliveryCollectionToggleData,
                    state.verticals,
                    state.filters.getValue(getSelectedVerticalId(state.verticals)),
                    state.sortingData.getValue(getSelectedVerticalId(state.verticals)),
                    state.verticalThatWasSelected,
                    conversationId
                )
            }
        }

        /**
         * Only verticalThatWasSelected forms the key, so filter, sorting or result changes alone
         * do not restart the identity block.
         */
        private fun FiltersState.selectionKey(): Any = verticalThatWasSelected

        /**
         * This is true only when the selected vertical's style is some(ListStyle.Default). A none
         * style or any other style gives false.
         */
        private fun FiltersState.hasVerticalSelection(): Boolean =
            findSelectedVertical(verticals)
                .type == some(ListStyle.Default)
    }
}
