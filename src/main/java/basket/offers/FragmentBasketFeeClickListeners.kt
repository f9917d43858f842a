/*
 * Opens a bottom sheet fragment for each fee or offer info tap, through the FragmentManager given
 * at construction. Each handler first looks up its own tag and shows a new sheet only when no
 * fragment with that tag is in the manager. Repeated taps therefore do not stack copies of one
 * sheet, while sheets of different types use different tags and can be open together.
 */
package basket.offers

import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.FragmentManager
import app.basket.fees.DeliveryFeeUiModel
import app.basket4.RestaurantOfferInfo
import com.renvalio.experiment.fullstack.ServiceFeeLegalFeature
import com.renvalio.menu.ui.basketpage.basketfees.BagFeeInfoBottomSheetFragment
import com.renvalio.menu.ui.basketpage.basketfees.BasketSmallOrderFeeInfoSheetFragment
import com.renvalio.menu.ui.basketpage.basketfees.DeliveryFeeInfoBottomSheetFragment
import com.renvalio.menu.ui.basketpage.basketfees.DepositInfoBottomSheetFragment
import com.renvalio.menu.ui.basketpage.basketfees.RestaurantOfferInfoBottomSheetFragment
import com.renvalio.menu.ui.basketpage.basketfees.ServiceFeeInfoBottomSheetFragment

@StabilityInferred(parameters = 0)
class FragmentBasketFeeClickListeners(
    private val fragmentManager: FragmentManager,
    private val serviceFeeLegalFeature: ServiceFeeLegalFeature
) : BasketFeeClickListeners {
    override fun onRestaurantOfferInfo(information: RestaurantOfferInfo) {
        if (fragmentManager.findFragmentByTag(TAG_RESTAURANT_OFFER_INFO) == null) {
            RestaurantOfferInfoBottomSheetFragment
                .newInstance(information.title, information.description)
                .show(fragmentManager, TAG_RESTAURANT_OFFER_INFO)
        }
    }

    /**
     * The legal flag is read at tap time, not at construction, so the sheet reflects the flag's
     * current state.
     */
    override fun onServiceFeeInfo(name: String, value: String) {
        if (fragmentManager.findFragmentByTag(TAG_SERVICE_FEE_INFO) == null) {
            ServiceFeeInfoBottomSheetFragment
                .newInstance(
                    name,
                    serviceFeeLegalFeature.isFeatureEnabled()
                )
                .show(fragmentManager, TAG_SERVICE_FEE_INFO)
        }
    }

    override fun onBagFeeInfo(name: String, value: String) {
        if (fragmentManager.findFragmentByTag(TAG_BAG_FEE_INFO) == null) {
            BagFeeInfoBottomSheetFragment
                .newInstance(name)
                .show(fragmentManager, TAG_BAG_FEE_INFO)
        }
    }

    /**
     * This is the sheet that receives value. For SmallOrderFee taps routed through
     * BasketFeeClickDispatcher, value is the adjustment's moreInfoValue, which
     * AdjustmentUiModelFactory fills from extraInfo.
     */
    override fun onSmallOrderFeeInfo(name: String, value: String) {
        if (fragmentManager.findFragmentByTag(TAG_SMALL_ORDER_FEE_INFO) == null) {
            BasketSmallOrderFeeInfoSheetFragment
                .newInstance(value)
                .show(fragmentManager, TAG_SMALL_ORDER_FEE_INFO)
        }
    }

    /**
     * The delivery sheet receives a whole info model rather than a name and value. When called
     * from NorsaRixUiModelFactory, that model is built from the delivery fee bands and the minimum
     * order value.
     */
    override fun onDeliveryFeeInfo(uiModel: DeliveryFeeUiModel) {
        if (fragmentManager.findFragmentByTag(TAG_DELIVERY_FEE_INFO) == null) {
            DeliveryFeeInfoBottomSheetFragment
                .newInstance(uiModel)
                .show(fragmentManager, TAG_DELIVERY_FEE_INFO)
        }
    }

    override fun onDepositInfo(name: String, value: String) {
        if (fragmentManager.findFragmentByTag(TAG_DEPOSIT_INFO) == null) {
            DepositInfoBottomSheetFragment().show(fragmentManager, TAG_DEPOSIT_INFO)
        }
    }

    /**
     * These tags are the keys the duplicate checks look up. Each sheet type needs its own tag, or
     * an open sheet of one type would stop another type from opening.
     */
    companion object {
        private const val TAG_SERVICE_FEE_INFO = "TAG_SERVICE_FEE_INFO"
        private const val TAG_BAG_FEE_INFO = "TAG_BAG_FEE_INFO"
        private const val TAG_DELIVERY_FEE_INFO = "TAG_DELIVERY_FEE_INFO"
        private const val TAG_RESTAURANT_OFFER_INFO = "TAG_RESTAURANT_OFFER_INFO"
        private const val TAG_DEPOSIT_INFO = "TAG_DEPOSIT_INFO"
        private const val TAG_SMALL_ORDER_FEE_INFO = "TAG_SMALL_ORDER_FEE_INFO"
    }
}
