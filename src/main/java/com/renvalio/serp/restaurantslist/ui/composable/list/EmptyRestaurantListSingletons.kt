package com.renvalio.serp.restaurantslist.ui.composable.list

import androidx.compose.runtime.Composable

/**
 * Held as singletons so each lambda is created once and the same instances are passed on every
 * recomposition.
 */
object EmptyRestaurantListSingletons {
    val iceCreamListLambda: @Composable () -> Unit =
        {
            EmptyRestaurantList(
                isEmptySearchResultsFromWidgets = true,
                undeliverableAreaLabel = "ice cream",
                updateUserLocation = { true },
                onQualitativeSearchNoResults = {},
            )
        }
    val emptyListLambda: @Composable () -> Unit =
        {
            EmptyRestaurantList(
                isEmptySearchResultsFromWidgets = false,
                undeliverableAreaLabel = "",
                updateUserLocation = { false },
                onQualitativeSearchNoResults = {},
            )
        }
}
