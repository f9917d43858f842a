package com.renvalio.serp.dishsearch.ui.composable

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import app.placement.SearchCategory
import app.placement.Suggestion
import fp.none
import fp.some

internal class SuggestionsPreviewParameterProvider :
  PreviewParameterProvider<SuggestionsPreviewParameter> {
  /**
   * Each value renders as a separate preview; the typed text is highlighted where a suggestion
   * contains it. The second value shows a one-letter query matching several categories and a dish.
   */
  override val values = sequenceOf(
    SuggestionsPreviewParameter(
      searchText = "piz",
      suggestions =
      listOf(
        Suggestion(
          suggestion = "pizza",
          category = some(SearchCategory.Cuisine),
          partnerId = none()
        ),
        Suggestion(
          suggestion = "Deep Dish Pizza",
          category = some(SearchCategory.Dish),
          partnerId = none()
        )
      )
    ),
    SuggestionsPreviewParameter(
      searchText = "s",
      suggestions =
      listOf(
        Suggestion(
          suggestion = "sushi",
          category = some(SearchCategory.Cuisine),
          partnerId = none()
        ),
        Suggestion(
          suggestion = "soup",
          category = some(SearchCategory.Cuisine),
          partnerId = none()
        ),
        Suggestion(
          suggestion = "Soup of the Day",
          category = some(SearchCategory.Dish),
          partnerId = none()
        ),
      )
    )
  )
}
