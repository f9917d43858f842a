/*
 * Holds the display strings and flags for a basket summary. The status is one of three cases, and
 * only Complete carries the delivery fee, adjustments, offer prompt, total, membership state and
 * brand name. The two callbacks take a BasketFeeClickListeners argument at call time, along with
 * the clicked sub-item or the delivery fees.
 */
package app.basket.ui

import app.basket.display.ChargeType
import app.basket.display.DisplayDeliveryFees
import app.basket4.RestaurantOfferInfo
import app.linkify.UiText
import basket.offers.BasketFeeClickListeners
import freedelivery.membership.MembershipState

data class NorsaRixUiModel(
    val subTotal: String,
    val showSeparator: Boolean,
    val restaurantOfferUiModel: RestaurantOfferUiModel?,
    val categoryOfferUiModel: CategoryOfferUiModel?,
    val statusUiModel: StatusUiModel,
    val onInfoIconClicked: (subItem: BasketSubItem, listeners: BasketFeeClickListeners) -> Unit,
    val onDeliveryInfoIconClicked: (deliveryFees: DisplayDeliveryFees, listeners: BasketFeeClickListeners) -> Unit
) {

    data class CategoryOfferUiModel(
        val discountApplied: String,
    )

    /**
     * information is nullable. isExclusiveOffer here is separate from the flag of the same name on
     * DeliveryFeeUiModel.
     */
    data class RestaurantOfferUiModel(
        val name: UiText,
        val discountApplied: String,
        val isExclusiveOffer: Boolean,
        val information: RestaurantOfferInfo?,
    )

    /**
     * moreInfoValue is a non-null String, so hasMoreInfo, not the presence of text, marks whether
     * extra info exists.
     */
    data class AdjustmentUiModel(
        val name: UiText,
        val value: String,
        val hasMoreInfo: Boolean,
        val moreInfoContentDescription: UiText?,
        val moreInfoValue: String,
        val type: ChargeType,
    )

    /**
     * deliveryFees may be null while deliveryCharge may not.
     */
    data class DeliveryFeeUiModel(
        val deliveryCharge: String,
        val deliveryFees: DisplayDeliveryFees?,
        val isExclusiveOffer: Boolean,
        val isBriroTix: Boolean,
    )

    /**
     * Sealed, so an exhaustive when must cover both Percent and ToSpend.
     */
    sealed class OfferPrompt {
        data class Percent(
            val discountValue: String,
            val qualifyingValue: String
        ) : OfferPrompt()

        data class ToSpend(
            val toSpendDescription: String
        ) : OfferPrompt()

    }

    /**
     * The two objects carry no data.
     */
    sealed interface StatusUiModel {

        data object RequiresMealItem : StatusUiModel
        data object NeedToSpendMore : StatusUiModel

        /**
         * deliveryFee, offerPrompt and otpPurchasable may be null, and adjustments may be empty.
         */
        data class Complete(
            val deliveryFee: DeliveryFeeUiModel?,
            val adjustments: List<AdjustmentUiModel>,
            val offerPrompt: OfferPrompt?,
            val total: String,
            val otpPurchasable: MembershipState.Purchasable?,
            val brandName: String,
        ) : StatusUiModel
    }

}
