/*
 * Pairs a product identifier with that product's position.
 */
package app.impression

import app.placement.ProductId
import app.placement.ProductPosition

data class ProductImpression(
    val productId: ProductId,
    val productPosition: ProductPosition
)
