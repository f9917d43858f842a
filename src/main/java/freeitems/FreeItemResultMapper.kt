/*
 * Turns a free-item offer's resolver output into a success UI state. mapResolverOutput walks each
 * pair of domain item and item discount, builds one FreeItem with quantity 1, and wraps the list
 * with the offer's title, subtitle and offer id plus the caller's restaurant id. Each item's
 * products come from one of two paths. The first uses the discount's own modifier groups and keeps
 * only modifiers with a positive quantity. The second uses the item's first variation and
 * pre-selects the first minChoices modifiers of each group. The class holds no state beyond the
 * injected description formatter.
 */
package freeitems

import app.basket.display.CaloriesAndServings
import app.basket4.ItemDiscount
import app.basket4.ModifierGroup2.Modifier as Modifier2
import app.basket4.ModifierGroup2
import app.domain.DomainItem
import app.domain.DomainItemModifier
import app.domain.DomainItemModifierGroup
import app.domain.DomainItemVariation
import app.freeitem.FreeItemDomain
import app.freeitem.FreeItemDomain.FreeItem
import app.freeitem.FreeItemDomain.FreeItemModifier
import app.freeitem.FreeItemDomain.FreeItemModifierGroup
import app.freeitem.FreeItemDomain.FreeItemProduct
import app.freeitem.FreeItemUiState
import app.menu.InitialProductInformation
import app.menu.freeitem.FreeDomainItemResolverOutput
import app.menu.freeitem.FreeItemDescriptionFormatter

internal class FreeItemResultMapper(
    private val resolveFreeItemName: FreeItemDescriptionFormatter,
) {

    fun mapResolverOutput(
        freeDomainItemResolverOutput: FreeDomainItemResolverOutput,
        restaurantId: String,
    ): FreeItemUiState.Success {
        // The discount detail supplies only the offer-level title, subtitle and offer id; all
        // per-item data comes from the pairs below.
        val detail = freeDomainItemResolverOutput.domainItemDiscountDetail
        // Each pair yields exactly one FreeItem, so the output keeps the resolver's order and
        // count, including any duplicate pairs.
        val freeItems = freeDomainItemResolverOutput.domainItemAndItemDiscountsList.map {
            val domainItem = it.first
            val itemDiscount = it.second
            // id comes from the domain item while productId comes from the discount;
            // initialProductInformation is looked up by that productId among the item's variations
            // and is null when none matches.
            FreeItem(
                id = domainItem.id,
                productId = itemDiscount.productId,
                name = resolveFreeItemName.formatDescription(domainItem, itemDiscount),
                domainItemName = domainItem.name,
                isComplex = domainItem.isComplex,
                images = domainItem.images,
                quantity = 1,
                products = mapVariationsWithDiscounts(domainItem.variations, itemDiscount),
                caloriesAndServings = buildItemSummary(domainItem),
                initialProductInformation = findPriceForProduct(domainItem, itemDiscount.productId),
                description = domainItem.description,
            )
        }
        return FreeItemUiState.Success(
            domainFreeItem = FreeItemDomain(
                title = detail.title,
                subtitle = detail.description,
                offerId = detail.offerId,
                restaurantId = restaurantId,
                freeItems = freeItems,
            ),
        )
    }

    private fun mapVariationsWithDiscounts(
        variations: List<DomainItemVariation>,
        itemDiscount: ItemDiscount,
    ): List<FreeItemProduct> {
        val itemDiscountModifiersGroups = itemDiscount.modifiersGroups

        // A null modifiersGroups selects the default path built from the first variation; any
        // non-null list, even an empty one, is used as given and yields a single product whose id
        // is the discount's productId.
        return if (itemDiscountModifiersGroups == null) {
            // first() throws NoSuchElementException when the item has no variations, and on this
            // path the product id is that variation's id rather than the discount's productId.
            mapVariation(variations.first())
        } else {
            wrapItemDiscountGroups(itemDiscountModifiersGroups, itemDiscount.productId)
        }
    }

    /**
     * Wraps the modifier groups provided by [itemDiscountModifiersGroups] which dictate which modifiers
     * should be pre-selected in the item discount product
     */
    private fun wrapItemDiscountGroups(
        itemDiscountModifiersGroups: List<ModifierGroup2>,
        productId: String,
    ): List<FreeItemProduct> =
        listOf(
            FreeItemProduct(
                id = productId,
                modifierGroups = mapItemDiscountGroups(itemDiscountModifiersGroups),
            ),
        )

    /**
     * Builds a minimum set of modifiers satisfying the modifier group's minimum choices
     *
     * @return a list of free item modifier groups
     */
    private fun mapModifierGroups(
        modifierGroups: List<DomainItemModifierGroup>,
    ): List<FreeItemModifierGroup> =
        modifierGroups.map {
            // Groups are kept here even when no modifier is taken, unlike the discount path, which
            // drops empty groups.
            FreeItemModifierGroup(
                id = it.id,
                modifiers = takeMinimumChoices(it.modifiers, it.minChoices),
            )
        }

    /**
     * Build a set of modifiers from [modifiers] taking the first number of choices, as defined by [minimumChoices].
     */
    private fun takeMinimumChoices(
        modifiers: List<DomainItemModifier>,
        minimumChoices: Int,
    ): List<FreeItemModifier> =
        modifiers
            .filterIndexed { index, _ -> index < minimumChoices }
            .map {
                // Each taken modifier gets quantity 1; with modifiers [a, b, c, d] and minChoices
                // 2, a and b are kept, and a minChoices of zero or less keeps none.
                FreeItemModifier(
                    id = it.id,
                    quantity = 1,
                )
            }

    /**
     * Builds a minimum set of modifiers for the defined groups as defined by [itemDiscountModifiersGroups]
     */
    private fun mapItemDiscountGroups(
        itemDiscountModifiersGroups: List<ModifierGroup2>,
    ): List<FreeItemModifierGroup> =
        itemDiscountModifiersGroups
            .map {
                FreeItemModifierGroup(
                    id = it.id,
                    modifiers = mapItemDiscounts(it.modifiers),
                )
            }.filter {
                // Drops groups whose modifiers were all filtered out for a zero or negative
                // quantity, so no empty group reaches the product.
                it.modifiers.isNotEmpty()
            }

    /**
     * For each modifier present in [itemDiscountModifiers], if there is a quantity present (>0) then map it to a [FreeItemModifier]
     */
    private fun mapItemDiscounts(itemDiscountModifiers: List<Modifier2>): List<FreeItemModifier> =
        itemDiscountModifiers
            .map {
                // Quantities are copied from the discount before filtering, so quantities [2, 0,
                // 1] leave two modifiers with quantities 2 and 1.
                FreeItemModifier(
                    id = it.id,
                    quantity = it.quantity,
                )
            }.filter { it.quantity > 0 }

    /**
     * Builds a single free item product corresponding to the first variation, populated using the variation's modifier
     * groups.
     *
     * @return a list containing a single free item
     */
    private fun mapVariation(variation: DomainItemVariation): List<FreeItemProduct> =
        listOf(
            FreeItemProduct(
                id = variation.id,
                modifierGroups = mapModifierGroups(variation.modifierGroups),
            ),
        )

    /**
     * Copies the item's energy and serving fields one to one, with no conversion.
     */
    private fun buildItemSummary(item: DomainItem): CaloriesAndServings = CaloriesAndServings(
        energyContent = item.energyContent,
        numberOfServings = item.numberOfServings,
        hasVariableEnergyContent = item.hasVariableEnergyContent,
        hasVariableServings = item.hasVariableServings,
        energyUnits = item.energyUnits,
    )

    private fun findPriceForProduct(
        domainItem: DomainItem,
        productId: String,
    ): InitialProductInformation? {
        // Matches on the variation id; if several variations share that id, find returns the
        // first.
        val variation = domainItem.variations.find { it.id == productId }
        return variation?.initialProductInformation
    }
}
