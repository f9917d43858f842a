/*
 * Runs the text-search suggestion screen as a FlowRedux state machine. User actions are reduced
 * into a new TextSearchSuggestionsState, and tracking calls run as side effects that leave the
 * state unchanged. Each new identity of the user input restarts a one-second wait before
 * suggestions are fetched, so fast typing cancels earlier fetches. A performance timer starts
 * after the same wait and stops when the suggestion list's identity changes, and the suggestion
 * count is then logged as a metric.
 */
package search

import app.banner.mapping.createDefaultRestaurantSearchId
import app.impression.SerpEventTracker
import app.impression.SerpMetricLogger
import app.impression.TimerTracker
import app.impression.Tracking
import app.model2.ConversationId
import app.model2.FetchTimestamp
import app.model2.Location2
import app.model2.Tenant
import app.placement.ResolveCategory
import app.search.AppLanguage
import app.search.FeatureFlags
import app.search.ToggleMode
import com.freeletics.flowredux.dsl.ExecutionPolicy
import com.freeletics.flowredux.dsl.FlowReduxStateMachine
import fp.fold
import functional.types.Option2 as Option
import kotlinx.coroutines.delay
import search.TextSearchSuggestionsAction.SearchReset
import search.TextSearchSuggestionsAction.TextSearchRemoved
import search.TextSearchSuggestionsAction.TextSearchStarted
import search.TextSearchSuggestionsAction.UserInputChanged

class TextSearchSuggestionsStateMachine(
    state: TextSearchSuggestionsState,
    location: Option<Location2.LatLng>,
    tenant: Tenant,
    deliveryCollectionToggleMode: ToggleMode,
    appLanguage: AppLanguage,
    conversationId: ConversationId,
    performSuggestionSearchApiCall: PerformTextSearchSuggestionApiCall,
    logNoLatLngWhileFetchingSuggestions: () -> Unit,
    featureFlags: FeatureFlags,
    tracking: Tracking,
    currentTime: () -> Option<FetchTimestamp>,
) : FlowReduxStateMachine<TextSearchSuggestionsState, TextSearchSuggestionsAction>(state) {

    init {
        spec {
            inState<TextSearchSuggestionsState> {

                // CANCEL_PREVIOUS makes a repeated start cancel any handler still running for the
                // previous start before reducing with showLoading.
                on<TextSearchStarted>(ExecutionPolicy.CANCEL_PREVIOUS) { _, state ->
                    showLoading(state)
                }

                // Tracking is an action effect, so it never alters state; the conversation id tags
                // the event and the Snowplow flag is passed through.
                onActionEffect<TextSearchStarted>(ExecutionPolicy.CANCEL_PREVIOUS) { _, _ ->
                    SerpEventTracker.trackTextSearchStarted(tracking.logUserInteraction, featureFlags.isSnowplowEnabled, conversationId)
                }

                on<TextSearchRemoved>(ExecutionPolicy.CANCEL_PREVIOUS) { _, state ->
                    resetSearch(state)
                }

                // Mirrors the start tracking, so each removal action is logged once.
                onActionEffect<TextSearchRemoved>(ExecutionPolicy.CANCEL_PREVIOUS) { _, _ ->
                    SerpEventTracker.trackTextSearchRemoved(tracking.logUserInteraction, featureFlags.isSnowplowEnabled, conversationId)
                }

                on<UserInputChanged> { action, state ->
                    updateUserInput(action.query, state)
                }

                on<SearchReset> { _, state ->
                    resetSearch(state)
                }

                // The block is cancelled and re-entered whenever textSearchUserInput becomes a
                // different instance, which also cancels any pending delay below. For example,
                // typing "pi" then "piz" within a second leaves only the fetch for "piz".
                untilIdentityChanges({ state -> state.textSearchUserInput }) {
                    // Wait briefly so that fast typing does not trigger a fetch per keystroke
                    onEnter { state ->
                        delay(1000L)
                        // The fetch receives the state captured on entry, which holds the input
                        // that outlasted the delay.
                        startFetchTextSearchSuggestions(
                            location = location,
                            tenant = tenant,
                            deliveryCollectionToggleMode = deliveryCollectionToggleMode,
                            appLanguage = appLanguage,
                            performSuggestionSearchApiCall = performSuggestionSearchApiCall,
                            logNoLatLngWhileFetchingSuggestions = logNoLatLngWhileFetchingSuggestions,
                            state,
                        )
                    }

                    // Returns early when suggestions are not activated, so no timer starts.
                    // Otherwise it waits the same second as the fetch, so input that cancels the
                    // fetch also cancels this timer start.
                    onEnterEffect { state ->
                        if (!state.textSearchSuggestionsActivated) return@onEnterEffect

                        delay(1000L)
                        TimerTracker.startTimer(
                            "serp new get suggestions$",
                            tracking.startPerformanceTimer,
                            currentTime().fold(createDefaultRestaurantSearchId()) { it },
                        )
                    }
                }

                // Re-entered each time textSearchSuggestions becomes a new instance, even if its
                // contents are equal.
                untilIdentityChanges({ state -> state.textSearchSuggestions }) {
                    onEnterEffect { state ->
                        if (state.textSearchSuggestionsActivated) {
                            // Uses the same timer name as the start call so the two calls pair up.
                            TimerTracker.stopTimer(
                                "serp new get suggestions$",
                                tracking.stopPerformanceTimer,
                                currentTime().fold(createDefaultRestaurantSearchId()) { it },
                            )
                            // The suggestion count is wrapped in ResolveCategory before being
                            // logged through logMetric.
                            SerpMetricLogger.logDisplayedSuggestions(tracking.logMetric, ResolveCategory(state.textSearchSuggestions.size))
                        }
                    }
                }
            }
        }
    }
}
