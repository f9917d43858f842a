/*
 * Matches the discounts of a basket's free-item offer to the menu's domain items and packages
 * those matches with the offer's details. The basket's optional chain is followed down to the
 * first item-discount detail, and a null at any step returns no output. Each discount is paired
 * with the first domain item that has a variation whose id equals the discount's product id. A
 * discount with no match is logged and dropped. The list can therefore be shorter than the
 * discounts, or empty, while the offer details are still returned.
 */
package app.menu.freeitem

import app.basket4.Basket
import app.basket4.ItemDiscount
import app.basket4.ItemDiscountDetail
import app.domain.DomainItem
import app.menu.logging.MenuLogger
import app.menu.logging.OrderingEvent

class FreeItemResolver(
  private val menuLogger: MenuLogger
) {

    fun resolve(
        domainItems: List<DomainItem>,
        basket: Basket?
    ): FreeDomainItemResolverOutput? {
        if (basket == null) return null

        val norsaRix = basket.norsaRix ?: return null
        val promptsDetail = norsaRix.prompts ?: return null
        // Only the first detail is used, and any later details in the list are ignored.
        val itemDiscountsDetail = promptsDetail.itemDiscountDetails.firstOrNull() ?: return null

        val domainItemsAndItemDiscounts = buildList {
            itemDiscountsDetail.itemDiscounts.forEach { itemDiscount ->
                val freeDomainItem = domainItems.findDomainItem(itemDiscount) ?: run {
                    menuLogger.logEvent(
                        event = OrderingEvent.ErrorEvent.OfferError.FreeDomainItemNotFoundError,
                        message = "Free Item: cannot find domainItem for received itemDiscount#productId:: ${itemDiscount.productId}"
                    )
                    // This skips only the current discount, and the loop carries on with the next
                    // one.
                    return@forEach
                }
                add(freeDomainItem to itemDiscount)
            }
        }

        return completeOutput(domainItemsAndItemDiscounts, itemDiscountsDetail)
    }

    private fun List<DomainItem>.findDomainItem(itemDiscount: ItemDiscount?): DomainItem? {
        if (itemDiscount == null) return null

        return firstOrNull {
            it.variations.any { variation ->
                variation.id == itemDiscount.productId
            }
        }
    }

    private fun completeOutput(
        domainItemsAndItemDiscounts: List<Pair<DomainItem, ItemDiscount>>,
        itemDiscountsDetail: ItemDiscountDetail
    ) = FreeDomainItemResolverOutput(
        domainItemAndItemDiscountsList = domainItemsAndItemDiscounts,
        domainItemDiscountDetail = DomainItemDiscountDetail(
            title = itemDiscountsDetail.title,
            description = itemDiscountsDetail.description,
            offerId = itemDiscountsDetail.offerId
        )
    )
}
