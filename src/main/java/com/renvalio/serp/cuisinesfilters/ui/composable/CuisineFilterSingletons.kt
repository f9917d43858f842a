/*
 * Defines two composable lambdas that draw the same Italian CuisineFilter at index 0, one with
 * isSelected false and one with isSelected true. Neither reacts to clicks, because the callback
 * discards both of its arguments.
 */
package com.renvalio.serp.cuisinesfilters.ui.composable

import androidx.compose.runtime.Composable
import com.renvalio.serp.screen.model.models.displaydata.DisplayCuisineType

// Preview content for a cuisine filter in its unselected and selected states.
internal object CuisineFilterSingletons {
    val unselectedCuisineFilterLambda = @Composable {
        // The fixed index and DisplayCuisineType values give this tile the same input on every
        // recomposition.
        CuisineFilter(
            index = 0,
            type = DisplayCuisineType(
                id = "0",
                name = "Italian",
                imageName = "italian_image_name",
                restaurantsCount = 10,
                isTopCuisine = false,
                isSelected = false
            ),
            onApplicableFilterClicked = { _, _ -> }
        )
    }

    val selectedCuisineFilterLambda = @Composable {
        // Every field except isSelected matches the unselected lambda above, so any difference
        // between the two previews comes from isSelected alone.
        CuisineFilter(
            index = 0,
            type = DisplayCuisineType(
                id = "0",
                name = "Italian",
                imageName = "italian_image_name",
                restaurantsCount = 10,
                isTopCuisine = false,
                isSelected = true
            ),
            onApplicableFilterClicked = { _, _ -> }
        )
    }
}
