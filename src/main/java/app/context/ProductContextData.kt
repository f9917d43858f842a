/*
 * Immutable product value with a required variationId; price, quantity, position and
 * productAttribute may be null.
 */
package app.context

data class ProductContextData(
    val variationId: String,
    val price: Double?,
    val quantity: Int?,
    val position: Int?,
    val productAttribute: String?
)
