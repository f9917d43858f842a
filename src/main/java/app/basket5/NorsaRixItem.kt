/*
 * Describes an ordered item with its quantity, prices and accessories; items nests further
 * NorsaRixItem values.
 */
package app.basket5

import app.basket5.MealAccessory

data class NorsaRixItem(
    val id: String,
    val name: String,
    val synonym: String,
    val quantity: Int,
    val price: Double,
    val unitPrice: Double,
    val accessories: List<MealAccessory>,
    val items: List<NorsaRixItem>,
    val participantId: String?,
    val customerNotes: String?
) {
    /**
     * Adds the synonym after a comma only when it is non-empty, so "Tea" with "Large" gives "Tea,
     * Large".
     */
    fun getDisplayName() = if (synonym.isEmpty()) name else "$name, $synonym"
}
