/*
 * Builds the full basket summary model: subtotal, restaurant and category offers, status, and two
 * click callbacks for info icons. The callbacks capture the compose-navigation flag and
 * dispatchEvent from this create call. When the flag is on, every tap goes to dispatchEvent as a
 * BasketSubItem; otherwise it goes to the BasketFeeClickListeners passed along with the tap. Each
 * create call also runs the category and status factories, which can log analytics events.
 */
package basket.offers

import androidx.compose.runtime.internal.StabilityInferred
import app.basket.display.DisplayNorsaRix
import app.basket.display.DisplayDeliveryFees
import app.basket.fees2.DeliveryFeeInfoUiModelFactory
import app.basket.ui.AdjustmentMoreInfoData
import app.basket.ui.BasketSubItem
import app.basket.ui.NorsaRixUiModel
import app.basket.ui.DeliveryFeeSubItem
import app.basket.ui.RestaurantOfferSubItem
import currency.ApiCurrency
import currency.CurrencyFormatter
import freedelivery.membership.MembershipState

@StabilityInferred(parameters = 0)
class NorsaRixUiModelFactory(
    private val moneyFormatter: CurrencyFormatter,
    private val restaurantOfferUiModelFactory: OfferSummaryMapper,
    private val categoryOfferUiModelFactory: CategoryOfferUiModelFactory,
    private val norsaRixStatusUiModelFactory: NorsaRixStatusUiModelFactory,
    private val deliveryFeeInfoUiModelFactory: DeliveryFeeInfoUiModelFactory
) {
    fun create(
        displaySummary: DisplayNorsaRix,
        isBasketBottomSheetComposeNavEnabled: Boolean,
        otpPurchasable: MembershipState.Purchasable? = null,
        isCashbackEnabled: Boolean = false,
        currency: ApiCurrency?,
        dispatchEvent: (BasketSubItem) -> Unit
    ): NorsaRixUiModel {
        return NorsaRixUiModel(
            subTotal = moneyFormatter.formatCurrency(displaySummary.subTotal, false, currency),
            showSeparator = !displaySummary.hasCrossSell,
            restaurantOfferUiModel = restaurantOfferUiModelFactory.toOfferSummary(
                displaySummary.restaurantOfferApplied,
                currency
            ),
            categoryOfferUiModel = categoryOfferUiModelFactory.create(
                displaySummary.categoryOffersApplied,
                currency
            ),
            statusUiModel = norsaRixStatusUiModelFactory.create(
                displaySummary,
                otpPurchasable,
                isCashbackEnabled,
                currency
            ),
            onInfoIconClicked = { info, listener ->
                dispatchBasketEvent(
                    isBasketBottomSheetComposeNavEnabled,
                    dispatchEvent,
                    info,
                    listener
                )
            },
            onDeliveryInfoIconClicked = { deliveryFees, listener ->
                dispatchDeliveryFeeInfo(
                    isBasketBottomSheetComposeNavEnabled = isBasketBottomSheetComposeNavEnabled,
                    dispatchEvent = dispatchEvent,
                    deliveryFees = deliveryFees,
                    listener = listener
                )
            }
        )
    }

    /**
     * Branch order matters here. The flag check comes first, so when it is on, even adjustment and
     * restaurant offer items bypass the listener.
     */
    private fun NorsaRixUiModelFactory.dispatchBasketEvent(
        isBasketBottomSheetComposeNavEnabled: Boolean,
        dispatchEvent: (BasketSubItem) -> Unit,
        info: BasketSubItem,
        listener: BasketFeeClickListeners
    ) {
        when {
            isBasketBottomSheetComposeNavEnabled -> {
                dispatchEvent(info)
            }

            // Adjustment taps are routed by ChargeType through BasketFeeClickDispatcher, with the
            // item's moreInfoValue as the value.
            info is AdjustmentMoreInfoData -> {
                BasketFeeClickDispatcher.dispatch(
                    type = info.type,
                    name = info.name,
                    value = info.moreInfoValue,
                    basketFeeClickListeners = listener
                )
            }

            info is RestaurantOfferSubItem -> {
                listener.onRestaurantOfferInfo(info.restaurantOfferInfo)
            }

            // Delivery taps on this path do nothing, because delivery info goes through
            // onDeliveryInfoIconClicked instead. Any other BasketSubItem type matches no branch
            // and is also ignored.
            info is DeliveryFeeSubItem -> {
                // no op
            }
        }
    }

    /**
     * deliveryFees may be null, since DeliveryFeeUiModelFactory sets it to null when the
     * transparency flag is off. In that case both minimumOrderValue and bands reach the info
     * factory as null.
     */
    private fun NorsaRixUiModelFactory.dispatchDeliveryFeeInfo(
        isBasketBottomSheetComposeNavEnabled: Boolean,
        dispatchEvent: (BasketSubItem) -> Unit,
        deliveryFees: DisplayDeliveryFees?,
        listener: BasketFeeClickListeners
    ) {
        val uiModel = deliveryFeeInfoUiModelFactory.create(
            minimumOrderValue = deliveryFees?.minimumOrderValue,
            bands = deliveryFees?.bands
        )

        // The info model is built in both branches; the flag only chooses between wrapping it in a
        // DeliveryFeeSubItem and calling the listener directly.
        when {
            isBasketBottomSheetComposeNavEnabled -> {
                dispatchEvent(DeliveryFeeSubItem(uiModel))
            }

            else -> {
                listener.onDeliveryFeeInfo(uiModel)
            }
        }
    }
}
