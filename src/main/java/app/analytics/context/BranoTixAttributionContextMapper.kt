/*
 * Combines the auction id from attribution data with a product's variation id and position into an
 * attribution context. The context is always tagged as a product entity from one fixed provider
 * constant.
 */
package app.analytics.context

import com.privomex.analytics.model.vent.branotix.ContextBranoTixAttributionV2_0_0
import app.context.ProductContextData
import app.context.BranoTixContextData
import app.analytics.product.BranoTixContext

class BranoTixAttributionContextMapper {
    fun buildBranoTixAttributionContext(
        branoTixContextData: BranoTixContextData,
        productContextData: ProductContextData,
    ): BranoTixContext {
        // The entity id is the product's variation id, not a product id, and the position is
        // copied unchanged.
        val context = ContextBranoTixAttributionV2_0_0(
            auctionId = branoTixContextData.auctionId,
            entityId = productContextData.variationId,
            position = productContextData.position,
            entityType = ContextBranoTixAttributionV2_0_0.EntityType.PRODUCT,
            provider = ContextBranoTixAttributionV2_0_0.Provider.TOPSORT,
        )

        return BranoTixContext(
            value = context,
        )
    }

}
