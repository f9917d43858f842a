package app.basket4

import ji.c_2

/**
 * Every field defaults to empty, so an unset offerId is an empty string, not null.
 */
data class ItemDiscountDetail(
    @c_2("ItemDiscounts") var itemDiscounts: List<ItemDiscount> = emptyList(),
    @c_2("Title") var title: String = "",
    @c_2("Header") var header: String = "",
    @c_2("Description") var description: String = "",
    @c_2("OfferId") var offerId: String = ""
)
