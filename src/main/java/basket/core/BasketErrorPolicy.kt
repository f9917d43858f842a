/*
 * Classifies every basket error state as known or not known, using one exhaustive when with no
 * else branch.
 */
package basket.core

import com.renvalio.basketapi.repository.BasketError
import com.renvalio.basketapi.repository.BasketState

/**
 * Decides which [BasketError]s count as known basket errors.
 */
class BasketErrorPolicy {
    /**
     * With no else branch, adding a BasketError subtype stops compilation here until it is
     * classified. Subtypes that carry data are matched with is, and singletons by equality.
     */
    fun isKnownError(error: BasketError): Boolean = when (error) {
        // Six states count as known: empty, missing basket, mode mismatch, checkout, ready and
        // saving.
        BasketState.EmptyBasketState -> true
        is BasketState.BasketDoesNotExist -> true
        is BasketState.ModeMismatchState -> true
        BasketState.CheckoutState -> true
        BasketState.ReadyState -> true
        BasketState.SavingState -> true
        // Every state from here down counts as not known.
        BasketState.TimeoutState -> false
        BasketState.LoadingState -> false
        BasketState.EmptyState -> false
        BasketState.RetryState -> false
        is BasketState.UnknownErrorState -> false
        is BasketState.HttpError -> false
        BasketState.NotFoundState -> false
        BasketState.ExpiredState -> false
        BasketState.OfflineState -> false
        BasketState.ClosedState -> false
        BasketState.UnsupportedState -> false
        is BasketState.QuantityRestrictionViolation -> false
        BasketState.LockedState -> false
    }
}
