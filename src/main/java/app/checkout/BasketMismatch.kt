/*
 * Two singleton verification errors for a basket mismatch, overall or in price.
 */
package app.checkout

sealed class BasketMismatch: VerificationError() {
    data object MismatchedBasket: BasketMismatch()

    data object MismatchedPriceBasket: BasketMismatch()

}
