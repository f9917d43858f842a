/*
 * Models a top-up as loading, success or error; an error pairs its OrderApiError cause with one
 * labelled action whose callback needs a Context supplied by the caller.
 */
package app.order.model

import android.content.Context
import androidx.compose.runtime.Stable
import app.basket5.OrderApiError

@Stable
sealed interface TopUpUiState {
    data object Loading : TopUpUiState

    data object Success : TopUpUiState

    data class Error(
        val errorCause: OrderApiError,
        val action: ActionUiModel,
    ) : TopUpUiState {
        @Stable
        data class ActionUiModel(
            val label: Int,
            val action: (Context) -> Unit,
        )
    }
}
