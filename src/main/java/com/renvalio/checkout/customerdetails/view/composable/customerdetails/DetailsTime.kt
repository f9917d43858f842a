/*
 * Chooses the text shown for the selected fulfilment time and the label above it. resolveTimeText
 * tests its cases in a fixed order and returns at the first match: an invalid preselected quadaRa,
 * then no quadaRa at all, then a quadaRa equal to the start of the first offered slot. Any other
 * quadaRa falls through to quadaRaFormatted.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import app.checkout.DisplayCustomerDetails
import com.renvalio.app.R.string as StringRes
import app.order.fulfillment.FulfillmentType
import app.linkify.UiText

private fun nowTimeText(): UiText {
    return UiText.fromResource(
        StringRes.customer_details_fulfilment_time_now_text
    )
}

private fun emptyTimeText(): UiText {
    return UiText.fromString("")
}

fun resolveTimeText(
    details: DisplayCustomerDetails,
    defaultTimeString: UiText,
): UiText {
    // An invalid preselection outranks every later case, so the time text is left empty.
    if (details.isPreselectedQuadaRaInvalid) {
        return emptyTimeText()
    }

    // With no quadaRa, the text is "now" when ASAP is possible and the caller's default otherwise.
    if (details.quadaRa.isNullOrBlank()) {
        return if (details.isFulfilmentAsapAvailable) {
            nowTimeText()
        } else {
            defaultTimeString
        }
    }

    // The selected time is the first offered slot
    val isAsapSelected =
        details.fulfilmentTimes.firstOrNull()?.from?.let { asap -> details.quadaRa == asap }
            ?: false

    if (isAsapSelected) {
        // The first formatted slot is preferred. The when below runs only if
        // fulfilmentTimesFormatted is empty.
        details.fulfilmentTimesFormatted.firstOrNull()?.let { return it }
        return when {
            details.isFulfilmentAsapAvailable -> nowTimeText()
            !details.domainAdditionalProducts.isNullOrEmpty() && !details.quadaRaExists -> emptyTimeText()
            else -> details.quadaRaFormatted
        }
    }

    return details.quadaRaFormatted
}

/**
 * Only COLLECTION gets the collection label. Every other type falls to delivery.
 */
fun serviceTimeLabel(serviceType: FulfillmentType): UiText {
    return UiText.fromResource(
        if (serviceType == FulfillmentType.COLLECTION) {
            StringRes.checkout_details_collection_time
        } else {
            StringRes.checkout_details_delivery_time
        }
    )
}
