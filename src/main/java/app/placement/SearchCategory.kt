/*
 * Defines the fixed set of search categories. Each one carries an id string, an optional
 * classification filter, and a sorting id taken from the ordinal of the matching
 * ApiSuggestionCategory constant.
 */
package app.placement

import com.privomex.serp.api.api.model.suggestionsearch.ApiSuggestionCategory
import fp.some
import functional.types.Option2 as Option

/**
 * sortingId follows the declaration order of ApiSuggestionCategory, so reordering that enum
 * changes how categories sort.
 */
sealed class SearchCategory(
    val id: String,
    val classificationFilter: Option<String>,
    val sortingId: Int
) {
    data object Restaurant : SearchCategory(
        "RESTAURANT",
        "Restaurant".some(),
        ApiSuggestionCategory.RESTAURANT.ordinal
    )

    data object Dish : SearchCategory(
        "DISH",
        "Dish".some(),
        ApiSuggestionCategory.DISH.ordinal
    )

    data object Cuisine : SearchCategory(
        "CUISINE",
        "Cuisine".some(),
        ApiSuggestionCategory.CUISINE.ordinal
    )
}
