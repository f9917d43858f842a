package basket.core

import com.renvalio.basketapi.repository.BasketError

/**
 * Decides which [BasketError]s count as known basket errors.
 */
internal class BasketErrorPolicy {
    /**
     * No else branch, so a new BasketError subtype will not compile until it is classified here.
     */
    fun isKnownError(error: BasketError): Boolean = when (error) {
        BasketError.EmptyBasketState -> true
        is BasketError.BasketDoesNotExist -> true
        BasketError.CheckoutState -> true
        BasketError.ReadyState -> true
        BasketError.SavingState -> true
        // Every error from here down counts as unknown.
        BasketError.TimeoutState -> false
        BasketError.LoadingState -> false
        BasketError.EmptyState -> false
        BasketError.RetryState -> false
        is BasketError.UnknownErrorState -> false
        is BasketError.HttpError -> false
        BasketError.NotFoundState -> false
        BasketError.ExpiredState -> false
        BasketError.OfflineState -> false
        BasketError.ClosedState -> false
        BasketError.UnsupportedState -> false
        is BasketError.QuantityRestrictionViolation -> false
        BasketError.LockedState -> false
    }
}
