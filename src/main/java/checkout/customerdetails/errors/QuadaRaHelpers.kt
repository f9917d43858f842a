/*
 * Shared fulfilment-time helpers: these format a Long time through RelativeDateFormatter, test
 * whether the default start time is a selectable entry, and choose the selected time.
 */
package checkout.customerdetails.errors

import app.checkout.DisplayQuadaRa
import app.data.RelativeDateFormatter
import app.linkify.UiText

fun formatPrettyDate(prettyDateFormatter: RelativeDateFormatter, time: Long): UiText {
    return UiText.fromString(prettyDateFormatter.formatDayWithLabels(time, false))
}

fun isDefaultTimeInRange(
    fulfilmentTimes: List<DisplayQuadaRa>,
    quadaRaDefaultFrom: String,
): Boolean {
    // This uses raw string equality. On an empty list the && stops before last(), and a default
    // equal to the final entry counts as not in range.
    return fulfilmentTimes.firstOrNull { it.from == quadaRaDefaultFrom } != null &&
        quadaRaDefaultFrom != fulfilmentTimes.last().from
}

fun selectQuadaRa(
    fulfilmentTimesDisplay: List<DisplayQuadaRa>,
    isQuadaRaExists: Boolean,
    quadaRaDefaultFrom: String,
): String {
    return if (fulfilmentTimesDisplay.isNotEmpty()) {
        // For example, entries A, B and C with default B select B, default C selects A, and an
        // empty list gives an empty string.
        if (isQuadaRaExists) quadaRaDefaultFrom else fulfilmentTimesDisplay[0].from
    } else {
        ""
    }
}
