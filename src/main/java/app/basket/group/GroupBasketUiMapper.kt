/*
 * Builds the basket summary UI model for a group order, choosing between the full initiator view
 * and a reduced view for other participants. An initiator whose display basket has a summary gets
 * the model straight from NorsaRixUiModelFactory. Anyone else gets a model built here from the
 * current participant's own total and adjustments, with fees, offers and prompts left empty and
 * the click handlers set to no-ops. Null is returned when no current participant can be found.
 */
package app.basket.group

import app.basket4.ParticipantRole
import app.basket4.currentParticipant as findCurrentParticipant
import app.basket4.getRole
import app.basket.display.DisplayDeliveryFees
import app.basket.display.DisplayGroupBasket
import app.basket.ui.BasketSubItem
import app.basket.ui.NorsaRixUiModel
import app.branding2.BrandStringProvider
import basket.offers.AdjustmentUiModelFactory
import basket.offers.BasketFeeClickListeners
import basket.offers.NorsaRixUiModelFactory
import com.renvalio.menu.model.mapper.AdjustmentMapper
import currency.CurrencyFormatter

class GroupBasketUiMapper(
    private val moneyFormatter: CurrencyFormatter,
    private val displayBasketAdjustmentMapper: AdjustmentMapper,
    private val norsaRixUiModelFactory: NorsaRixUiModelFactory,
    private val adjustmentsUiModelFactory: AdjustmentUiModelFactory,
    private val variantStringPicker: BrandStringProvider,
) {
    fun createBasketUiModel(
        displayGroupBasket: DisplayGroupBasket,
        isBasketBottomSheetComposeNavEnabled: Boolean,
        isCashbackEnabled: Boolean,
        dispatchEvent: (BasketSubItem) -> Unit
    ): NorsaRixUiModel? {
        val initiatorBasket = displayGroupBasket.displayBasket.summary
        val groupSummary = displayGroupBasket.groupSummary

        // The factory-built model is used only for the initiator, and only when the display basket
        // carries a summary. An initiator without a summary falls through to the participant path
        // below.
        if (groupSummary?.getRole() == ParticipantRole.INITIATOR && initiatorBasket != null) {
            return norsaRixUiModelFactory.create(
                displaySummary = initiatorBasket,
                isBasketBottomSheetComposeNavEnabled = isBasketBottomSheetComposeNavEnabled,
                isCashbackEnabled = isCashbackEnabled,
                currency = displayGroupBasket.displayBasket.currency,
                dispatchEvent = dispatchEvent,
            )
        }

        // Adjustments come from the current participant alone. They default to an empty list when
        // there is no group summary or no matching participant.
        val adjustments = groupSummary?.findCurrentParticipant()?.adjustments.orEmpty()
        val displayAdjustments = displayBasketAdjustmentMapper.mapAdjustments(adjustments, "")
        // Without a current participant the method returns null here, after the adjustments have
        // already been mapped.
        val participant = groupSummary?.findCurrentParticipant() ?: return null

        // Subtotal and total are both formatted from the participant's basket total, without
        // truncation and in the display basket's currency. The delivery fee, offers, offer prompt
        // and separator are left out.
        return NorsaRixUiModel(
            subTotal = moneyFormatter.formatCurrency(
                value = participant.basketTotals.total,
                withTruncation = false,
                originApiCurrency = displayGroupBasket.displayBasket.currency
            ),
            showSeparator = false,
            restaurantOfferUiModel = null,
            categoryOfferUiModel = null,
            statusUiModel = NorsaRixUiModel.StatusUiModel.Complete(
                deliveryFee = null,
                adjustments = adjustmentsUiModelFactory.create(
                    displayAdjustments,
                    isCashbackEnabled = isCashbackEnabled,
                    currency = displayGroupBasket.displayBasket.currency
                ),
                offerPrompt = null,
                total = moneyFormatter.formatCurrency(
                    value = participant.basketTotals.total,
                    withTruncation = false,
                    originApiCurrency = displayGroupBasket.displayBasket.currency
                ),
                otpPurchasable = null,
                brandName = variantStringPicker.brandName,
            ),
            onInfoIconClicked = ::noopEvent,
            onDeliveryInfoIconClicked = ::noopUpdate,
        )
    }

    /**
     * No-op handlers whose signatures fit the model's click callbacks, so info and delivery-info
     * taps do nothing in the participant view.
     */
    private companion object {

        private fun noopEvent(
            subItem: BasketSubItem,
            basketFeeClickListeners: BasketFeeClickListeners
        ) = Unit
        private fun noopUpdate(
            dispatchEvent: DisplayDeliveryFees,
            basketFeeClickListeners: BasketFeeClickListeners
        ) = Unit
    }
}
