/*
 * Builds a BasketDealModel from a domain basket deal, stamping the deal with the clock's current
 * time. Every product in each deal group goes through the injected ProductMapper, which reads the
 * clock again for each product.
 */
package app.deal.mapper

import app.basket.AddProduct
import app.basket.BasketDealModel
import app.basket.DealGroup2
import app.basket.PriceModel
import app.domain.BasketDeal
import app.domain.BasketDealGroup
import app.domain.BasketProduct
import java.time.Clock

internal class BasketDealMapper(
    private val clock: Clock,
    private val addProductMapper: ProductMapper
) {

    private fun mapDealGroups(
        dealGroups: List<BasketDealGroup>
    ): List<DealGroup2> {
        // Group order is kept one to one, and an empty group list maps to an empty list.
        return dealGroups.map { dealGroup ->
            DealGroup2(
                id = dealGroup.id,
                products = mapProducts(dealGroup.products)
            )
        }
    }

    private fun mapProducts(
        products: List<BasketProduct>
    ): List<AddProduct> {
        return products.map { product ->
            addProductMapper.map(product = product)
        }
    }

    fun map(basketDeal: BasketDeal): BasketDealModel {
        // The label fills clientRowId, and the price model is filled from quantities:
        // quantityChange becomes oldPrice and quantity becomes newPrice.
        return BasketDealModel(
            utcOrderTimeIso8601 = clock.instant().toString(),
            id = basketDeal.id,
            clientRowId = basketDeal.label,
            price = PriceModel(
                oldPrice = basketDeal.quantityChange,
                newPrice = basketDeal.quantity
            ),
            dealGroups = mapDealGroups(dealGroups = basketDeal.dealGroups)
        )
    }
}
