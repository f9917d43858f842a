/*
 * Function object that returns a search category's sortingId as its Int result.
 */
package com.renvalio.serp.dishsearch.ui.composable

import app.placement.SearchCategory as SuggestionCategory

private object CategoryIdSelector : (SuggestionCategory) -> Int {
    override fun invoke(category: SuggestionCategory): Int = category.sortingId
}
