/*
 * Turns a PreOrder's offset timestamps into display texts for when delivery and collection are
 * first available and for when the pre-order cut-off falls. mapPreOrder runs two independent
 * builders. Lead times use only the first-available times. Cut-off info needs cutOffDateTimeUtc
 * and combines its date, its time and whether it falls on today's date with each first-available
 * slot. Every timestamp goes through parseEpochMillis, so an unparseable value becomes null and
 * its text is left out.
 */
package com.renvalio.menu.model.mapper

import app.data.RelativeDateFormatter
import app.linkify.FormatArg
import app.linkify.UiText
import app.menu.FirstAvailableTimeUtc
import app.menu.PreOrder
import app.resources4.StringResources2
import java.time.OffsetDateTime

class LeadTimesMapper(
    private val prettyDateFormatter: RelativeDateFormatter,
) {
    private fun formatMessage(
        id: Int,
        vararg params: String?,
    ): UiText {
        // Null parameters become empty strings so every format argument is a StringArg, and the
        // arguments keep the order of params.
        val args = params.map { FormatArg.StringArg(it.orEmpty()) }.toTypedArray()
        return UiText.fromResource(
            id,
            *args
        )
    }

    private fun isSameDay(date: String?): Boolean {
        // Compares the calendar date in the value's own offset with today's date in the system
        // default offset; a null or unparseable date is caught and counts as not the same day.
        return kotlin.runCatching {
            val currentDate = OffsetDateTime.now()
            val parseDate = OffsetDateTime.parse(date)

            currentDate.toLocalDate().isEqual(
                parseDate.toLocalDate(),
            )
        }.getOrDefault(false)
    }

    private fun buildCutOffTimeInfo(preOrder: PreOrder): CutOffTimeInfo? {
        // No cut-off timestamp means no CutOffTimeInfo at all; otherwise each service gets a
        // message only when its first-available time exists and parses.
        return preOrder.cutOffDateTimeUtc?.let {
            val prettyDate = formatPrettyDate(it)
            val prettyTime = formatPrettyTime(it)
            val isSameDay = isSameDay(it)
            val deliveryCutOffTimeSlot = preOrder.firstAvailableTimeUtc.delivery?.let(::formatPrettyTime)
            val collectionCutOffTimeSlot = preOrder.firstAvailableTimeUtc.collection?.let(::formatPrettyTime)

            CutOffTimeInfo(
                cutOffTimeDelivery = deliveryCutOffTimeSlot?.let {
                    // A same-day cut-off uses the shorter message with date and slot; otherwise
                    // the next-slot message also carries the cut-off's formatted time. A cut-off
                    // date or time that fails to parse is passed on as an empty string.
                    if (isSameDay) {
                        formatMessage(
                            id = app.resources4.StringResources2.lead_times_cutoff_delivery,
                            prettyDate,
                            it, // deliveryCutOffTimeSlot
                        )
                    } else {
                        formatMessage(
                            id = app.resources4.StringResources2.lead_times_cutoff_delivery_next_slot,
                            prettyDate,
                            prettyTime,
                            it, // deliveryCutOffTimeSlot
                        )
                    }
                },
                cutOffTimeCollection = collectionCutOffTimeSlot?.let {
                    if (isSameDay) {
                        formatMessage(
                            id = app.resources4.StringResources2.lead_times_cutoff_collection,
                            prettyDate,
                            it, // collectionCutOffTimeSlot
                        )
                    } else {
                        formatMessage(
                            id = app.resources4.StringResources2.lead_times_cutoff_collection_next_slot,
                            prettyDate,
                            prettyTime,
                            it, // collectionCutOffTimeSlot
                        )
                    }
                },
            )
        }
    }

    private fun buildLeadTimesInfo(firstAvailableTimeUtc: FirstAvailableTimeUtc): LeadTimesInfo {
        val deliveryDate = firstAvailableTimeUtc.delivery?.let(::formatPrettyDate)
        val collectionDate = firstAvailableTimeUtc.collection?.let(::formatPrettyDate)

        return LeadTimesInfo(
            deliveryLeadTime = deliveryDate?.let {
                formatMessage(
                    StringResources2.lead_times_first_available_delivery,
                    it,
                )
            },
            collectionLeadTime = collectionDate?.let {
                formatMessage(
                    StringResources2.lead_times_first_available_collection,
                    it,
                )
            },
        )
    }

    private fun formatPrettyDate(value: String): String? {
        return parseEpochMillis(value)?.let {
            prettyDateFormatter.formatTime(it)
        }
    }

    private fun formatPrettyTime(value: String): String? {
        return parseEpochMillis(value)?.let {
            prettyDateFormatter.formatRelativeDayInZone(it)
        }
    }

    /**
     * Reduces an offset timestamp to epoch milliseconds, so 1970-01-01T00:00:01Z gives 1000; any
     * parse failure yields null.
     */
    private fun parseEpochMillis(value: String) = runCatching {
        OffsetDateTime.parse(value).toInstant().toEpochMilli()
    }.getOrNull()

    fun mapPreOrder(preOrder: PreOrder): DisplayPreOrder {
        return DisplayPreOrder(
            leadTimesInfo = buildLeadTimesInfo(preOrder.firstAvailableTimeUtc),
            cutOffTimeInfo = buildCutOffTimeInfo(preOrder),
        )
    }
}
