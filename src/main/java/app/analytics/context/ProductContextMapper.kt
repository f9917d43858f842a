/*
 * Maps product data to the product context of release 1.0.1, 1.0.3 or 1.0.4. Each later release
 * adds one field: position in 1.0.3, then the product attribute in 1.0.4.
 */
package app.analytics.context

import com.privomex.analytics.model.cust.ContextProductV1_0_1
import com.privomex.analytics.model.cust.ContextProductV1_0_3
import com.privomex.analytics.model.cust.ContextProductV1_0_4
import app.context.ProductContextData
import app.analytics.product.ProductContext
import app.analytics.product.ReleaseV101V103V104
import rounding.roundTo
import tracking.SelfDescribing

internal class ProductContextMapper {
    fun buildProductContext(version: ReleaseV101V103V104, productContextData: ProductContextData): ProductContext {
        // All three branches use the variation id as the product id and apply the same price rule,
        // so a change to either usually belongs in every branch.
        val context: SelfDescribing = when (version) {
            // A null price is sent as 0.0 rather than left out. A present price goes through
            // roundTo(2), like the basket total.
            ReleaseV101V103V104.VERSION_1_0_1 -> ContextProductV1_0_1(
                id = productContextData.variationId,
                price = productContextData.price?.roundTo(2) ?: 0.0,
                quantity = productContextData.quantity
            )
            ReleaseV101V103V104.VERSION_1_0_3 -> ContextProductV1_0_3(
                id = productContextData.variationId,
                price = productContextData.price?.roundTo(2) ?: 0.0,
                quantity = productContextData.quantity,
                position = productContextData.position
            )
            ReleaseV101V103V104.VERSION_1_0_4 -> ContextProductV1_0_4(
                id = productContextData.variationId,
                price = productContextData.price?.roundTo(2) ?: 0.0,
                quantity = productContextData.quantity,
                position = productContextData.position,
                productAttribute = productContextData.productAttribute
            )
        }
        return ProductContext(value = context)
    }
}
