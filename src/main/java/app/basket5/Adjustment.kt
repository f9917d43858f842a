/*
 * Holds one named, typed price adjustment with a text description.
 */
package app.basket5

data class Adjustment(
    val name: String,
    val adjustmentType: String,
    val description: String,
    val price: Double
)
