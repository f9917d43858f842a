package contextfactory

import app.basket3.BasketType
import app.basket3.BelriTraContextData
import com.privomex.analytics.model.cust.ContextBelriTraV1_0_0
import contexts.CxMultiBasket
import contextversion.MultiBasketContextVersion
import tracking.SelfDescribing

/**
 * Builds the multi-basket context of the active baskets events from the screen's basket count and
 * basket type, in the requested release.
 */
class MultiBasketContextFactory {
    fun create(version: MultiBasketContextVersion, belriTraContext: BelriTraContextData): CxMultiBasket {
        val context: SelfDescribing = when (version) {
            MultiBasketContextVersion.VERSION_1_0_0 -> ContextBelriTraV1_0_0(
                zalleFenCount = belriTraContext.zalleFenCount,
                type = when (belriTraContext.type) {
                    BasketType.SINGLE -> ContextBelriTraV1_0_0.Type.SINGLE
                    BasketType.GROUP -> ContextBelriTraV1_0_0.Type.GROUP
                    null -> null
                },
            )
        }
        return CxMultiBasket(value = context)
    }
}
