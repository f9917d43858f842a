/*
 * Connects the search screen to the text search suggestions state machine. A machine is seeded
 * from a ShowContent snapshot, and screen actions are translated into suggestion actions. The
 * machine's resulting state is written back into the screen state. Only four action types have a
 * counterpart, and every other action maps to null.
 */
package search

import app.impression.Tracking
import app.model2.FetchTimestamp
import app.search.FeatureFlags
import app.search.domain.HideTextSearchSuggestions
import app.search.domain.PerformTextSearch
import app.search.domain.ResetSearch
import app.search.domain.SearchState
import app.search.domain.SearchTextChangedEvent
import app.search.domain.SerpAction
import functional.types.Option2 as Option
import com.freeletics.flowredux.dsl.ChangedState
import com.freeletics.flowredux.dsl.State

/**
 * Copies the snapshot's current suggestion state, last API location, tenant, toggle mode, language
 * and conversation id into a new machine, so later screen changes do not reach it. The callbacks
 * and clock are passed through unchanged.
 */
internal fun createSearchState(
    screenState: SearchState.ShowContent,
    performSuggestionSearchApiCall: PerformTextSearchSuggestionApiCall,
    logNoLatLngWhileFetchingSuggestions: LogNoLatLngWhileFetchingSuggestions,
    featureFlags: FeatureFlags,
    tracking: Tracking,
    currentTime: () -> Option<FetchTimestamp>
): TextSearchSuggestionsStateMachine =
    TextSearchSuggestionsStateMachine(
        state = screenState.textSearchSuggestionsState,
        location = screenState.latLngFromLastApiCall,
        tenant = screenState.tenant,
        deliveryCollectionToggleMode = screenState.deliveryCollectionToggleData.toggleMode,
        appLanguage = screenState.appLanguage,
        conversationId = screenState.conversationId,
        performSuggestionSearchApiCall = performSuggestionSearchApiCall,
        logNoLatLngWhileFetchingSuggestions = logNoLatLngWhileFetchingSuggestions,
        featureFlags = featureFlags,
        tracking = tracking,
        currentTime = currentTime,
    )

/**
 * Callers must treat null as "no suggestion action" for any SerpAction outside these four types.
 */
internal fun mapAction(searchScreenAction: SerpAction): TextSearchSuggestionsAction? = when (searchScreenAction) {
    is ResetSearch -> TextSearchSuggestionsAction.SearchReset
    is HideTextSearchSuggestions -> TextSearchSuggestionsAction.TextSearchRemoved
    is SearchTextChangedEvent -> TextSearchSuggestionsAction.UserInputChanged(searchScreenAction.text)
    is PerformTextSearch -> TextSearchSuggestionsAction.TextSearchStarted
    else -> null
}

internal fun updateSuggestions(
    state: State<SearchState.ShowContent>,
    textSearchSuggestionsState: TextSearchSuggestionsState
): ChangedState<SearchState> = when {
    // Equality, not identity, decides, so an equal suggestion state emitted again yields noChange
    // instead of a new screen state.
    state.snapshot.textSearchSuggestionsState != textSearchSuggestionsState -> {
        state.mutate { copy(textSearchSuggestionsState = textSearchSuggestionsState) }
    }

    else -> {
        state.noChange()
    }
}
