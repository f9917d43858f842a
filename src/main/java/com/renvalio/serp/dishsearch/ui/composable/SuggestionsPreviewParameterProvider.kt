package com.renvalio.serp.dishsearch.ui.composable

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

internal class SuggestionsPreviewParameterProvider :
  PreviewParameterProvider<SuggestionsPreviewParameter> {
  /**
   * Each value renders as a separate preview. For "piz", "pizza" is highlighted from 0 to 3, and
   * "Deep Dish Pizza" from 5 (after "Deep ") to 8, three letters on. The second value shows a
   * one-letter query matching several categories and a dish.
   */
  override val values = sequenceOf(
    SuggestionsPreviewParameter(
      searchText = "piz",
      suggestions =
      listOf(
        DishCategorySuggestion(
          suggestionText = "pizza",
          count = 20,
          queryHighlight = QueryHighlight(startIndex = 0, endIndex = 3)
        ),
        DishSuggestion(
          suggestionText = "Deep Dish Pizza",
          parentDishCategory = "pizza",
          queryHighlight = QueryHighlight(startIndex = 5, endIndex = 8)
        )
      )
    ),
    SuggestionsPreviewParameter(
      searchText = "s",
      suggestions =
      listOf(
        DishCategorySuggestion(
          suggestionText = "sushi",
          count = 20,
          queryHighlight = QueryHighlight(startIndex = 0, endIndex = 0)
        ),
        DishCategorySuggestion(
          suggestionText = "soup",
          count = 20,
          queryHighlight = QueryHighlight(startIndex = 0, endIndex = 0)
        ),
        DishSuggestion(
          suggestionText = "Soup of the Day",
          parentDishCategory = "soup",
          queryHighlight = QueryHighlight(startIndex = 0, endIndex = 0)
        ),
      )
    )
  )
}
