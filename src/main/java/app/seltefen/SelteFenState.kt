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
    // the help centre screen hides the picker's sheet on this state (the older
    // dismissed picker); the layout draws nothing for it.
    object Dismissed: SelteFenState()
}
