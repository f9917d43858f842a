/*
 * Describes an accessory by id, name, unit price and quantity, as MealPart lists it.
 */
package app.basket5

data class MealAccessory(
        val accessoryId: String,
        val name: String,
        val unitPrice: Double,
        val quantity: Int
)
