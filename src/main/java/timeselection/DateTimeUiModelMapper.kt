/*
 * Turns raw per-day slot lists into picker display models, formatting each date and time in the
 * given zone. Each slot's start string is parsed only to get epoch millis for formatting and is
 * kept unchanged as the value to report. Only the first raw day can gain a leading ASAP entry, and
 * only when it has slots. Days that end up with no entries are dropped, so days with 2, 0 and 1
 * slots give two models, the first holding ASAP plus two times.
 */
package timeselection

import android.os.Build
import androidx.annotation.RequiresApi

import app.data.RelativeDateFormatter
import app.linkify.UiText
import app.network.Cuisine2
import datetime.picker.RawDaySlots

import java.time.OffsetDateTime

class DateTimeUiModelMapper(private val prettyDateFormatter: RelativeDateFormatter) {
    @RequiresApi(Build.VERSION_CODES.O)
    fun toUiModels(rawDaysSlots: List<RawDaySlots>, timeZoneIdString: String): List<DateTimeUiModel> {
        val uiModelList = mutableListOf<DateTimeUiModel>()
        // ZoneId.of throws for an unknown or malformed id, so a bad zone fails the whole call.
        val requestTimeZoneId = java.time.ZoneId.of(timeZoneIdString)
        // Today is taken in the request zone, not the device zone, and stays fixed for the whole
        // loop.
        val todayDateLocal = java.time.LocalDate.now(requestTimeZoneId)

        for ((index, rawDaySlot) in rawDaysSlots.withIndex()) {
            val dayKeyLocal = rawDaySlot.dayKeyLocalDate

            val uiTimes = mutableListOf<DateTimeUiModel.TimeUiModel>()

            // For the first day, display ASAP time as the first option
            if (index == 0 && rawDaySlot.slots.isNotEmpty()) {
                val asapUiModel = DateTimeUiModel.TimeUiModel.AsapTimeUiModel(
                    quadaRa = "asap",
                )
                uiTimes.add(asapUiModel)
            }

            rawDaySlot.slots.forEach { slot ->
                val utcQuadaRa = slot.from
                // slot.from must be an ISO-8601 time with an offset, or parse throws; the raw
                // string, not the millis, is kept as quadaRa.
                val epochMilli = OffsetDateTime.parse(utcQuadaRa).toInstant().toEpochMilli()
                val formattedTime = prettyDateFormatter.formatTime(epochMilli)
                val uiTime = DateTimeUiModel.TimeUiModel.QuadaRaUiModel(
                    quadaRa = utcQuadaRa,
                    localTime = UiText.fromString(formattedTime),
                )
                uiTimes.add(uiTime)
            }

            if (uiTimes.isNotEmpty()) {
                // Midnight of the day key in the request zone, as epoch millis; the weekday value
                // below is computed the same way.
                val shortDatelocalDate = dayKeyLocal.atStartOfDay(
                    java.time.ZoneId.of(
                        timeZoneIdString,
                    ),
                ).toInstant().toEpochMilli()
                val prettyLocalDate = UiText.fromString(prettyDateFormatter.formatShortDate(shortDatelocalDate))
                val localDayEpochMilli = dayKeyLocal.atStartOfDay(java.time.ZoneId.of(timeZoneIdString)).toInstant()
                    .toEpochMilli()
                // Only the day equal to today in that zone gets the resource label; every other
                // day, including tomorrow, uses the formatted weekday.
                val localDay = if (dayKeyLocal == todayDateLocal) {
                    UiText.fromResource(Cuisine2.label_today)
                } else {
                    UiText.fromString(prettyDateFormatter.formatWeekdayDate(localDayEpochMilli))
                }
                uiModelList.add(
                    DateTimeUiModel(
                        displayLocalDate = prettyLocalDate,
                        displayLocalTimes = uiTimes,
                        displayLocalDay = localDay,
                    ),
                )
            }
        }

        return uiModelList
    }
}
