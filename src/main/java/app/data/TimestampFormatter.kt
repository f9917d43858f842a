/*
 * Turns epoch-millisecond timestamps and ISO offset date-time strings into display text for a
 * given time-zone id. The locale is the app language, read from AppLocaleManager's state flow on
 * each call. toRelativeDateLabel compares the timestamp's date with the DateProvider's today to
 * pick a label: the time alone for today, a tomorrow resource wrapping the time, or else weekday,
 * day, month and time. Zone ids go through ZoneId.of, which throws for an unknown id.
 */
package app.data

import app.core.AppLocaleManager
import app.datetime2.DateProvider
import app.linkify.FormatArg
import app.linkify.UiText
import app.network.R
import java.time.Instant
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import javax.inject.Inject

class TimestampFormatter
@Inject
constructor(
    private val appLocaleManager: AppLocaleManager
) {
    fun toRelativeDateLabel(
        epochTimeAsMillis: Long,
        timezone: String,
        timer: DateProvider,
    ): UiText {
        // Today is tested before tomorrow, and any other date falls to the else branch, past dates
        // included.
        return when {
            isToday(epochTimeAsMillis, timezone, timer) -> {
                UiText.fromString(
                    text = formatTime(epochTimeAsMillis, timezone)
                )
            }

            isTomorrow(epochTimeAsMillis, timezone, timer) -> {
                UiText.fromResource(
                    id = R.string.label_tomorrow_time,
                    FormatArg.StringArg(formatTime(epochTimeAsMillis, timezone))
                )
            }

            else -> {
                UiText.fromString(
                    text = formatDayAndTime(epochTimeAsMillis, timezone)
                )
            }
        }
    }

    fun isToday(
        epochMillis: Long,
        timezone: String,
        timer: DateProvider,
    ): Boolean {
        return timer.dateFromMillis(epochMillis, timezone) == timer.todayIn(timezone)
    }

    fun isTomorrow(
        epochMillis: Long,
        timezone: String,
        timer: DateProvider,
    ): Boolean {
        return timer.dateFromMillis(epochMillis, timezone) == timer.todayIn(timezone).plusDays(1L)
    }

    fun formatTime(
        epochMiliseconds: Long,
        timezone: String,
    ): String {
        val zoneId = ZoneId.of(timezone)
        val localTime = LocalDateTime.ofInstant(Instant.ofEpochMilli(epochMiliseconds), zoneId)
        // SHORT localized style, so whether the time shows as 24-hour or AM/PM follows the locale
        // rather than a fixed pattern.
        return DateTimeFormatter.ofLocalizedTime(
            FormatStyle.SHORT
        ).withLocale(appLocaleManager.stateFlow.value.appLanguage.locale).format(localTime.toLocalTime())
    }

    private fun formatDayAndTime(
        epochMiliseconds: Long,
        timezoneId: String,
    ): String {
        val zoneId = ZoneId.of(timezoneId)
        val instant = Instant.ofEpochMilli(epochMiliseconds)

        val zonedDateTime = instant.atZone(zoneId)
        // The pattern is fixed and only the day and month names are localized, so in English a
        // Tuesday 5 March at 14:07 prints as Tue 5 Mar, 14:07.
        val formatPattern = "E d MMM, HH:mm"
        val formatter = DateTimeFormatter.ofPattern(
            formatPattern,
            appLocaleManager.stateFlow.value.appLanguage.locale
        )

        return zonedDateTime.format(formatter)
    }

    // Null input gives 0L instead of throwing, but a string without an offset makes
    // OffsetDateTime.parse throw DateTimeParseException.
    fun parseToEpochMillis(dateTimeString: String?): Long {
        return dateTimeString
            ?.let {
                OffsetDateTime.parse(dateTimeString)
            }?.toInstant()
            ?.toEpochMilli()
            ?: 0L
    }

    fun formatLongDate(
        epochMilliSeconds: Long,
        timezone: String,
    ): String {
        val localDateTime = LocalDateTime.ofInstant(
            Instant.ofEpochMilli(epochMilliSeconds),
            ZoneId.of(timezone)
        )
        return DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG)
            .withLocale(appLocaleManager.stateFlow.value.appLanguage.locale).format(localDateTime)
    }
}
