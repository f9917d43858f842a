/*
 * Two alternatives, each wrapping one Brand or RestaurantChain value, serving as Empty's default
 * content.
 */
package productinfo

import app.basket.display.Brand
import app.basket.display.RestaurantChain

sealed class AllergenInfo {
    data class AllergenType(val allergensType: Brand) : AllergenInfo()

    data class AllergenAndNutrition(
        val allergenAndNutritionType: RestaurantChain,
    ) : AllergenInfo()
}
