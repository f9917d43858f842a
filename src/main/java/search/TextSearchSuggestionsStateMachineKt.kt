/*
 * Implements the transitions of the text search suggestions state. They set the loading flag,
 * reset everything, store typed input, and fetch suggestions. The internal functions each delegate
 * to a private counterpart. A fetch reads the current input from the state snapshot and converts
 * the toggle mode and app language. It then calls fetchSuggestions and stores the sent query
 * together with the returned suggestions.
 */
package search

import app.model2.DeliveryMode
import app.model2.Location2 as Location
import app.model2.LocaleLanguage as SearchLanguage
import app.model2.Tenant
import app.search.AppLanguage
import app.search.QueryText
import app.search.TextSearchQuery2 as TextSearchQuery
import app.search.ToggleMode
import com.privomex.serp.api.api.model.suggestionsearch.ApiSuggestionSearchResponse
import functional.types.Either
import functional.types.Option2 as Option
import fp.fold
import net.elrarix.ApiResult
import com.freeletics.flowredux.dsl.ChangedState
import com.freeletics.flowredux.dsl.State
import suggestions.fetchSuggestions

/**
 * The API call receives a resolved coordinate. Its Either carries an ApiResult in the first branch
 * and the response in the second, which is how the fold below reads it.
 */
typealias PerformTextSearchSuggestionApiCall = suspend (
    tenant: Tenant,
    query: TextSearchQuery,
    location: Location.LatLng,
    deliveryMode: DeliveryMode,
    language: SearchLanguage
) -> Either<ApiResult, ApiSuggestionSearchResponse>

/**
 * Passed through unchanged to fetchSuggestions, which decides when to invoke it.
 */
internal typealias LogNoLatLngWhileFetchingSuggestions = () -> Unit

internal suspend fun startFetchTextSearchSuggestions(
    location: Option<Location.LatLng>,
    tenant: Tenant,
    deliveryCollectionToggleMode: ToggleMode,
    appLanguage: AppLanguage,
    performSuggestionSearchApiCall: PerformTextSearchSuggestionApiCall,
    logNoLatLngWhileFetchingSuggestions: LogNoLatLngWhileFetchingSuggestions,
    state: State<TextSearchSuggestionsState>
): ChangedState<TextSearchSuggestionsState> = fetchTextSearchSuggestions(
    location = location,
    tenant = tenant,
    deliveryCollectionToggleMode = deliveryCollectionToggleMode,
    appLanguage = appLanguage,
    performSuggestionSearchApiCall = performSuggestionSearchApiCall,
    logNoLatLngWhileFetchingSuggestions = logNoLatLngWhileFetchingSuggestions,
    state = state
)

internal fun showLoading(
    state: State<TextSearchSuggestionsState>,
): ChangedState<TextSearchSuggestionsState> {
    return showLoadingState(state)
}

internal fun resetSearch(
    state: State<TextSearchSuggestionsState>,
): ChangedState<TextSearchSuggestionsState> = resetSearchState(state)

internal fun updateUserInput(
    textSearchUserInput: QueryText,
    state: State<TextSearchSuggestionsState>
): ChangedState<TextSearchSuggestionsState> {
    return updateUserInputState(
        textSearchUserInput = textSearchUserInput,
        state = state
    )
}

private suspend fun fetchTextSearchSuggestions(
    location: Option<Location.LatLng>,
    tenant: Tenant,
    deliveryCollectionToggleMode: ToggleMode,
    appLanguage: AppLanguage,
    performSuggestionSearchApiCall: PerformTextSearchSuggestionApiCall,
    logNoLatLngWhileFetchingSuggestions: LogNoLatLngWhileFetchingSuggestions,
    state: State<TextSearchSuggestionsState>
): ChangedState<TextSearchSuggestionsState> {
    // The query is taken from the snapshot before suspending, so the stored query records the text
    // actually sent. Meanwhile, textSearchUserInput may change while the call runs.
    val query = TextSearchQuery(state.snapshot.textSearchUserInput.text)
    return fetchSuggestions(
        textSearchSuggestionsQuery = query,
        location = location,
        tenant = tenant,
        serviceType = toCollectionMode(deliveryCollectionToggleMode),
        localeLanguage = toSearchLanguage(appLanguage),
        performSuggestionSearchApiCall = performSuggestionSearchApiCall,
        logNoLatLngWhileFetchingSuggestions = logNoLatLngWhileFetchingSuggestions
    ).fold(
        { emptyList() },
        { response -> response.suggestions }
    ).let { suggestions ->
        state.mutate {
            // Query and suggestions are written in one copy so the list always matches the query
            // that produced it.
            copy(
                textSearchSuggestionsQuery = query,
                textSearchSuggestions = suggestions
            )
        }
    }
}

private fun toSearchLanguage(appLanguage: AppLanguage) = SearchLanguage(appLanguage.code)

/**
 * The when is used as an expression, so a new ToggleMode value will not compile until it gets a
 * branch here.
 */
private fun toCollectionMode(deliveryCollectionToggleMode: ToggleMode) = when (deliveryCollectionToggleMode) {
    ToggleMode.DELIVERY -> DeliveryMode.DELIVERY
    ToggleMode.COLLECTION -> DeliveryMode.COLLECTION
}

private fun showLoadingState(state: State<TextSearchSuggestionsState>): ChangedState<TextSearchSuggestionsState> {
    // Only the activation flag changes, and any previous query and suggestions stay visible until
    // a fetch replaces them.
    return state.mutate {
        copy(textSearchSuggestionsActivated = true)
    }
}

private fun resetSearchState(state: State<TextSearchSuggestionsState>): ChangedState<TextSearchSuggestionsState> {
    // Clears input, query and suggestions and deactivates suggestions, returning every field this
    // file touches to its empty value.
    return state.mutate {
        copy(
            textSearchSuggestionsActivated = false,
            textSearchUserInput = QueryText(""),
            textSearchSuggestionsQuery = TextSearchQuery(""),
            textSearchSuggestions = emptyList()
        )
    }
}

private fun updateUserInputState(
    textSearchUserInput: QueryText,
    state: State<TextSearchSuggestionsState>
): ChangedState<TextSearchSuggestionsState> {
    // Only the input changes, and the query and suggestions stay unchanged until the next fetch
    // stores new ones.
    return state.mutate {
        copy(textSearchUserInput = textSearchUserInput)
    }
}
