/*
 * Turns an order's ETA into display text. The invoke operator prefers ready-made display text on
 * the Eta. Otherwise buildTemplateText tries a minutes template chosen by the time remaining.
 * Failing that, it fills the default template with the hour and minute parsed from the ETA
 * timestamp. A null Eta, no usable template or an unparsable timestamp gives null.
 */
package app.order.display

import app.tracking2.DisplayTemplate
import app.tracking2.Eta
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException

internal class EtaTextFormatter {

    /**
     * Sorts templates by ascending threshold, so the first match is the tightest bound; sortedWith
     * is stable, so equal thresholds keep their list order.
     */
    private class TemplateComparator : Comparator<DisplayTemplate> {
        override fun compare(first: DisplayTemplate, second: DisplayTemplate): Int {
            return compareValues(
                first.upperExclusiveThresholdSeconds,
                second.upperExclusiveThresholdSeconds,
            )
        }
    }

    private fun selectTemplate(
        secondsTillDueDate: Long,
        displayTemplates: List<DisplayTemplate>?,
    ): String? {
        // Picks the template with the smallest threshold above the remaining seconds. With
        // thresholds 300 and 900, a value of 600 selects the 900 template. The result is null for
        // a null or empty list, or when no threshold is above the remaining seconds.
        return displayTemplates
            ?.takeIf { it.isNotEmpty() }
            ?.sortedWith(TemplateComparator())
            ?.firstOrNull { secondsTillDueDate < it.upperExclusiveThresholdSeconds }
            ?.template
    }

    private fun fillTimeTemplate(template: String, etaUtc: String): String? {
        return try {
            // The hour and minute come from the offset written in the string, not the device zone;
            // {mm} is zero-padded but {hh} is not, so 9 hours 5 minutes renders {hh}:{mm} as 9:05.
            val date = ZonedDateTime.parse(etaUtc, DateTimeFormatter.ISO_OFFSET_DATE_TIME)
            template
                .replace("{hh}", date.hour.toString())
                .replace("{mm}", date.minute.toString().padStart(2, '0'))
        } catch (e: DateTimeParseException) {
            null
        }
    }

    private fun buildTemplateText(eta: Eta, minutesTillDueDate: Long, etaUtc: String): String? {
        // Thresholds are in seconds, so the minutes are scaled by 60: 10 minutes is checked as 600
        // against each threshold.
        val templateMins = selectTemplate(60 * minutesTillDueDate, eta.displayTemplates)
        val templateTime = eta.displayTemplateDefault
        return when {
            // A matching minutes template wins over the default time template even when both are
            // present.
            templateMins != null -> fillMinutesTemplate(templateMins, minutesTillDueDate)
            templateTime != null -> fillTimeTemplate(templateTime, etaUtc)
            else -> null
        }
    }

    private fun fillMinutesTemplate(template: String, minutesTillDueDate: Long): String {
        return template.replace("{mm}", minutesTillDueDate.toString())
    }

    operator fun invoke(eta: Eta?, minutesTillDueDate: Long, etaUtc: String): String? = when {
        eta?.displayText != null -> eta.displayText
        eta != null -> buildTemplateText(eta, minutesTillDueDate, etaUtc)
        else -> null
    }
}
