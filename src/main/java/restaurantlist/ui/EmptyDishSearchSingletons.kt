/*
 * Holds one composable lambda, created once, that shows EmptyDishSearchResults with fixed
 * allergen-free search title and body text and a click handler that does nothing.
 */
package restaurantlist.ui

import androidx.compose.runtime.Composable

internal object EmptyDishSearchSingletons {

    /**
     * Shows [EmptyDishSearchResults] with the allergen-free dish search message.
     */
    val emptyDishSearchLambda: @Composable () -> Unit = {
        EmptyDishSearchResults(
            "Searching for allergen-free food is not yet supported.",
            "If you or someone you’re ordering for has a food allergy or intolerance,\nphone the restaurant before placing your order.",
            { }
        )
    }
}
