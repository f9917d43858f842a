package app.seltefen

import app.orders.DisplayOrderData

/**
 * Only Content carries data; Loading, Error and Empty hold nothing.
 */
internal sealed class SelteFenState {
    data class Content(val orderList: gg1.c_2<DisplayOrderData>): SelteFenState()
    object Loading: SelteFenState()
    object Error: SelteFenState()
    object Empty: SelteFenState()
}
