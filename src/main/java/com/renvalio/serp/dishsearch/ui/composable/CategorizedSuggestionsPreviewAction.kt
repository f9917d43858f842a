/*
 * Suspending Suggestion callback whose invoke ignores its argument and returns Unit.
 */
package com.renvalio.serp.dishsearch.ui.composable

import app.placement.Suggestion

private class CategorizedSuggestionsPreviewAction : suspend (Suggestion) -> Unit {
    override suspend fun invoke(suggestion: Suggestion) = Unit
}
