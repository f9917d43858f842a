/*
 * Carries the free items matched to their discounts together with the offer's title, description
 * and id.
 */
package app.menu.freeitem

import app.basket4.ItemDiscount
import app.domain.DomainItem

data class FreeDomainItemResolverOutput(
    val domainItemAndItemDiscountsList: List<Pair<DomainItem, ItemDiscount>>,
    val domainItemDiscountDetail: DomainItemDiscountDetail
)
