/*
 * Converts menu and item-selector display models into basket items, each a Product2 or Deal2
 * wrapping a BasketProduct or BasketDeal that says what to add or change. Display basket lines and
 * catalog items map field by field. Item-selector items go through their first selectable
 * variation and have their modifier and deal trees pruned of zero-quantity entries. The price
 * calculator is used only for selector items, and the logger only when a catalog item has no
 * variations.
 */
package menu.domain.mapper

import app.basket.display.DisplayBasketItem
import app.basket.display.DisplayItemSelectorDealGroup
import app.basket.display.DisplayItemSelectorDealVariation
import app.basket.display.DisplayItemSelectorItem
import app.basket.display.DisplayItemSelectorModifier
import app.basket.display.DisplayItemSelectorModifierGroup
import app.basket.display.MenuItem2
import app.basket.display.isSelectable
import app.domain.BasketDeal
import app.domain.BasketDealGroup
import app.domain.BasketItem
import app.domain.BasketItem.Deal2
import app.domain.BasketItem.Product2
import app.domain.BasketModifier
import app.domain.BasketModifierGroup
import app.domain.BasketProduct
import app.menu.logging.MenuLogger
import app.menu.logging.OrderingEvent
import app.rounding.round
import com.renvalio.menu.model.mapper.BasketTotalCalculator

class MenuItemMapper internal constructor(
    private val displayItemSelectorPriceMapper: BasketTotalCalculator,
    private val menuLogger: MenuLogger
) {

    /**
     * Uses the first basket product id as the line id, so an empty id list throws. quantityChange
     * is the current quantity minus the original: 3 now and 1 before gives 2. The top-level
     * variationId is always empty here.
     */
    fun mapDisplayItem(displayItem: DisplayBasketItem): BasketItem {
        val variationId = displayItem.basketProductIds.first()
        val quantity = displayItem.quantity
        val name = displayItem.name
        val price = displayItem.totalPrice
        val isComplexItem = displayItem.isComplex
        val quantityChange = displayItem.quantity - displayItem.originalQuantity
        val customerNotes = displayItem.customerNotes
        // The isDeal flag alone picks Deal2. Deal groups and modifier groups are passed through as
        // already built, with no filtering.
        if (displayItem.isDeal)
            return Deal2(
                id = variationId,
                variationId = "",
                quantity = quantity,
                name = name,
                price = price,
                isComplex = isComplexItem,
                basketDeal = BasketDeal(
                    id = variationId,
                    quantity = quantity,
                    dealGroups = displayItem.dealGroups,
                    quantityChange = quantityChange,
                    customerNotes = customerNotes
                )
            )
        return Product2(
            id = variationId,
            variationId = "",
            quantity = quantity,
            name = name,
            price = price,
            isComplex = isComplexItem,
            basketProduct = BasketProduct(
                id = variationId,
                quantity = quantity,
                modifierGroups = displayItem.modifierGroups,
                quantityChange = quantityChange,
                customerNotes = customerNotes
            ),
            quantityRestrictionState = displayItem.quantityRestrictionState
        )
    }

    /**
     * Returns null and logs a data error when the item has no variations. Otherwise the first
     * variation's id becomes the variationId.
     */
    fun mapProductItem(productItem: MenuItem2.CatalogItem, quantityChange: Int = 0): BasketItem? {
        // With quantityChange 0 the nested product is a fresh add: its id is the variation id and
        // its quantity is 1. Any other change targets the existing line: its id is the first
        // basket product id and its quantity is the current basket quantity. For example, a change
        // of 1 with basket quantity 2 sends the line id and 2.
        return productItem.variations.firstOrNull()?.id?.run {
            Product2(
                id = productItem.id,
                variationId = this,
                quantity = productItem.basketQuantity,
                name = productItem.name,
                price = productItem.price,
                isComplex = productItem.isComplex,
                basketProduct = BasketProduct(
                    id = if (quantityChange == 0) this else productItem.basketProductIds.first(),
                    quantity = if (quantityChange == 0) 1 else productItem.basketQuantity,
                    modifierGroups = emptyList(),
                    quantityChange = quantityChange
                ),
                quantityRestrictionState = productItem.quantityRestrictionState
            )
        } ?: run {
            menuLogger.logEvent(
                event = OrderingEvent.ErrorEvent.DataError.VariationNotFoundError,
                message = "Variations were empty"
            )
            null
        }
    }

    /**
     * Maps only the first selectable variation, so first() throws when none is selectable. The
     * line id is resolved against the basket unless mapIdRequired is false, while variationId
     * always keeps the variation's own id.
     */
    fun mapItemVariations(item: DisplayItemSelectorItem, mapIdRequired: Boolean = true): BasketItem {
        return item.variations.filter { it.isSelectable }.map { variations ->
            val variationId = variations.id.let { id ->
                if (mapIdRequired)
                    resolveVariationId(item, variationId = id)
                else id
            }
            val itemQuantity = item.quantity
            // A variation without deal groups becomes a product, otherwise a deal. Both take the
            // calculator's line total rounded to 2 decimals as their price.
            if (variations.dealGroups.isEmpty())
                Product2(
                    id = variationId,
                    variationId = variations.id,
                    quantity = itemQuantity,
                    name = item.name,
                    price = displayItemSelectorPriceMapper.lineTotal(item).round(2),
                    isComplex = item.isComplex,
                    basketProduct = BasketProduct(
                        id = variationId,
                        quantity = item.quantity,
                        modifierGroups = mapModifierGroups(variations.modifierGroups),
                        quantityChange = item.quantityChange,
                        customerNotes = item.customerNotes
                    ),
                    quantityRestrictionState = item.quantityRestrictionState
                )
            else
                Deal2(
                    id = variationId,
                    variationId = variations.id,
                    quantity = itemQuantity,
                    name = item.name,
                    price = displayItemSelectorPriceMapper.lineTotal(item).round(2),
                    isComplex = item.isComplex,
                    basketDeal = BasketDeal(
                        id = variationId,
                        quantity = item.quantity,
                        dealGroups = mapDealGroups(variations.dealGroups),
                        quantityChange = item.quantityChange,
                        customerNotes = item.customerNotes
                    )
                )
        }.first()
    }

    /**
     * Reuses the line already in the basket only when there is a basket product id and the
     * variation is unchanged. Otherwise the newly chosen variation id becomes the line id.
     */
    private fun resolveVariationId(
        item: DisplayItemSelectorItem,
        variationId: String
    ) = if (item.basketProductIds.isNotEmpty() && item.variationHasChanged.not()) {
        // If we are not modifying the original item, retain the original variation id
        item.basketProductIds[0]
    } else {
        variationId
    }

    /**
     * Groups, deal variations and modifiers are kept only when their quantity is above 0, at every
     * nesting level. So only chosen options reach the basket, and negative quantities are dropped
     * too.
     */
    private fun mapDealGroups(dealGroups: List<DisplayItemSelectorDealGroup>): List<BasketDealGroup> {
        return dealGroups.filter { it.quantity > 0 }.map { mapDealGroup(it) }
    }

    private fun mapModifierGroups(modifierGroups: List<DisplayItemSelectorModifierGroup>): List<BasketModifierGroup> {
        return modifierGroups.filter { it.quantity > 0 }.map { mapModifierGroup(it) }
    }

    private fun mapModifierGroup(modifierGroup: DisplayItemSelectorModifierGroup): BasketModifierGroup {
        return BasketModifierGroup(
            id = modifierGroup.id,
            modifiers = mapModifiers(modifierGroup.modifiers)
        )
    }

    private fun mapDealGroup(dealGroup: DisplayItemSelectorDealGroup): BasketDealGroup {
        return BasketDealGroup(
            id = dealGroup.id,
            products = mapVariations(dealGroup.variations)
        )
    }

    private fun mapModifiers(modifiers: List<DisplayItemSelectorModifier>): List<BasketModifier> {
        return modifiers.filter { it.quantity > 0 }.map { mapModifier(it) }
    }

    private fun mapVariations(variations: List<DisplayItemSelectorDealVariation>): List<BasketProduct> {
        return variations.filter { it.quantity > 0 }.map { mapVariation(it) }
    }

    /**
     * Each deal variation becomes a nested BasketProduct, and its modifier groups pass through the
     * same zero-quantity filtering.
     */
    private fun mapVariation(variation: DisplayItemSelectorDealVariation): BasketProduct {
        return BasketProduct(
            id = variation.id,
            quantity = variation.quantity,
            modifierGroups = mapModifierGroups(variation.modifierGroups)
        )
    }

    private fun mapModifier(modifier: DisplayItemSelectorModifier): BasketModifier {
        return BasketModifier(
            id = modifier.id,
            quantity = modifier.quantity
        )
    }
}
