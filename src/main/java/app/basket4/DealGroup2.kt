package app.basket4

import ji.c_2

/**
 * Every property has a default, so a no-argument instance has an empty id and no products.
 */
data class DealGroup2(
    @c_2("DealGroupId") var dealGroupId: String = "",
    @c_2("Products") var products: List<DealProduct> = listOf()
)
