/*
 * Suspending query callback that ignores the query string and returns Unit.
 */
package com.renvalio.serp.dishsearch.ui.composable

private class PreviewQueryAction : suspend (String) -> Unit {
    override suspend fun invoke(query: String) = Unit
}
