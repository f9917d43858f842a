/*
 * Turns epoch-millisecond timestamps into display strings and UiText labels, naming a day as
 * today, yesterday or tomorrow relative to now and otherwise falling back to weekday or date
 * patterns. Each public method first calls resetCalendars to pin the reference calendars to now in
 * a chosen zone. A private helper then loads the timestamp into targetCalendar and compares it
 * with them through isSameDay. All calls share these mutable calendars, so one call must finish
 * before another starts on the same instance.
 */
package app.data

import android.content.res.Resources
import app.core.LanguageRepository
import app.linkify.FormatArg
import app.linkify.UiText
import com.renvalio.app.R.string as Cuisine2
import java.text.SimpleDateFormat
import java.time.OffsetDateTime
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class RelativeDateFormatter(
    res: Resources,
    appLocaleManager: LanguageRepository,
) {
    /**
     * Patterns built with the app language read it once here and ignore later language changes,
     * while the Locale.ROOT patterns keep numeric output the same in every language.
     */
    private val weekdayFormat: SimpleDateFormat = SimpleDateFormat("EEEE", appLocaleManager.stateFlow.value.appLanguage.locale)
    private val numericDateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.ROOT)
    private val shortDateFormat = SimpleDateFormat("d MMM", appLocaleManager.stateFlow.value.appLanguage.locale)
    private val longDateFormat = SimpleDateFormat("d MMMM", appLocaleManager.stateFlow.value.appLanguage.locale)
    private val weekdayDateTimeFormat: SimpleDateFormat = SimpleDateFormat("EEE dd MMM, HH:mm", appLocaleManager.stateFlow.value.appLanguage.locale)
    private val fullDateTimeFormat: SimpleDateFormat = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ROOT)
    private val timeFormat: SimpleDateFormat = SimpleDateFormat("HH:mm", Locale.ROOT)
    private val shortWeekdayDateFormat = SimpleDateFormat("E d MMM", appLocaleManager.stateFlow.value.appLanguage.locale)
    private val weekdayTimeFormat: SimpleDateFormat = SimpleDateFormat("EEE, HH:mm", appLocaleManager.stateFlow.value.appLanguage.locale)
    /**
     * Labels are resolved once; the three time labels are templates that receive an HH:mm string
     * through String.format.
     */
    private val todayLabel = res.getString(Cuisine2.label_today)
    private val tomorrowLabel = res.getString(Cuisine2.label_tomorrow)
    private val yesterdayLabel = res.getString(Cuisine2.label_yesterday)
    private val tomorrowTimeLabel = res.getString(Cuisine2.label_tomorrow_time)
    private val todayTimeLabel = res.getString(Cuisine2.label_today_time)
    private val yesterdayTimeLabel = res.getString(Cuisine2.label_yesterday_time)
    /**
     * targetCalendar holds the timestamp under test and the other calendars hold days around now,
     * all of them rewritten by resetCalendars on each call.
     */
    private val targetCalendar = Calendar.getInstance()
    private val yesterdayCalendar = Calendar.getInstance()
    private val todayCalendar = Calendar.getInstance()
    private val tomorrowCalendar = Calendar.getInstance()
    private val twoDaysAgoCalendar = Calendar.getInstance()
    private val weekAgoCalendar = Calendar.getInstance()

    /**
     * The result comes from shortDateFormat alone, in that formatter's own zone; the reference
     * calendars do not affect it.
     */
    fun formatShortDate(timestamp: Long): String =
        shortDateFormat
            .also { resetCalendars(TimeZone.getDefault()) }
            .format(timestamp)

    /**
     * Expects an ISO-8601 date-time with an offset; any parse or formatting exception yields null
     * instead of propagating.
     */
    fun formatFulfillmentTime(fulfillmentTime: String): String? = try {
        OffsetDateTime
            .parse(fulfillmentTime)
            .toInstant()
            .toEpochMilli()
            .let { formatTimeOrWeekday(it) }
    } catch (e: Exception) {
        null
    }

    /**
     * An unknown zone ID makes TimeZone.getTimeZone return GMT, so day matching then happens in
     * GMT, while the fallback date still uses numericDateFormat's zone.
     */
    fun formatDateInZone(timestamp: Long, timeZone: String): String {
        resetCalendars(TimeZone.getTimeZone(timeZone))
        return formatDateLabel(timestamp, true)
    }

    /**
     * The yesterday label appears when either flag is true.
     */
    fun formatDayWithLabels(timestamp: Long, showTodayLabel: Boolean = true, showTomorrowLabel: Boolean = true): String {
        resetCalendars(TimeZone.getDefault())
        return formatTimeWithLabels(timestamp, showTodayLabel, showTomorrowLabel)
    }

    /**
     * The three Int arguments are string resource IDs; the dated one receives the day and full
     * month name as its argument.
     */
    fun buildDateLabelInZone(timestamp: Long, timeZone: String, todayLabel: Int, yesterdayLabel: Int, withDateLabel: Int): UiText {
        resetCalendars(TimeZone.getTimeZone(timeZone))
        return buildDateLabel(timestamp, todayLabel, yesterdayLabel, withDateLabel)
    }

    /**
     * A null zone falls back to the device default; the text itself comes from
     * shortWeekdayDateFormat and its own zone.
     */
    fun formatWeekdayDate(timestamp: Long, timeZone: String? = null): String =
        resetCalendars(TimeZone.getTimeZone(timeZone ?: TimeZone.getDefault().id))
            .let { shortWeekdayDateFormat.format(timestamp) }

    fun formatTime(timestamp: Long): String =
        resetCalendars(TimeZone.getDefault())
            .let { targetCalendar.timeInMillis = timestamp }
            .let { timeFormat.format(targetCalendar.time) }

    fun formatRelativeDayInZone(timestamp: Long): String =
        resetCalendars(TimeZone.getDefault())
            .let { formatRelativeDay(timestamp) }

    /**
     * Only these five formatters follow the new zone; the other four keep the zone in force when
     * they were created, and day matching uses whatever zone resetCalendars receives.
     */
    fun applyTimeZone(timeZoneId: String) {
        val timeZone = TimeZone.getTimeZone(timeZoneId)
        weekdayFormat.timeZone = timeZone
        numericDateFormat.timeZone = timeZone
        longDateFormat.timeZone = timeZone
        fullDateTimeFormat.timeZone = timeZone
        timeFormat.timeZone = timeZone
    }

    private fun formatTimeOrWeekday(timestamp: Long): String {
        resetCalendars(TimeZone.getDefault())
        targetCalendar.timeInMillis = timestamp
        // Today reads as the today label, a comma and HH:mm; any other day shows abbreviated
        // weekday and time.
        return if (isSameDay(todayCalendar, targetCalendar)) "${this.todayLabel}, ${timeFormat.format(timestamp)}" else weekdayTimeFormat.format(timestamp)
    }

    private fun formatDateLabel(timestamp: Long, showToday: Boolean): String {
        targetCalendar.timeInMillis = timestamp
        return when {
            // With showToday false, a timestamp from today yields an empty string.
            isSameDay(todayCalendar, targetCalendar) -> if (showToday) todayLabel else ""
            isSameDay(yesterdayCalendar, targetCalendar) -> yesterdayLabel
            isSameDay(tomorrowCalendar, targetCalendar) -> tomorrowLabel
            else -> numericDateFormat.format(timestamp)
        }
    }

    private fun formatTimeWithLabels(timestamp: Long, showTodayLabel: Boolean, showTomorrowLabel: Boolean): String {
        targetCalendar.timeInMillis = timestamp
        return when {
            isSameDay(todayCalendar, targetCalendar) -> {
                if (showTodayLabel) {
                    String.format(todayTimeLabel, timeFormat.format(timestamp))
                } else {
                    timeFormat.format(timestamp)
                }
            }
            isSameDay(yesterdayCalendar, targetCalendar) -> {
                // Yesterday has no flag of its own: showTodayLabel=false with
                // showTomorrowLabel=true still labels yesterday, and only both false gives the
                // bare time.
                if (showTodayLabel || showTomorrowLabel) {
                    String.format(yesterdayTimeLabel, timeFormat.format(timestamp))
                } else {
                    timeFormat.format(timestamp)
                }
            }
            isSameDay(tomorrowCalendar, targetCalendar) -> {
                if (showTomorrowLabel) {
                    String.format(tomorrowTimeLabel, timeFormat.format(timestamp))
                } else {
                    timeFormat.format(timestamp)
                }
            }
            else -> weekdayDateTimeFormat.format(timestamp)
        }
    }

    private fun buildDateLabel(timestamp: Long, todayLabelText: Int, yesterdayLabelText: Int, withDateLabel: Int): UiText {
        targetCalendar.timeInMillis = timestamp
        // There is no tomorrow case here, so tomorrow falls through to the dated resource.
        return when {
            isSameDay(todayCalendar, targetCalendar) -> UiText.fromResource(todayLabelText)
            isSameDay(yesterdayCalendar, targetCalendar) -> UiText.fromResource(yesterdayLabelText)
            else -> UiText.fromResource(withDateLabel, FormatArg.StringArg(longDateFormat.format(timestamp)))
        }
    }

    private fun formatRelativeDay(timestamp: Long): String {
        targetCalendar.timeInMillis = timestamp
        return when {
            isSameDay(todayCalendar, targetCalendar) -> todayLabel
            isSameDay(yesterdayCalendar, targetCalendar) -> yesterdayLabel
            else -> weekdayFormat.format(timestamp)
        }
    }

    /**
     * Each field is read in its calendar's own zone; resetCalendars gives targetCalendar the
     * references' zone, and setting timeInMillis afterwards keeps it. Time of day is ignored, so
     * the uncleared tomorrowCalendar still matches.
     */
    private fun isSameDay(calendar: Calendar, other: Calendar): Boolean {
        return calendar.get(Calendar.YEAR) == other.get(Calendar.YEAR) &&
                calendar.get(Calendar.MONTH) == other.get(Calendar.MONTH) &&
                calendar.get(Calendar.DAY_OF_MONTH) == other.get(Calendar.DAY_OF_MONTH)
    }

    /**
     * Moves the calendar to midnight of its current day in its own zone, before the day shifts are
     * applied.
     */
    private fun clearTimeOfDay(cal: Calendar) {
        cal.set(Calendar.HOUR_OF_DAY, 0)
        cal.set(Calendar.MINUTE, 0)
        cal.set(Calendar.SECOND, 0)
        cal.set(Calendar.MILLISECOND, 0)
    }

    // Moves every reference calendar to the current time in the given zone, then shifts them to their relative days.
    private fun resetCalendars(timeZone: TimeZone) {
        val now = System.currentTimeMillis()
        targetCalendar.timeInMillis = now
        // The instant is set before the zone; Calendar keeps the instant and recomputes its fields
        // in the new zone.
        targetCalendar.timeZone = timeZone
        todayCalendar.timeInMillis = now
        todayCalendar.timeZone = timeZone
        tomorrowCalendar.timeInMillis = now
        tomorrowCalendar.timeZone = timeZone
        yesterdayCalendar.timeInMillis = now
        yesterdayCalendar.timeZone = timeZone
        twoDaysAgoCalendar.timeInMillis = now
        twoDaysAgoCalendar.timeZone = timeZone
        weekAgoCalendar.timeInMillis = now
        weekAgoCalendar.timeZone = timeZone
        clearTimeOfDay(todayCalendar)
        clearTimeOfDay(yesterdayCalendar)
        clearTimeOfDay(twoDaysAgoCalendar)
        clearTimeOfDay(weekAgoCalendar)
        // Adding to DAY_OF_MONTH carries into month and year, so on the first of a month yesterday
        // becomes the last day of the previous month.
        yesterdayCalendar.add(Calendar.DAY_OF_MONTH, -1)
        tomorrowCalendar.add(Calendar.DAY_OF_MONTH, 1)
        twoDaysAgoCalendar.add(Calendar.DAY_OF_MONTH, -2)
        weekAgoCalendar.add(Calendar.DAY_OF_MONTH, -7)
    }
}
