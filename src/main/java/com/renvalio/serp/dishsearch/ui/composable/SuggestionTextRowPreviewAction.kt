/*
 * Suspending Suggestion callback with an empty body; invoking it only returns Unit.
 */
package com.renvalio.serp.dishsearch.ui.composable

import app.placement.Suggestion

private class SuggestionTextRowPreviewAction : suspend (Suggestion) -> Unit {
    override suspend operator fun invoke(suggestion: Suggestion) = Unit
}
