/*
 * Closed set of basket states: objects are stateless singletons, while data classes carry the
 * details a state needs, such as a mode, an HTTP code or restricted group IDs.
 */
package com.renvalio.basketapi.repository

import app.order.GroupingMode

/**
 * Sealed, so a when over BasketState must name each subclass or add an else branch to be
 * exhaustive.
 */
sealed class BasketState {
    /**
     * basketMode defaults to null when none is given.
     */
    data class BasketDoesNotExist(val basketMode: GroupingMode? = null) : BasketState()
    /**
     * The basket is of another mode (single or group) than the one asked for; basketMode is the
     * basket's own mode.
     */
    data class ModeMismatchState(val basketMode: GroupingMode?) : BasketState()
    object LoadingState : BasketState()
    object EmptyState : BasketState()
    object SavingState : BasketState()
    object CheckoutState : BasketState()
    object OfflineState : BasketState()
    object TimeoutState : BasketState()
    object RetryState : BasketState()
    class UnknownErrorState protected constructor() : BasketState() {
        val message: String
            get() = throw NullPointerException()
    }

    data class HttpError(val code: Int) : BasketState()
    object NotFoundState : BasketState()
    object ExpiredState : BasketState()
    object ClosedState : BasketState()
    object EmptyBasketState : BasketState()
    object LockedState : BasketState()
    object ReadyState : BasketState()
    data class QuantityRestrictionViolation(
        val restrictedGroupIds: List<String>
    ) : BasketState()

    object UnsupportedState : BasketState()
}
