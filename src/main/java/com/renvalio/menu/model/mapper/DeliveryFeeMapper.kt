/*
 * Turns optional delivery fees and the fulfilment method into the texts and free flag shown as
 * delivery info. toDeliveryInfo handles missing fees itself. Otherwise it gets the fee text, label
 * and free flag from deliveryFeeDisplay, and the minimum order amount and label from
 * minOrderDisplay, then packs both into one DisplayDeliveryInfoText. Money values go through the
 * injected CurrencyFormatter with truncation turned on, and empty texts stand for values that are
 * not shown.
 */
package com.renvalio.menu.model.mapper

import androidx.compose.runtime.internal.StabilityInferred
import app.basket.display.DisplayDeliveryFees
import app.basket.display.DisplayDeliveryInfoText
import app.domain.FulfilmentMethod
import app.linkify.FormatArg
import app.linkify.UiText
import app.resources4.StringResources2 as StringResources
import currency.CurrencyFormatter

/**
 * Builds display delivery info ([DisplayDeliveryInfoText]) from display delivery fees.
 */
@StabilityInferred(parameters = 0)
public class DeliveryFeeMapper(
    private val moneyFormatter: CurrencyFormatter,
) {

    /**
     * Every one of the five fields is always filled; where nothing applies, the field holds an
     * empty text rather than null.
     */
    public fun toDeliveryInfo(
        deliveryFees: DisplayDeliveryFees?,
        serviceType: FulfilmentMethod,
    ): DisplayDeliveryInfoText {
        if (deliveryFees == null) {
            // With no fee data, DELIVERY still gets the delivery-available and no-minimum-order
            // labels with empty values, while any other method gets only empty texts.
            if (serviceType == FulfilmentMethod.DELIVERY) {
                return DisplayDeliveryInfoText(
                    deliveryFee = UiText.text(""),
                    deliveryFeeLabel = UiText.resource(StringResources.delivery_available),
                    minimumOrder = UiText.text(""),
                    minimumOrderLabel = UiText.resource(StringResources.no_min_order),
                    isFree = false,
                )
            }
            return DisplayDeliveryInfoText(
                deliveryFee = UiText.text(""),
                deliveryFeeLabel = UiText.text(""),
                minimumOrder = UiText.text(""),
                minimumOrderLabel = UiText.text(""),
                isFree = false,
            )
        }

        // Only reached with non-null fees; the fee part and the minimum-order part are worked out
        // separately and follow different service-type rules.
        val (deliveryText, freeDelivery, displayFeeCrossedOut) = deliveryFeeDisplay(deliveryFees, serviceType)
        val (spend: UiText, minimum: UiText) = minOrderDisplay(deliveryFees, serviceType)
        return DisplayDeliveryInfoText(
            deliveryFee = deliveryText,
            deliveryFeeLabel = freeDelivery,
            minimumOrder = spend,
            minimumOrderLabel = minimum,
            isFree = displayFeeCrossedOut,
        )
    }

    /**
     * Picks the fee text, label and free flag in branch order. An empty fee list, or a single fee
     * of exactly 0.0, falls through to the final branch, which shows the free-delivery label and
     * sets isFree.
     */
    private fun deliveryFeeDisplay(
        deliveryFees: DisplayDeliveryFees,
        serviceType: FulfilmentMethod,
    ): FeeResult =
        when {
            // Any method other than DELIVERY shows no fee at all, whatever the list holds.
            serviceType != FulfilmentMethod.DELIVERY -> FeeResult(fee = UiText.text(""), label = UiText.text(""), isFree = false)
            // A single non-zero fee is shown as one amount; for example, [2.5] gives the formatted
            // 2.5 under the delivery label.
            deliveryFees.fees.size == 1 && deliveryFees.fees[0] != 0.0 ->
                FeeResult(
                    fee = moneyFormatter.formatResult(
                        value = deliveryFees.fees[0],
                        withTruncation = true,
                    ),
                    label = UiText.resource(StringResources.delivery),
                    isFree = false,
                )

            // Two or more fees give a range built from the first and last entries. For example,
            // [1.0, 2.0, 3.5] shows 1.0 to 3.5, so middle values are ignored and the list order
            // decides the two ends.
            deliveryFees.fees.size > 1 -> {
                val firstFee = deliveryFees.fees.firstOrNull() ?: 0.0
                val lastFee = deliveryFees.fees.lastOrNull() ?: 0.0
                FeeResult(
                    fee = UiText.resource(
                        StringResources.delivery_fee_range_status_with_space,
                        FormatArg.StringArg(moneyFormatter.formatWithTruncation(firstFee, true)),
                        FormatArg.StringArg(moneyFormatter.formatWithTruncation(lastFee, true)),
                    ),
                    label = UiText.resource(StringResources.delivery),
                    isFree = false,
                )
            }

            else -> FeeResult(
                fee = UiText.text(""),
                label = UiText.resource(StringResources.free_delivery),
                isFree = true,
            )
        }

    /**
     * Only COLLECTION is blanked here, so a method that is neither COLLECTION nor DELIVERY still
     * shows a non-zero minimum. A minimum of exactly 0.0 shows the no-minimum label instead of an
     * amount.
     */
    private fun minOrderDisplay(
        deliveryFees: DisplayDeliveryFees,
        serviceType: FulfilmentMethod,
    ): Pair<UiText, UiText> =
        if (serviceType == FulfilmentMethod.COLLECTION || deliveryFees.minimumOrderValue == 0.0) {
            Pair(UiText.text(""), UiText.resource(StringResources.no_min_order))
        } else {
            // The first element is the formatted amount and the second is its label, matching the
            // order in which toDeliveryInfo destructures the pair.
            Pair(
                moneyFormatter.formatResult(deliveryFees.minimumOrderValue, true),
                UiText.resource(StringResources.min_order),
            )
        }
}
