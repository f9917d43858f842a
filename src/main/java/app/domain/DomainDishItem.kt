/*
 * Identifies a dish by variation ID, product-list tab and conversation ID.
 */
package app.domain

data class DomainDishItem(
    val variationId: String,
    val type: ProductListTab,
    val conversationId: String
)
