package app.deal.mapper

import app.basket.AddDeal
import app.basket.AddProduct
import app.basket.DealGroup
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
    ): List<DealGroup> {
        return dealGroups.map { dealGroup ->
            DealGroup(
                dealGroupId = dealGroup.id,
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
     * deal label (its customer note) is sent as customerNotes.
     */
    fun map(deal: BasketDeal): AddDeal {
        return AddDeal(
            date = clock.instant().toString(),
            productId = deal.id,
            quantity = deal.quantity,
            dealGroups = mapDealGroups(dealGroups = deal.dealGroups),
            customerNotes = deal.label
        )
    }
}
