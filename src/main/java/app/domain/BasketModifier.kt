/*
 * Records a chosen modifier by id together with its quantity.
 */
package app.domain

data class BasketModifier(
    val id: String,
    val quantity: Int
)
