/*
 * Turns basket data into a basket analytics context for one of two schema releases. Both releases
 * share the id, the total and the two fees, and only the later one adds the order type.
 */
package app.analytics.context

import com.privomex.analytics.model.cust.ContextBasketV1_0_2
import com.privomex.analytics.model.cust.ContextBasketV1_0_3
import app.context.BasketContextData
import app.analytics.product.BasketContext
import app.analytics.product.ReleaseV102V103
import rounding.roundTo

internal class BasketContextMapper {
    fun buildBasketContext(
        version: ReleaseV102V103,
        basketContextData: BasketContextData
    ): BasketContext {
        val context = when (version) {
            // The total is passed through roundTo(2), while the delivery and service fees are
            // copied unrounded. A fee with more decimals therefore reaches the event as given.
            ReleaseV102V103.VERSION_1_0_2 -> ContextBasketV1_0_2(
                id = basketContextData.basketId,
                total = basketContextData.basketTotal.roundTo(2),
                deliveryFee = basketContextData.deliveryFee,
                serviceFee = basketContextData.serviceFee
            )
            ReleaseV102V103.VERSION_1_0_3 -> ContextBasketV1_0_3(
                id = basketContextData.basketId,
                total = basketContextData.basketTotal.roundTo(2),
                deliveryFee = basketContextData.deliveryFee,
                serviceFee = basketContextData.serviceFee,
                orderType = basketContextData.type
            )
        }
        return BasketContext(value = context)
    }
}
