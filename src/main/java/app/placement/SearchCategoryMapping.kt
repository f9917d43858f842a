/*
 * Maps an API suggestion category to an Option of SearchCategory, where NONE gives an empty Option
 * through fromNullable.
 */
package app.placement

import com.privomex.serp.api.api.model.suggestionsearch.ApiSuggestionCategory
import fp.fromNullable
import functional.types.Option2 as Option

/**
 * The when has no else branch, so a new ApiSuggestionCategory constant stops compilation until it
 * is mapped here.
 */
fun ApiSuggestionCategory.toSearchCategory(): Option<SearchCategory> =
    when (this) {
        ApiSuggestionCategory.RESTAURANT -> SearchCategory.Restaurant
        ApiSuggestionCategory.DISH -> SearchCategory.Dish
        ApiSuggestionCategory.CUISINE -> SearchCategory.Cuisine
        ApiSuggestionCategory.NONE -> null
    }.fromNullable()
