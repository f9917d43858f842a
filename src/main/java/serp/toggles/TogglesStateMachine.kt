/*
 * Runs the toggle actions through a FlowRedux state machine that starts from a given TogglesState
 * and stays in that single state type throughout. The init block builds the spec once and hands
 * the builder to configureSpec, which registers one handler per action inside inState.
 * ScrollToOtherCategories both updates the trigger and, as a separate effect, records a tracking
 * event with the conversation id and a feature flag value.
 */
package serp.toggles

import app.impression.SerpEventTracker
import app.impression.Tracking
import app.model2.ConversationId
import app.search.FeatureFlags
import com.freeletics.flowredux.dsl.ExecutionPolicy
import com.freeletics.flowredux.dsl.FlowReduxStateMachine
import com.freeletics.flowredux.dsl.FlowReduxStoreBuilder
import com.freeletics.flowredux.dsl.InStateBuilderBlock

internal class TogglesStateMachine(
    togglesState: TogglesState,
    conversationId: ConversationId,
    featureFlags: FeatureFlags,
    tracking: Tracking,
) : FlowReduxStateMachine<TogglesState, ToggleAction>(togglesState) {
    init {
        // FlowRedux needs the spec set during construction, before the state flow is collected,
        // which is why it sits in init.
        spec {
            configureSpec(
                tracking = tracking,
                featureFlags = featureFlags,
                conversationId = conversationId,
                spec = this
            )
        }
    }

    companion object {
        private fun configureSpec(
            tracking: Tracking,
            featureFlags: FeatureFlags,
            conversationId: ConversationId,
            spec: FlowReduxStoreBuilder<TogglesState, ToggleAction>,
        ) {
            spec.inState<TogglesState> {
                configureTransitions(
                    tracking = tracking,
                    featureFlags = featureFlags,
                    conversationId = conversationId,
                    builder = this,
                )
            }
        }

        private fun configureTransitions(
            tracking: Tracking,
            featureFlags: FeatureFlags,
            conversationId: ConversationId,
            builder: InStateBuilderBlock<TogglesState, TogglesState, ToggleAction>,
        ) {
            // With CANCEL_PREVIOUS, a new action of the same type cancels a handler for that type
            // that is still running.
            builder.on<ToggleAction.ScrollToOtherCategories>(ExecutionPolicy.CANCEL_PREVIOUS) { action, state ->
                handleScrollToOtherCategories(state)
            }
            // This is registered apart from the reducer because an action effect cannot change
            // state. isSnowplowEnabled is read each time the effect runs, not when the machine is
            // built.
            builder.onActionEffect<ToggleAction.ScrollToOtherCategories>(ExecutionPolicy.CANCEL_PREVIOUS) { action, state ->
                SerpEventTracker.trackCuisineSeeMore(
                    logUserInteraction = tracking.logUserInteraction,
                    isSnowplowEnabled = featureFlags.isSnowplowEnabled,
                    conversationId = conversationId,
                )
            }
            // The Handled action only consumes the trigger and records no tracking event.
            builder.on<ToggleAction.ScrollToOtherCategoriesHandled>(ExecutionPolicy.CANCEL_PREVIOUS) { action, state ->
                handleScrollToOtherCategoriesHandled(state)
            }
            builder.on<ToggleAction.ShowSearchResultsInfoDialog>(ExecutionPolicy.CANCEL_PREVIOUS) { action, state ->
                handleShowSearchResultsInfoDialog(state)
            }
            builder.on<ToggleAction.HideSearchResultsInfoDialog>(ExecutionPolicy.CANCEL_PREVIOUS) { action, state ->
                handleHideSearchResultsInfoDialog(state)
            }
            builder.on<ToggleAction.ShowSortByBottomSheet>(ExecutionPolicy.CANCEL_PREVIOUS) { action, state ->
                handleShowSortByBottomSheet(state)
            }
            builder.on<ToggleAction.HideSortByBottomSheet>(ExecutionPolicy.CANCEL_PREVIOUS) { action, state ->
                handleHideSortByBottomSheet(state)
            }
        }
    }
}
