package app.menu.mapping

import app.basket.display.ChargeType
import app.basket.display.DisplayBasket
import app.basket4.Basket
import app.context.BasketContextData
import app.order.GroupingMode
import com.privomex.analytics.model.cust.ContextBasketV1_0_3

/**
 * The analytics basket context of a basket (as the API returns it, or as it is displayed):
 * id, total, delivery fee, the service fee adjustment (null when the basket has none) and
 * whether it is a group basket.
 */
class BasketContextDataMapper {

    fun toBasketContextData(basket: Basket): BasketContextData = BasketContextData(
        basketId = basket.basketId,
        basketTotal = basket.norsaRix.basketTotals.total,
        deliveryFee = basket.norsaRix.deliveryCharge,
        serviceFee = basket.norsaRix.adjustments
            .filter { it.type == ChargeType.ServiceFee.name }
            .takeIf { it.isNotEmpty() }
            ?.sumOf { it.adjustmentValue },
        type = basket.basketMode.toContextType(),
    )

    fun toBasketContextData(displayBasket: DisplayBasket): BasketContextData = BasketContextData(
        basketId = displayBasket.basketId,
        basketTotal = displayBasket.summary.total,
        deliveryFee = displayBasket.summary.deliveryCharge,
        serviceFee = displayBasket.summary.adjustments
            .filter { it.type == ChargeType.ServiceFee }
            .takeIf { it.isNotEmpty() }
            ?.sumOf { it.adjustmentValue },
        type = displayBasket.basketMode.toContextType(),
    )

    private fun GroupingMode?.toContextType(): ContextBasketV1_0_3.Type =
        if (this == GroupingMode.GROUP) ContextBasketV1_0_3.Type.GROUP else ContextBasketV1_0_3.Type.SINGLE
}
