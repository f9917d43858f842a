package app.seltefen

import app.orders.DisplayOrderData
import kotlinx.collections.immutable.ImmutableList

/**
 * Only Content carries data; Loading, Error and Empty hold nothing.
 */
internal sealed class SelteFenState {
    data class Content(val orderList: ImmutableList<DisplayOrderData>): SelteFenState()
    object Loading: SelteFenState()
    object Error: SelteFenState()
    object Empty: SelteFenState()
}
