/*
 * Holds the basket tray's loading state, item count and amounts.
 */
package app.domain

data class DomainBasketTray(
    val isLoading: Boolean,
    val numberOfItems: Int,
    val totalAmount: Double,
    val subtotalAmount: Double,
    val outstandingAmount: Double,
    val requiresMealItem: Boolean
)
