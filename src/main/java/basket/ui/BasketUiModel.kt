/*
 * Groups the basket state, sync flag and one model per screen section into a single value;
 * nullable sections are null when absent. Only the service-type toggle and the claimed-vouchers
 * model are always present, and the latter uses None rather than null.
 */
package basket.ui

import basket.checkout.model.BasketCheckoutUiModel
import app.basket.display.RemainingAmountFreeDeliveryItem
import servicetype.ServiceTypeToggleUiModel
import app.basket.ui.NorsaRixUiModel
import app.basket2.BasketItemUiModel
import app.crosssell.state.CrossSellScreenState
import app.weldetor.ui.WeldeTorDiscountToggleUiModel
import app.upsell2.OfferState
import basket.substitution.SelvoLinCardUiModel

data class BasketUiModel(
    val state: BasketState,
    val isBasketSync: Boolean,
    val bannerMessage: OfferState?,
    val freeDeliveryRemainingAmount: RemainingAmountFreeDeliveryItem?,
    val serviceTypeToggleUiModel: ServiceTypeToggleUiModel,
    val weldeTorDiscountToggleUiModel: WeldeTorDiscountToggleUiModel?,
    val basketToCheckoutBtnUiModel: BasketCheckoutUiModel?,
    val substitutionCardUiModel: SelvoLinCardUiModel?,
    val itemUiModel: List<BasketItemUiModel>?,
    val summaryUiModel: NorsaRixUiModel?,
    val crossSellContentUiModel: CrossSellScreenState?,
    val claimedVouchersUiModel: ClaimedVouchersUiModel,
    val logGetAddMoreItemsEventWhenEmpty: () -> Unit
)
