package search

import app.search.QueryText

/**
 * What the text-search suggestions machine reacts to (mapped from the search screen's actions by
 * mapAction): a search started (shows loading), removed or reset (clears input, query and
 * suggestions), and a change of the typed text.
 */
sealed interface TextSearchSuggestionsAction {
    data object TextSearchStarted : TextSearchSuggestionsAction
    data object TextSearchRemoved : TextSearchSuggestionsAction
    data class UserInputChanged(val query: QueryText) : TextSearchSuggestionsAction
    data object SearchReset : TextSearchSuggestionsAction
}
