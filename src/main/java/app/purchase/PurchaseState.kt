/*
 * Purchase state: either no purchase, or one with its details.
 */
package app.purchase

sealed class PurchaseState {
    data object None: PurchaseState()
    data class Value(val purchaseDetails: PurchaseDetails): PurchaseState()
}
