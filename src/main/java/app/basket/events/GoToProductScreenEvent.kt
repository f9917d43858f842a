/*
 * DeliveryScreenEvent that carries a DisplayCategory, phone and allergen strings, a grid-layout
 * flag and an integer category level.
 */
package app.basket.events

import app.basket.display.DisplayCategory

data class GoToProductScreenEvent(
    val phoneNumber: String,
    val allergenUrl: String,
    val category: DisplayCategory,
    val showGridLayout: Boolean,
    val categoryLevel: Int
) : DeliveryScreenEvent()
