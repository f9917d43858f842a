/*
 * Closed set of purchase failures, holding a single unknown-error case.
 */
package app.purchase

sealed class PurchaseError {
    data object UnknownError: PurchaseError()
}
