/*
 * Pairs a display basket with an optional group summary and restaurant identifiers.
 */
package app.basket.display

import app.basket4.GroupSummary

data class DisplayGroupBasket(
    val displayBasket: DisplayBasket,
    val groupSummary: GroupSummary?,
    val restaurantId: String,
    val restaurantSeoName: String
)
