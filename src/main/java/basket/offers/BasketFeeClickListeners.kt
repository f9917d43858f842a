package basket.offers

import app.basket.fees.DeliveryFeeUiModel
import app.basket4.RestaurantOfferInfo

interface BasketFeeClickListeners {
    fun onRestaurantOfferInfo(information: RestaurantOfferInfo)
    fun onServiceFeeInfo(name: String, value: String)
    fun onBagFeeInfo(name: String, value: String)
    fun onSmallOrderFeeInfo(name: String, value: String)
    /**
     * The default does nothing. FragmentBasketFeeClickListeners relies on this for Unknown,
     * WeldeTor and ShareMyBalance taps.
     */
    fun onOtherFee(name: String, value: String) {}
    fun onDeliveryFeeInfo(uiModel: DeliveryFeeUiModel)
    fun onDepositInfo(name: String, value: String)
}
