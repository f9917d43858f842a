/*
 * Builds a fixed list of eight suggestions for previews. There are two each for the Restaurant,
 * Dish and Cuisine categories and two with no category.
 */
package com.renvalio.serp.dishsearch.ui.composable

import fp.none
import fp.some
import app.placement.Suggestion
import app.placement.SearchCategory as SuggestionCategory

/**
 * Only the two restaurant entries carry a third value, both the same; the dish, cuisine and
 * uncategorised entries use none().
 */
fun sampleSuggestions(): List<Suggestion> {
  return listOf(
      Suggestion("Place 1", some(SuggestionCategory.Restaurant), some("118824")),
      Suggestion("Place 2", some(SuggestionCategory.Restaurant), some("118824")),
      Suggestion("Item 1", some(SuggestionCategory.Dish), none()),
      Suggestion("Item 2", some(SuggestionCategory.Dish), none()),
      Suggestion("Category 1", some(SuggestionCategory.Cuisine), none()),
      Suggestion("Category 2", some(SuggestionCategory.Cuisine), none()),
      Suggestion("None 1", none(), none()),
      Suggestion("None 2", none(), none()),
  )
}
