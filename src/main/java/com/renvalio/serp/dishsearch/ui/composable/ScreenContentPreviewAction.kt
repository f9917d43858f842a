/*
 * Suspending Suggestion callback that ignores its argument and completes at once with Unit.
 */
package com.renvalio.serp.dishsearch.ui.composable

import app.placement.Suggestion

private class ScreenContentPreviewAction : suspend (Suggestion) -> Unit {
    override suspend operator fun invoke(suggestion: Suggestion) = Unit
}
