/*
 * Turns Paging's combined load states and the current order count into one LoadState for the order
 * history screen. Checks run in a fixed order: refresh errors first, then refresh loading, then
 * append errors, and anything else falls through to the order-count check. Error states carry an
 * errorAction lambda that takes a Context and either opens a navigator screen or runs the retry
 * callback the caller passed in.
 */
package orderhistory.ui

import android.content.Context
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState as PagingLoadState
import app.basket5.OrderApiError
import app.prileno.buttons.LoadState
import com.renvalio.orders.ui.orderhistory.OrderHistoryNavigator
import com.renvalio.ordersapi.domain.model.OrderErrorCauseException
import orders.error.OrderErrorAction

class OrderHistoryStateMapper(
    private val navigator: OrderHistoryNavigator
) {

    /**
     * A positive count gives Success. Zero or a negative count gives the NO_ORDER_HISTORY error
     * with a FIND_RESTAURANTS action. For example, 3 gives Success and 0 gives the error.
     */
    private fun createEmptyState(ordersCount: Int): LoadState {
        return if (ordersCount > 0) LoadState.Success else LoadState.Error(
            error = OrderApiError.NO_ORDER_HISTORY,
            action = OrderErrorAction.FIND_RESTAURANTS,
            errorAction = { navigateToRestaurants(it) }
        )
    }

    private fun navigateToRestaurants(controller: Context) {
        navigator.openOrderHistory(controller)
    }

    private fun navigateToSignIn(controller: Context) {
        navigator.openOrderList(controller)
    }

    /**
     * Runs the retry callback that was supplied to toUiState.
     */
    private fun invokeRetry(retryAction: () -> Unit, controller: Context) {
        retryAction.invoke()
    }

    private fun navigateToSignInFromList(controller: Context) {
        navigator.openOrderList(controller)
    }

    fun toUiState(
        combinedLoadStates: CombinedLoadStates,
        ordersCount: Int,
        isInitialLoading: Boolean,
        onRetryAction: () -> Unit
    ): LoadState {
        val refreshState = combinedLoadStates.refresh
        // Any exception that is not an OrderErrorCauseException becomes
        // ERROR_LOADING_ORDER_HISTORY_PAGE. Both not-logged-in variants collapse to the PAGE error
        // with an OK action, and every other error gets RETRY.
        if (refreshState is PagingLoadState.Error) {
            val exception = refreshState.error
            val errorType = (exception as? OrderErrorCauseException)?.orderError
                ?: OrderApiError.ERROR_LOADING_ORDER_HISTORY_PAGE

            return when (errorType) {
                OrderApiError.NOT_LOGGED_IN_ORDER_HISTORY_PAGE,
                OrderApiError.NOT_LOGGED_IN_ORDER_HISTORY_LIST -> LoadState.Error(
                    error = OrderApiError.NOT_LOGGED_IN_ORDER_HISTORY_PAGE,
                    action = OrderErrorAction.OK,
                    errorAction = {
                        navigateToSignIn(it)
                    }
                )

                else -> LoadState.Error(
                    error = errorType,
                    action = OrderErrorAction.RETRY,
                    errorAction = {
                        invokeRetry(onRetryAction, it)
                    }
                )
            }
        }
        if (refreshState is PagingLoadState.Loading) {
            // While refreshing, Loading is shown only on the initial load. Otherwise the current
            // list stands: a count of 5 gives Success, and 0 gives the no-history error.
            return if (isInitialLoading) LoadState.Loading else createEmptyState(ordersCount)
        }
        val appendState = combinedLoadStates.append
        // Append errors other than not-logged-in show no retry and fall back to the count check,
        // so a failed next page over 20 loaded orders still reports Success.
        if (appendState is PagingLoadState.Error) {
            val exception = appendState.error
            val errorType = (exception as? OrderErrorCauseException)?.orderError
                ?: OrderApiError.ERROR_LOADING_ORDER_HISTORY_PAGE

            return when (errorType) {
                OrderApiError.NOT_LOGGED_IN_ORDER_HISTORY_LIST,
                OrderApiError.NOT_LOGGED_IN_ORDER_HISTORY_PAGE -> LoadState.Error(
                    error = OrderApiError.NOT_LOGGED_IN_ORDER_HISTORY_PAGE,
                    action = OrderErrorAction.OK,
                    errorAction = {
                        navigateToSignInFromList(it)
                    }
                )

                else -> createEmptyState(ordersCount)
            }
        }
        // Compares by equality with the Loading object, and gives the same result as the final
        // fallback.
        if (appendState == PagingLoadState.Loading) {
            return createEmptyState(ordersCount)
        }
        return createEmptyState(ordersCount)
    }
}
