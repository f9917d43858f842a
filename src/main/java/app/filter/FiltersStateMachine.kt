package app.filter

import app.dispatchers.DispatcherProvider
import app.placement.Filter
import app.placement.ListStyle
import app.placement.VerticalIndex
import app.domain.isActive
import app.domain.isApplied
import app.model2.ConversationId
import app.search.DeliveryCollectionToggleData
import app.search.FeatureFlags
import app.search.FilterSource
import app.search.ResetOrigin
import app.search.ResultCount
import app.search.toFilterInputType
import app.tracking.ImpressionTracker
import app.impression.SerpEventTracker
import app.impression.Tracking
import app.tracking.logApplicable
import app.tracking.logFilterState
import app.tracking.logFiltersApplied
import app.verticals.enableVerticalSelection
import app.verticals.findSelectedVertical
import app.verticals.selectedVerticalId
import app.verticals.selectedVerticalIndex
import app.verticals.selectedVerticalName
import app.verticals.toggleVerticalSelection
import com.freeletics.flowredux.dsl.ConditionBuilderBlock
import com.freeletics.flowredux.dsl.ExecutionPolicy
import com.freeletics.flowredux.dsl.FlowReduxStateMachine
import com.freeletics.flowredux.dsl.FlowReduxStoreBuilder
import com.freeletics.flowredux.dsl.IdentityBuilderBlock
import com.freeletics.flowredux.dsl.InStateBuilderBlock
import com.privomex.serp.api.filtering.findFilter
import com.privomex.serp.api.filtering.findFilterValues
import functional.ops.bindLast
import fp.ifSome
import fp.none
import fp.orElse
import fp.some
import fp.zip
import functional.types.Option2 as Option

/**
 * State machine over a single FiltersState type. Each action has a reducer that builds the next
 * state and, for most actions, a separate tracking effect that only logs.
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
     * The spec is registered during construction, so every handler exists before the first action
     * is dispatched.
     */
    init {
        spec {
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
     * Builder helpers take every dependency as a parameter because companion members cannot read
     * the constructor parameters, which are not stored as properties.
     */
    companion object {

        /**
         * Every handler uses CANCEL_PREVIOUS, so a new action of the same type cancels the
         * unfinished handler for the previous one. Reset is the only action with no tracking
         * effect. Throughout, state.filters and state.sortings are read with getValue, which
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
            // Reducers read the vertical through state.snapshot, while effects get the plain
            // FiltersState.
            on<FilterAction.ToggleApplicableFilter>(ExecutionPolicy.CANCEL_PREVIOUS) { action, state ->
                toggleFilter(
                    action.filterId,
                    Filter.Category.Applicable,
                    action.source,
                    selectedVerticalId(state.snapshot.verticals),
                    deliveryCollectionToggleData.toggle,
                    featureFlags,
                    state,
                    coroutineDispatchers,
                    listComponentIdGenerator
                )
            }
            // The effect sees the state from before the toggle, so !isApplied(filter.state) is the
            // applied flag after the toggle. For example, a filter that was not applied is logged
            // as now applied.
            onActionEffect<FilterAction.ToggleApplicableFilter>(ExecutionPolicy.CANCEL_PREVIOUS) { action, state ->
                val category = Filter.Category.Applicable
                // A value carried by the action takes precedence over a lookup. Nothing is logged
                // unless both a value and the filter are found for the selected vertical.
                ifSome(
                    zip(
                        orElse(
                            action.selectedValue,
                            findFilterValues(
                                action.filterId,
                                category,
                                selectedVerticalId(state.verticals),
                                state.filters.getValue(selectedVerticalId(state.verticals))
                            )
                        ),
                        findFilter(
                            action.filterId,
                            category,
                            selectedVerticalId(state.verticals),
                            state.filters.getValue(selectedVerticalId(state.verticals))
                        )
                    )
                ) { (value, filter) ->
                    SerpEventTracker.logFilterToggled(
                        userTracking.logFilterTracking(),
                        featureFlags.showTestPartnersPassphrase(),
                        selectedVerticalId(state.verticals),
                        selectedVerticalIndex(state.verticals),
                        action.filterId,
                        some(value),
                        !isApplied(filter.state),
                        conversationId
                    )
                }
            }

            on<FilterAction.ToggleRefineFilter>(ExecutionPolicy.CANCEL_PREVIOUS) { action, state ->
                toggleFilter(
                    action.filterId,
                    Filter.Category.Refine,
                    action.source,
                    selectedVerticalId(state.snapshot.verticals),
                    deliveryCollectionToggleData.toggle,
                    featureFlags,
                    state,
                    coroutineDispatchers,
                    listComponentIdGenerator
                )
            }
            // Nothing is logged when the refine filter is not found for the selected vertical.
            onActionEffect<FilterAction.ToggleRefineFilter>(ExecutionPolicy.CANCEL_PREVIOUS) { action, state ->
                ifSome(
                    findFilter(
                        action.filterId,
                        Filter.Category.Refine,
                        selectedVerticalId(state.verticals),
                        state.filters.getValue(selectedVerticalId(state.verticals))
                    )
                ) { filter ->
                    SerpEventTracker.trackRefineToggled(
                        userTracking.logFilterTracking(),
                        featureFlags.showTestPartnersPassphrase(),
                        action.filterId,
                        filter.label,
                        action.source,
                        !isApplied(filter.state),
                        state.verticalThatWasSelected,
                        textSearchConversationId,
                        conversationId
                    )
                }
            }

            on<FilterAction.ClearAllFilters>(ExecutionPolicy.CANCEL_PREVIOUS) { _, state ->
                clearFilters(
                    deliveryCollectionToggleData.toggle,
                    featureFlags,
                    state,
                    coroutineDispatchers,
                    listComponentIdGenerator
                )
            }
            // The applied filters, sorting and delivery/collection flags are taken from the state
            // this effect receives, so they are the values being cleared.
            onActionEffect<FilterAction.ClearAllFilters>(ExecutionPolicy.CANCEL_PREVIOUS) { action, state ->
                SerpEventTracker.trackClearAll(
                    userTracking.logFilterTracking(),
                    featureFlags.showTestPartnersPassphrase(),
                    action.origin,
                    state.filters.getValue(selectedVerticalId(state.verticals)).filterValues { isApplied(it.state) },
                    state.sortings.getValue(selectedVerticalId(state.verticals)).selected,
                    state.deliveryToggle.deliverySelected,
                    state.deliveryToggle.collectionSelected,
                    textSearchConversationId,
                    conversationId
                )
            }

            on<FilterAction.SwitchSorting>(ExecutionPolicy.CANCEL_PREVIOUS) { _, state ->
                switchSorting(
                    deliveryCollectionToggleData.toggle,
                    featureFlags,
                    state,
                    coroutineDispatchers,
                    listComponentIdGenerator
                )
            }
            // A sorting switch is reported through the clear-all event with a fixed RESET_LINK
            // origin, not an origin from the action.
            onActionEffect<FilterAction.SwitchSorting>(ExecutionPolicy.CANCEL_PREVIOUS) { _, state ->
                SerpEventTracker.trackClearAll(
                    userTracking.logFilterTracking(),
                    featureFlags.showTestPartnersPassphrase(),
                    ResetOrigin.RESET_LINK,
                    state.filters.getValue(selectedVerticalId(state.verticals)).filterValues { isApplied(it.state) },
                    state.sortings.getValue(selectedVerticalId(state.verticals)).selected,
                    state.deliveryToggle.deliverySelected,
                    state.deliveryToggle.collectionSelected,
                    textSearchConversationId,
                    conversationId
                )
            }

            on<FilterAction.ToggleVertical>(ExecutionPolicy.CANCEL_PREVIOUS) { action, state ->
                toggleVertical(
                    action.selection,
                    action.source,
                    deliveryCollectionToggleData.toggle,
                    featureFlags,
                    state,
                    coroutineDispatchers,
                    listComponentIdGenerator
                )
            }
            // Only action data is logged here, so the state argument is ignored.
            onActionEffect<FilterAction.ToggleVertical>(ExecutionPolicy.CANCEL_PREVIOUS) { action, _ ->
                SerpEventTracker.trackVerticalApplied(
                    userTracking.logFilterTracking(),
                    featureFlags.showTestPartnersPassphrase(),
                    action.selection,
                    action.source,
                    conversationId
                )
            }

            on<FilterAction.EnableVertical>(ExecutionPolicy.CANCEL_PREVIOUS) { action, state ->
                updateVerticalSelection(
                    action.verticalId,
                    deliveryCollectionToggleData.toggle,
                    featureFlags,
                    state,
                    dispatchers = coroutineDispatchers,
                    listComponentIdGenerator = listComponentIdGenerator,
                    selectVertical = bindLast(::toggleVerticalSelection, toFilterInputType(action.source))
                )
            }
            onActionEffect<FilterAction.EnableVertical>(ExecutionPolicy.CANCEL_PREVIOUS) { action, state ->
                // The vertical's state before the toggle decides whether it is being removed or added
                state.verticals.withIndex().firstOrNull { it.value.id == action.verticalId }?.let { (index, vertical) ->
                    if (isActive(vertical.status)) {
                        // VerticalIndex is the zero-based position from withIndex over
                        // state.verticals. An id that is not in the list logs nothing.
                        SerpEventTracker.trackVerticalRemoved(
                            userTracking.logFilterTracking(),
                            featureFlags.showTestPartnersPassphrase(),
                            action.verticalId,
                            VerticalIndex(index),
                            conversationId
                        )
                    } else {
                        // This branch runs for a vertical that was not active before the toggle.
                        SerpEventTracker.trackVerticalAdded(
                            userTracking.logFilterTracking(),
                            featureFlags.showTestPartnersPassphrase(),
                            action.verticalId,
                            VerticalIndex(index),
                            conversationId
                        )
                    }
                }
            }

            on<FilterAction.EnableVerticalAndFilters>(ExecutionPolicy.CANCEL_PREVIOUS) { action, state ->
                updateVerticalSelection(
                    action.verticalId,
                    deliveryCollectionToggleData.toggle,
                    featureFlags,
                    state,
                    if (action.source == FilterSource.BANNER) action.bannerFilters else none(),
                    coroutineDispatchers,
                    listComponentIdGenerator,
                    bindLast(::enableVerticalSelection, toFilterInputType(action.source))
                )
            }
            // Only the vertical enablement is logged here. The banner filters passed to the
            // reducer are not logged.
            onActionEffect<FilterAction.EnableVerticalAndFilters>(ExecutionPolicy.CANCEL_PREVIOUS) { action, state ->
                logApplicable(
                    userTracking.logFilterTracking(),
                    featureFlags.showTestPartnersPassphrase(),
                    state.verticals,
                    action.verticalId,
                    conversationId
                )
            }

            on<FilterAction.ApplyFilters>(ExecutionPolicy.CANCEL_PREVIOUS) { action, state ->
                applyFilters(
                    selectedVerticalId(state.snapshot.verticals),
                    deliveryCollectionToggleData.toggle,
                    action.filterIds,
                    action.source,
                    featureFlags,
                    state,
                    coroutineDispatchers,
                    listComponentIdGenerator
                )
            }
            // The filters passed are those of the selected vertical in the effect's state,
            // alongside the ids from the action.
            onActionEffect<FilterAction.ApplyFilters>(ExecutionPolicy.CANCEL_PREVIOUS) { action, state ->
                logFiltersApplied(
                    userTracking.logFilterTracking(),
                    featureFlags.showTestPartnersPassphrase(),
                    state.verticals,
                    state.filters.getValue(selectedVerticalId(state.verticals)),
                    action.filterIds,
                    action.source,
                    state.verticalThatWasSelected,
                    textSearchConversationId,
                    conversationId
                )
            }

            on<FilterAction.ApplyFiltersForVertical>(ExecutionPolicy.CANCEL_PREVIOUS) { action, state ->
                applyFiltersForVertical(
                    action.verticalId,
                    deliveryCollectionToggleData.toggle,
                    action.filterIds,
                    action.source,
                    featureFlags,
                    state,
                    coroutineDispatchers,
                    listComponentIdGenerator
                )
            }
            // The filters come from the vertical selected in state.verticals, which need not be
            // action.verticalId.
            onActionEffect<FilterAction.ApplyFiltersForVertical>(ExecutionPolicy.CANCEL_PREVIOUS) { action, state ->
                logFiltersApplied(
                    userTracking.logFilterTracking(),
                    featureFlags.showTestPartnersPassphrase(),
                    state.verticals,
                    state.filters.getValue(selectedVerticalId(state.verticals)),
                    action.filterIds,
                    action.source,
                    state.verticalThatWasSelected,
                    textSearchConversationId,
                    conversationId
                )
                // This logs second, after the filters-applied event, for the same action.
                logApplicable(
                    userTracking.logFilterTracking(),
                    featureFlags.showTestPartnersPassphrase(),
                    state.verticals,
                    action.verticalId,
                    conversationId
                )
            }

            on<FilterAction.Refresh>(ExecutionPolicy.CANCEL_PREVIOUS) { _, state ->
                refresh(state)
            }
            // Clearing the impression store lets results shown after a refresh be recorded as new
            // impressions.
            onActionEffect<FilterAction.Refresh>(ExecutionPolicy.CANCEL_PREVIOUS) { _, _ ->
                ImpressionTracker.clear(userTracking.impressionStore)
            }

            on<FilterAction.Reset>(ExecutionPolicy.CANCEL_PREVIOUS) { _, state ->
                reset(state)
            }
        }

        /**
         * FiltersState is the only state type, so this one inState block covers the machine's
         * whole lifetime. Transitions, the condition block and the identity block all run side by
         * side within it.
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
            // All three registrations below stay active for as long as the state is a
            // FiltersState.
            inState<FiltersState> {
                defineTransitions(
                    deliveryCollectionToggleData,
                    featureFlags,
                    coroutineDispatchers,
                    listComponentIdGenerator,
                    userTracking,
                    conversationId,
                    textSearchConversationId
                )
                // The enter effect fires each time this condition turns from false to true, not on
                // every state emission while it holds.
                condition({ state -> state.hasVerticalSelection() }) {
                    registerTrackingCondition(userTracking, featureFlags)
                }
                // The block restarts whenever selectionKey changes. Its enter effect fires on the
                // initial state and again on each change of verticalThatWasSelected.
                untilIdentityChanges({ state -> state.selectionKey() }) {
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
         * Logs one vertical-viewed event per entry into the default-list-style condition.
         */
        private fun ConditionBuilderBlock<FiltersState, FiltersState, FilterAction>.registerTrackingCondition(
            userTracking: Tracking,
            featureFlags: FeatureFlags
        ) {
            // findSelectedVertical is called on every entry, so a selected vertical must exist
            // whenever the condition holds.
            onEnterEffect { state ->
                SerpEventTracker.trackVerticalViewed(
                    userTracking.logFilterTracking(),
                    featureFlags.showTestPartnersPassphrase(),
                    findSelectedVertical(state.verticals).id
                )
            }
        }

        /**
         * Runs once per distinct verticalThatWasSelected value, including the first one.
         */
        private fun IdentityBuilderBlock<FiltersState, FiltersState, FilterAction>.trackIdentityChanges(
            userTracking: Tracking,
            featureFlags: FeatureFlags,
            deliveryCollectionToggleData: DeliveryCollectionToggleData,
            conversationId: ConversationId,
            textSearchConversationId: Option<ConversationId>
        ) {
            // Impressions are cleared before the change is logged, so later impressions count
            // against the new selection.
            onEnterEffect { state ->
                ImpressionTracker.clear(userTracking.impressionStore)
                // Only filters in the Available state are reported. ResultCount is the restaurant
                // list size, for example 12 restaurants gives ResultCount(12). The vertical name
                // is sent only when the delivery toggle is disabled.
                SerpEventTracker.trackFiltersChanged(
                    userTracking.logFilterTracking(),
                    featureFlags.showTestPartnersPassphrase(),
                    state.filters.getValue(selectedVerticalId(state.verticals))
                        .filterValues { it.state is Filter.State.Available },
                    state.verticalThatWasSelected,
                    ResultCount(state.restaurants.size),
                    deliveryCollectionToggleData,
                    if (state.deliveryToggle.isEnabled) none() else selectedVerticalName(state.verticals),
                    state.sortings.getValue(selectedVerticalId(state.verticals)),
                    state.deliveryToggle,
                    textSearchConversationId,
                    conversationId
                )
                // This reads refineFilters with getValue as well, so that map also needs an entry
                // for the selected vertical.
                logFilterState(
                    userTracking.logFilterTracking(),
                    featureFlags.showTestPartnersPassphrase(),
                    deliveryCollectionToggleData,
                    state.verticals,
                    state.filters.getValue(selectedVerticalId(state.verticals)),
                    state.sortings.getValue(selectedVerticalId(state.verticals)),
                    state.refineFilters.getValue(selectedVerticalId(state.verticals)),
                    state.verticalThatWasSelected,
                    conversationId
                )
            }
        }

        /**
         * Only verticalThatWasSelected forms the key, so filter, sorting or result changes alone
         * do not restart the identity block. Null is a valid key like any other value.
         */
        private fun FiltersState.selectionKey(): Any? = verticalThatWasSelected

        /**
         * This is true only when the selected vertical's selection is some(ListStyle.Default). A
         * none selection or any other style gives false.
         */
        private fun FiltersState.hasVerticalSelection(): Boolean =
            findSelectedVertical(verticals)
                .selection == some(ListStyle.Default)
    }
}
