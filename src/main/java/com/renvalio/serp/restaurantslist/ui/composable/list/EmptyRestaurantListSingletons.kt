/*
 * Supplies two preset composable lambdas that render EmptyRestaurantList: a dish search for "ice
 * cream" that always shows the no-results view, and a non-dish search with an empty query.
 */
package com.renvalio.serp.restaurantslist.ui.composable.list

import androidx.compose.runtime.Composable

object EmptyRestaurantListSingletons {
    /**
     * Held in an object, so every access returns the same lambda instance.
     */
    val iceCreamListLambda: @Composable () -> Unit =
        {
            EmptyRestaurantList(
                isDishSearch = true,
                dishSearchQuery = "ice cream",
                shouldDishSearchNoResultsViewBePresented = { true },
                onEmptyDishSearchViewAllResultsTextClicked = {},
            )
        }
    /**
     * Its no-results predicate always returns false.
     */
    val emptyListLambda: @Composable () -> Unit =
        {
            EmptyRestaurantList(
                isDishSearch = false,
                dishSearchQuery = "",
                shouldDishSearchNoResultsViewBePresented = { false },
                onEmptyDishSearchViewAllResultsTextClicked = {},
            )
        }
}
