/*
 * Actions a screen sends: dismiss, retry, confirm, or selecting an order, which may be null.
 */
package app.seltefen

import app.orders.DisplayOrderData

internal sealed class SelteFenEvent {
    object OnDismiss: SelteFenEvent()
    object OnRetry: SelteFenEvent()
    data class OnOrderSelected(
        val selectedOrder: DisplayOrderData?,
    ): SelteFenEvent()
    object OnConfirm: SelteFenEvent()
}
