package app.deal.mapper

import app.basket.AddDeal
import app.basket.AddProduct
import app.basket.DealGroup2
import app.domain.BasketDeal
import app.domain.BasketDealGroup
import app.domain.BasketProduct
import java.time.Clock

/**
 * Builds an AddDeal from a BasketDeal. Deal groups, and the products in each group, keep their
 * input order. Each product's timestamp comes from ProductMapper's own clock, not this one.
 */
internal class DealMapper(
    private val clock: Clock,
    private val addProductMapper: ProductMapper
) {

    private fun mapDealGroups(
        dealGroups: List<BasketDealGroup>
    ): List<DealGroup2> {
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

    /**
     * Instant.toString() gives an ISO-8601 UTC string ending in Z. It is read once per call. The
     * deal label is sent as clientRowId.
     */
    fun map(deal: BasketDeal): AddDeal {
        return AddDeal(
            utcOrderTimeIso8601 = clock.instant().toString(),
            id = deal.id,
            quantity = deal.quantity,
            dealGroups = mapDealGroups(dealGroups = deal.dealGroups),
            clientRowId = deal.label
        )
    }
}
