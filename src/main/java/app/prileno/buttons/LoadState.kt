/*
 * Represents a load as one of three states; only Error carries data: message text, an
 * OrderErrorAction and a callback needing a Context.
 */
package app.prileno.buttons

import android.content.Context
import androidx.compose.runtime.Stable
import orders.error.OrderErrorAction
import rewards.labels.TextResources

sealed interface LoadState {
    data object Loading : LoadState
    data object Success : LoadState

    @Stable
    data class Error(
        val error: TextResources,
        val action: OrderErrorAction,
        val errorAction: (Context) -> Unit,
    ) : LoadState
}
