/*
 * Builds fixed sample data for the basket summary and its parts, and renders it through composable
 * lambdas held as object fields. Three small lambdas each render one line (category offer, offer
 * prompt and adjustment fee) from literal strings. norsaRixLambda instead assembles a full
 * NorsaRixUiModel from nested offer, delivery fee and Complete status models and passes it to
 * NorsaRix. The private functions with empty bodies are passed by method reference as callbacks,
 * so their parameter lists must match the callback types the models and composables expect.
 */
package com.renvalio.menu.ui.basketpage.norsarix.composable

import androidx.compose.runtime.Composable
import basket.offers.BasketFeeClickListeners
import basket.offers.NoOpBasketFeeClickListeners
import app.basket.ui.BasketSubItem
import app.basket.ui.NorsaRixUiModel
import app.basket.ui.NorsaRixUiModel.AdjustmentUiModel
import app.basket.ui.NorsaRixUiModel.CategoryOfferUiModel
import app.basket.ui.NorsaRixUiModel.DeliveryFeeUiModel
import app.basket.ui.NorsaRixUiModel.RestaurantOfferUiModel
import app.basket.ui.NorsaRixUiModel.StatusUiModel.Complete
import app.basket.display.DisplayDeliveryFees
import freedelivery.membership.MembershipState
import app.basket4.RestaurantOfferInfo
import menuresources.R
import app.linkify.FormatArg
import app.linkify.UiText

/**
 * Holds the composable lambdas of the basket summary previews as singletons, so the same
 * instances are reused across compositions.
 */
object NorsaRixSingletonsKt {
    // No-op handlers for the preview callbacks.
    private fun noOpSummaryAction(state: BasketSubItem, listeners: BasketFeeClickListeners) {}

    /**
     * Parameter types must match the onDeliveryInfoIconClicked callback for the method reference to
     * compile (the running model's delivery fees).
     */
    private fun noOpBasketAction(state: DisplayDeliveryFees, listeners: BasketFeeClickListeners) {}

    /**
     * Passed as onAdjustmentClick, so it takes no arguments.
     */
    private fun noOpAdjustmentClick() {}

    /**
     * Referenced as onMembershipDiscountClicked of NorsaRix, so it takes only the Purchasable
     * membership state.
     */
    private fun noOpDiscountAction(state: MembershipState.Purchasable) {}

    /**
     * Renders one category offer line whose only set field is the discount string "£2.65".
     */
    val priceLambda: @Composable () -> Unit =
        {
            val categoryOfferLine = CategoryOfferUiModel(discountApplied = "£2.65")
            renderCategoryOfferLine(categoryOfferLine = categoryOfferLine)
        }

    /**
     * The offer text goes in as a plain string, not as a resource.
     */
    val offerLambda: @Composable () -> Unit =
        {
            val offer = "This an offer"
            renderOfferPrompt(formattedOffer = offer)
        }

    /**
     * Adjustment line marked as a fee increase, with linkify null.
     */
    val adjustmentLambda: @Composable () -> Unit =
        {
            renderAdjustmentFeeLine(
                title = "Adjustment name",
                subtitle = "£2.00",
                isIncreaseFee = true,
                linkify = null,
                onAdjustmentClick = ::noOpAdjustmentClick,
            )
        }

    /**
     * Full summary sample with a subtotal of £8.00, a total of £10.00, a £0 delivery charge marked
     * exclusive, an empty adjustment list and no offer prompt or purchasable membership. The
     * restaurant offer label is a string resource formatted with "20". Every callback is one of
     * the empty private functions or NoOpBasketFeeClickListeners.
     */
    val norsaRixLambda: @Composable () -> Unit =
        {
            val offerLabel = UiText.resource(R.string.basket_summary_discount, FormatArg.StringArg("20"))
            val offerInfo =
                RestaurantOfferInfo(
                    title = "Offer Info title",
                    description = "This is some information about the offer.",
                )
            val restaurantOfferModel =
                RestaurantOfferUiModel(
                    name = offerLabel,
                    discountApplied = "£3",
                    isExclusiveOffer = false,
                    information = offerInfo,
                )
            val offerLine2Model = CategoryOfferUiModel(discountApplied = "£2.65")

            val deliveryFee1Model =
                DeliveryFeeUiModel(
                    deliveryCharge = "£0",
                    deliveryFees = null,
                    isExclusiveOffer = true,
                    isBriroTix = false,
                )

            val adjustmentFees = emptyList<AdjustmentUiModel>()
            val status =
                Complete(
                    deliveryFee = deliveryFee1Model,
                    adjustments = adjustmentFees,
                    offerPrompt = null,
                    total = "£10.00",
                    otpPurchasable = null,
                    brandName = "Example+",
                )
            val summary =
                NorsaRixUiModel(
                    subTotal = "£8.00",
                    showSeparator = false,
                    restaurantOfferUiModel = restaurantOfferModel,
                    categoryOfferUiModel = offerLine2Model,
                    statusUiModel = status,
                    onInfoIconClicked = ::noOpSummaryAction,
                    onDeliveryInfoIconClicked = ::noOpBasketAction,
                )

            val basketFeeClickListeners = NoOpBasketFeeClickListeners()

            NorsaRix(
                norsaRixUiModel = summary,
                basketFeeClickListeners = basketFeeClickListeners,
                onMembershipDiscountClicked = ::noOpDiscountAction,
            )
        }
}
