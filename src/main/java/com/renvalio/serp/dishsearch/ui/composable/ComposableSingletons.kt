/*
 * Holds ready-built composable lambdas, each rendering one part of the dish-search suggestions UI
 * with fixed sample inputs and empty click handlers. The lambdas are stored as property values of
 * a single object, so callers can pass them around without building new ones.
 */
package com.renvalio.serp.dishsearch.ui.composable

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privomex.pie2.components.PieDivider
import com.privomex.serp.api.api.model.TextSearchQuery
import app.placement.SearchCategory
import app.placement.Suggestion

object ComposableSingletons {
  /**
   * Only the start side is inset, by 20dp.
   */
  val dividerLambda: @Composable () -> Unit = {
    PieDivider(modifier = Modifier.padding(start = 20.dp))
  }
  /**
   * Uses an empty suggestion list alongside two recent queries, with the used query equal to the
   * typed input.
   */
  val screenContentLambda: @Composable () -> Unit =
    {
      val suggestions = emptyList<Suggestion>()
      val recentQueryList = listOf(TextSearchQuery("Kirin"), TextSearchQuery("Kani Miso"))
      DishSearchSuggestionsScreenContent(
        suggestions = suggestions,
        recentTextSearchQueries = recentQueryList,
        onSuggestionClick = {},
        onSeeAllResults = {},
        usedQuery = "Rest",
        dishSearchUserInput = "Rest",
        isDelivery = false
      )
    }
  val footerLambda: @Composable () -> Unit =
    {
      SuggestionsFooter(
        dishSearchUserInput = "piz",
        onSeeAllResults = {},
      )
    }
  /**
   * This and the next lambda show the header in its delivery and collection forms.
   */
  val headerWithRecentLambda: @Composable () -> Unit =
    {
      SuggestionHeader(
        isDelivery = true
      )
    }
  val headerWithoutRecentLambda: @Composable () -> Unit =
    {
      SuggestionHeader(
        isDelivery = false
      )
    }
  /**
   * Fixed to the Cuisine category; other categories need their own lambda.
   */
  val categoryRowLambda: @Composable () -> Unit =
    {
      SuggestionCategoryRow(
        category = SearchCategory.Cuisine
      )
    }
}
