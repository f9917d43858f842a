/*
 * Wraps a restaurant name and an optional logo URL into the join screen's header model.
 */
package app.basket.group

import app.ordering.uimodel.JoinRestaurantUiModel

class RestaurantHeaderFactory {

    fun createRestaurantHeader(restaurantName: String, logoUrl: String?): JoinRestaurantUiModel {
        return JoinRestaurantUiModel(restaurantName, logoUrl)
    }
}
