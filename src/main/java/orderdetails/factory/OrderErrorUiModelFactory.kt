/*
 * Turns an order API error into an error UI state with a single action: the not-logged-in
 * order-details error gets an OK button that navigates to login, and every other error gets a
 * retry button that calls the supplied refresh action.
 */
package orderdetails.factory

import app.basket5.OrderApiError
import app.order.model.TopUpUiState
import app.resources.orders.OrdersStrings
import com.renvalio.orders.ui.orderdetails.OrderDetailsNavigation

internal class OrderErrorUiModelFactory(private val navigator: OrderDetailsNavigation) {

    private fun OrderApiError.isNoAccountError(): Boolean =
        this == OrderApiError.NOT_LOGGED_IN_ORDER_DETAILS

    private fun loginErrorButton() =
        TopUpUiState.Error.ActionUiModel(OrdersStrings.orders_OK, navigator::navigateToLogin)

    private fun retryErrorButton(onRetry: () -> Unit) =
        TopUpUiState.Error.ActionUiModel(OrdersStrings.orders_error_retry_button) { onRetry() }

    fun createErrorUiModel(orderErrorCause: OrderApiError, refreshOrderAction: () -> Unit) =
        if (orderErrorCause.isNoAccountError()) {
            TopUpUiState.Error(orderErrorCause, loginErrorButton())
        } else {
            TopUpUiState.Error(orderErrorCause, retryErrorButton(refreshOrderAction))
        }
}
