/*
 * Turns fulfilment time slots into one UI model per calendar day, from the earliest slot date to
 * the latest, with empty days filled in. Slot start strings are parsed as offset date-times, and
 * malformed ones are logged and dropped. The remaining slots are grouped by date, and each becomes
 * either an ASAP entry or a formatted time entry.
 */
package quadara

import app.data.RelativeDateFormatter
import app.linkify.UiText
import app.logging3.DebugLog
import com.renvalio.scheduledorders.model.TimeFulfilment
import timeselection.DateTimeUiModel
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeParseException

class FulfilmentDayMapper(
    private val prettyDateFormatter: RelativeDateFormatter,
) {

    fun toDayUiModels(
        times: List<TimeFulfilment>,
        isFulfilmentAsapAvailable: Boolean,
    ): List<DateTimeUiModel> {
        if (times.isEmpty()) return emptyList()

        // 1. Parse + group
        val parsed = times.mapNotNull { fulfilment ->
            try {
                fulfilment to OffsetDateTime.parse(fulfilment.from)
            } catch (e: DateTimeParseException) {
                DebugLog.e(
                    "DateTimeUiModelMapper",
                    "Skipping malformed fulfilment time: ${fulfilment.from}",
                    e,
                )
                null
            }
        }
        if (parsed.isEmpty()) return emptyList()

        // Grouping uses the date in each string's own offset and keeps input order within a day.
        val byDate = parsed.groupBy { (_, dt) -> dt.toLocalDate() }
        val sortedDates = byDate.keys.let {
            // The non-null assertions hold because parsed is non-empty here. The loop adds every
            // day from min to max inclusive, so slots on the 1st and 3rd give three days, with the
            // 2nd having no times.
            val min = it.minOrNull()!!; val max = it.maxOrNull()!!
            var cur = min
            sortedSetOf<LocalDate>().apply { while (!cur.isAfter(max)) { add(cur); cur = cur.plusDays(1) } }
        }

        // 2. Build UI models for every date in the range, including days without times
        return sortedDates.map { date ->
            val daysTimes = byDate[date].orEmpty()
            val timeUi = daysTimes.map { (fulfilment, dt) ->
                if (times.last() == fulfilment && isFulfilmentAsapAvailable) {
                    DateTimeUiModel.TimeUiModel.AsapTimeUiModel(fulfilment.from)
                } else {
                    DateTimeUiModel.TimeUiModel.QuadaRaUiModel(
                        fulfilment.from,
                        dt.toInstant().toEpochMilli().let { millis ->
                            UiText.of(prettyDateFormatter.formatTime(millis))
                        }
                    )
                }
            }
            // The day and month labels come from the date's UTC midnight as epoch millis, while
            // the time labels use each slot's own instant.
            val epoch = date.atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli()
            DateTimeUiModel(
                day = UiText.of(prettyDateFormatter.formatShortDate(epoch)),
                month = UiText.of(prettyDateFormatter.formatDate(epoch)),
                times = timeUi
            )
        }
    }
}
