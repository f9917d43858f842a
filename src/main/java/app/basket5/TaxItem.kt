/*
 * One named tax with its rate and value, both as Double.
 */
package app.basket5

data class TaxItem(
    val name: String,
    val rate: Double,
    val value: Double
)
