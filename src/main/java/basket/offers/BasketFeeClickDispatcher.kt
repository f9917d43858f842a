package basket.offers

import androidx.compose.runtime.internal.StabilityInferred
import app.basket.display.ChargeType

/**
 * A basic dispatcher for fee click listeners.
 * @see [BasketFeeClickListeners]
 *
 */
@StabilityInferred(parameters = 1)
object BasketFeeClickDispatcher {
    fun dispatch(
        type: ChargeType,
        name: String,
        value: String,
        basketFeeClickListeners: BasketFeeClickListeners
    ) {
        // value is the adjustment's moreInfoValue. Unknown, ShareMyBalance and WeldeTor all fall
        // to onOtherFee, which does nothing unless overridden.
        when (type) {
            ChargeType.ServiceFee -> basketFeeClickListeners.onServiceFeeInfo(name, value)
            ChargeType.BagFee -> basketFeeClickListeners.onBagFeeInfo(name, value)
            ChargeType.ItemDepositGroup -> basketFeeClickListeners.onDepositInfo(name, value)
            ChargeType.SmallOrderFee -> basketFeeClickListeners.onSmallOrderFeeInfo(name, value)
            ChargeType.Unknown -> basketFeeClickListeners.onOtherFee(name, value)
            ChargeType.ShareMyBalance -> basketFeeClickListeners.onOtherFee(name, value)
            ChargeType.WeldeTor -> basketFeeClickListeners.onOtherFee(name, value)
        }
    }
}
