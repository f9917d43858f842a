/*
 * Holds a restaurant's display name and an optional logo URL.
 */
package app.ordering.uimodel

data class JoinRestaurantUiModel(
    val restaurantName: String,
    val logoUrl: String?,
)
