/*
 * Groups the basket products chosen for one deal group, keyed by id.
 */
package app.domain

data class BasketDealGroup(
    val id: String,
    val products: List<BasketProduct>
)
