/*
 * Refreshes the fulfilment-time part of customer details from a SyroBex, using two feature flags
 * and two date formatters. update first maps the raw times to display items. From those items and
 * the default start time it works out four things: whether the default is a selectable entry,
 * whether the default is absent from the list, which time is selected and what label is shown.
 * These come from the helpers in QuadaRaHelpers and from the private checks below, and all results
 * are written back in a single copy.
 */
package checkout.customerdetails.errors

import api.error.SyroBex
import app.checkout.DisplayCustomerDetails
import app.checkout.DisplayQuadaRa
import app.checkout.features.CheckoutFeatures
import app.data.RelativeDateFormatter
import app.linkify.UiText
import com.renvalio.scheduledorders.model.TimeFulfilment
import rewards.accountcredit.schedule.PreorderDateFormatter

internal class FulfilmentDetailsUpdater(
    private val timeFormating: PreorderDateFormatter,
    private val prettyDateFormatter: RelativeDateFormatter,
    private val checkoutFeatures: CheckoutFeatures,
) {
    /**
     * Recomputes only the fulfilment-time fields (the times and their labels, which the time sheet
     * lists, and the selected time); everything else in displayCustomerDetails is kept by the copy.
     */
    suspend fun update(
        displayCustomerDetails: DisplayCustomerDetails,
        syroBex: SyroBex,
    ): DisplayCustomerDetails {
        val isFulfilmentTimesRedesignEnabled = checkoutFeatures.isSelectFulfillmentTimeEnabled()
        val isScheduledDeliveryTimeSelectionRedesignEnabled =
            checkoutFeatures.isScheduledDeliveryTimeSelectionRedesignEnabled()
        val fulfilmentTimesDisplay = mapFulfilmentTimes(syroBex.fulfilmentTimes)
        val quadaRaDefaultFrom = syroBex.quadaRaDefault.from
        // These two checks compare the times differently. isDefaultTimeInRange compares raw
        // strings, while hasUnlistedDefault compares instant strings, so both can be false
        // together, for example when the default is the last entry.
        val isQuadaRaExists = isDefaultTimeInRange(fulfilmentTimesDisplay, quadaRaDefaultFrom)
        val isPreselectedQuadaRaMissingFromList =
            hasUnlistedDefault(fulfilmentTimesDisplay, quadaRaDefaultFrom)
        val selectedQuadaRa = selectQuadaRa(fulfilmentTimesDisplay, isQuadaRaExists, quadaRaDefaultFrom)
        val quadaRa = buildQuadaRa(
            isPreselectedQuadaRaMissingFromList,
            isQuadaRaExists,
            quadaRaDefaultFrom,
            isScheduledDeliveryTimeSelectionRedesignEnabled,
            syroBex.isFulfilmentAsapAvailable,
            isFulfilmentTimesRedesignEnabled,
            syroBex.fulfilmentTimes,
        )
        return displayCustomerDetails.copy(
            fulfilmentTimes = fulfilmentTimesDisplay,
            fulfilmentTimesFormatted = fulfilmentTimesDisplay.map { time -> timeFormating.parseAndFormat(time.from) { formatPrettyDateOption(it) } },
            quadaRaExists = isQuadaRaExists,
            quadaRaFormatted = quadaRa,
            quadaRa = selectedQuadaRa,
            isPreselectedQuadaRaInvalid = isPreselectedQuadaRaMissingFromList,
        )
    }

    private fun hasUnlistedDefault(
        fulfilmentTimesDisplay: List<DisplayQuadaRa>,
        quadaRaDefaultFrom: String,
    ): Boolean {
        val defaultTime = timeFormating.toInstantString(quadaRaDefaultFrom) ?: return false
        val first = timeFormating.toInstantString(fulfilmentTimesDisplay.firstOrNull()?.from) ?: return false
        // If either the default or the first entry cannot be converted, the result is false, and
        // an empty list also gives false. A default equal to the first entry counts as listed.
        if (defaultTime == first) return false
        // An entry that cannot be converted maps to null, which never equals the non-null
        // defaultTime.
        return fulfilmentTimesDisplay.asSequence()
            .map { formatDisplayTime(it) }
            .none { it == defaultTime }
    }

    /**
     * The branches are checked in order, so a missing default gives an empty label whatever the
     * flags say. For example, a default that is not missing and not existing, with the scheduled
     * redesign off, ASAP unavailable and the times redesign on, labels the first raw fulfilment
     * time.
     */
    private fun buildQuadaRa(
        isMissingDefault: Boolean,
        isQuadaRaExists: Boolean,
        quadaRaDefaultFrom: String,
        isScheduledDeliveryTimeSelectionRedesignEnabled: Boolean,
        isFulfilmentAsapAvailable: Boolean,
        isFulfilmentTimesRedesignEnabled: Boolean,
        fulfilmentTimes: List<TimeFulfilment>,
    ): UiText = when {
        isMissingDefault -> UiText.fromString("")
        isQuadaRaExists -> timeFormating.parseAndFormat(quadaRaDefaultFrom) { formatPrettyDateLabel(it) }
        isScheduledDeliveryTimeSelectionRedesignEnabled -> UiText.fromString("")
        !isFulfilmentAsapAvailable && isFulfilmentTimesRedesignEnabled ->
            timeFormating.parseAndFormat(fulfilmentTimes.firstOrNull()?.from) { formatPrettyDateOption(it) }
        else -> UiText.fromString("")
    }

    private fun formatDisplayTime(displayTime: DisplayQuadaRa): String? {
        return timeFormating.toInstantString(displayTime.from)
    }

    private fun mapFulfilmentTimes(fulfilmentTimes: List<TimeFulfilment>): List<DisplayQuadaRa> {
        return fulfilmentTimes.map { timeFulfilment ->
            DisplayQuadaRa(
                from = timeFulfilment.from,
                to = timeFulfilment.to,
            )
        }
    }

    /**
     * Both this helper and formatPrettyDateOption delegate to formatPrettyDate with the same
     * formatter, so labels and options come out alike.
     */
    private fun formatPrettyDateLabel(time: Long): UiText {
        return formatPrettyDate(prettyDateFormatter, time)
    }

    private fun formatPrettyDateOption(time: Long): UiText {
        return formatPrettyDate(prettyDateFormatter, time)
    }
}
