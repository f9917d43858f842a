/*
 * Implements every fee click callback, onOtherFee included, as doing nothing, so a basket summary
 * can be rendered with listeners that never open a sheet.
 */
package basket.offers

import androidx.compose.runtime.internal.StabilityInferred
import app.basket.fees.DeliveryFeeUiModel
import app.basket4.RestaurantOfferInfo

@StabilityInferred(parameters = 1)
class NoOpBasketFeeClickListeners : BasketFeeClickListeners {
    override fun onRestaurantOfferInfo(information: RestaurantOfferInfo) {
        // noop
    }

    override fun onServiceFeeInfo(name: String, value: String) {
        // noop
    }

    override fun onBagFeeInfo(name: String, value: String) {
        // noop
    }

    override fun onSmallOrderFeeInfo(name: String, value: String) {
        // noop
    }

    override fun onOtherFee(name: String, value: String) {
        // noop
    }

    override fun onDeliveryFeeInfo(uiModel: DeliveryFeeUiModel) {
        // noop
    }

    override fun onDepositInfo(name: String, value: String) {
        // noop
    }
}
