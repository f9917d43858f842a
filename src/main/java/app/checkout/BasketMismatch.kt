package app.checkout

/**
 * Sealed, so a when over BasketMismatch can cover both objects without an else branch.
 */
sealed class BasketMismatch: EstimatedCompletionMinutes() {
    data object MismatchedBasket: BasketMismatch()

    data object MismatchedPriceBasket: BasketMismatch()

}
