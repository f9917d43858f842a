/*
 * Adapts a Suggestion callback into a suspend block that takes a CoroutineScope; invoking it
 * ignores the scope and calls action with the stored suggestion.
 */
package com.renvalio.serp.dishsearch.ui.composable

import app.placement.Suggestion
import kotlinx.coroutines.CoroutineScope

private class SuggestionTextRowAction(
    private val action: suspend (Suggestion) -> Unit,
    private val suggestion: Suggestion,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(coroutineScope: CoroutineScope) =
        action(suggestion)
}
