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
        BasketError.EmptyBasketError -> true
        is BasketError.BasketDoesNotExist -> true
        BasketError.CheckoutError -> true
        BasketError.ReadyError -> true
        BasketError.SavingError -> true
        // Every error from here down counts as unknown.
        BasketError.TimeoutError -> false
        BasketError.LoadingError -> false
        BasketError.EmptyError -> false
        BasketError.RetryError -> false
        is BasketError.UnknownError -> false
        is BasketError.HttpError -> false
        BasketError.NotFoundError -> false
        BasketError.BasketExpiredError -> false
        BasketError.OfflineError -> false
        BasketError.ClosedError -> false
        BasketError.UnsupportedError -> false
        is BasketError.QuantityOutOfRangeError -> false
        is BasketError.BasketLockedError -> false
    }
}
