/*
 * Renders a list of daily opening hours as a vertical column. OpeningTimes turns each
 * DailyOpeningInfo's dayName into a localized weekday label and draws one DayOpeningInfo row per
 * entry, with dividers between rows. Each row puts the label on the left and a column of time
 * lines on the right. Each line is drawn by DayOpeningTimes, which takes its style from
 * timeFontStyle and its colour from timeColor, both keyed on isToday. Nothing is stored; every
 * value comes from the list passed in.
 */
package restaurantinfo.ui.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.content.Weekday
import app.rating.state.DailyOpeningInfo
import app.rating.state.OpeningTimeSlot
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import com.privomex.pie2.components.BadgeShape
import com.privomex.pie2.components.PieDivider
import com.privomex.pie2.components.SkeletonColor
import com.privomex.pie2.components.skeleton
import restaurantinfo.R

@Composable
fun DayOpeningInfo(
    day: String,
    dayInfo: DailyOpeningInfo,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .wrapContentWidth()
            .padding(vertical = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            day,
            color = JetThemeValues.colors.textPrimary,
            style = JetThemeValues.typography.body
        )

        // The weighted spacer takes whatever width the row has left between the day label and the
        // times column.
        Spacer(Modifier.weight(1f))

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            if (dayInfo.isClosed) {
                // The modifier given to this row is passed again to each time line, so its width
                // and padding settings apply at both levels. When isClosed is true the slot list
                // is ignored entirely.
                DayOpeningTimes(dayInfo, stringResource(R.string.opening_times_closed), modifier)
            } else {
                // Each slot becomes its own line, formatted from the opening_times resource with
                // open and close times as arguments, so two slots give two stacked lines. An open
                // day with an empty slot list leaves the column empty.
                dayInfo.times
                    .forEach { slot ->
                        DayOpeningTimes(
                            dayInfo,
                            stringResource(R.string.opening_times, slot.openTime, slot.closeTime),
                            modifier
                        )
                    }
            }
        }
    }
}

@Composable
fun DayOpeningTimes(
    dayInfo: DailyOpeningInfo,
    times : String,
    modifier : Modifier = Modifier
) {
    // Both style and colour depend only on isToday, so every line of the current day is emphasised
    // the same way.
    val timeStyle = timeFontStyle(dayInfo.isToday)
    val color = timeColor(dayInfo.isToday)
    Text(
        times,
        modifier = modifier.skeleton(
            BadgeShape.Text,
            dayInfo.isClicked,
            color = SkeletonColor.Subtle
        ),
        color = color,
        style = timeStyle
    )
}
/**
 * Uses the bold body style for the current day and the plain body style otherwise. Equal-width
 * digits keep times stacked in one column aligned.
 */
@Composable
fun timeFontStyle(isToday: Boolean): TextStyle {
    val textStyle = if (isToday) {
        JetThemeValues.typography.bodyBold
    } else {
        JetThemeValues.typography.body
    }

    // Tabular numerals
    return textStyle.copy(fontFeatureSettings = "tnum")
}

/**
 * Uses the highlight text colour for the current day and the primary text colour for every other
 * day.
 */
@Composable
fun timeColor(isToday: Boolean): Color {
    val textColor = if (isToday) {
        JetThemeValues.colors.textHighlight
    } else {
        JetThemeValues.colors.textPrimary
    }
    return textColor
}

@Composable
fun OpeningTimes(dailyOpeningInfo: List<DailyOpeningInfo>) {
    // The label is looked up by the ordinal of the Weekday that dayName maps to, so this array
    // must list days in the same order as Weekday's entries. Rows appear in list order, not
    // weekday order.
    val weekdays = stringArrayResource(R.array.weekdays)

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 4.dp, end = 16.dp, bottom = 16.dp)
            .testTag("opening_times_layout"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        dailyOpeningInfo.forEachIndexed { index, dailyInfo ->
            val weekDay = weekdays[Weekday.fromValue(dailyInfo.dayName).ordinal]
            DayOpeningInfo(weekDay, dailyInfo)

            // Dividers go only between entries, so three days give two dividers and a single day
            // gives none.
            if (index != dailyOpeningInfo.lastIndex) {
                PieDivider()
            }
        }
    }
}

/**
 * The sample data covers an ordinary open day, a current day with two slots, and a closed day with
 * no slots.
 */
@Composable
fun OpeningTimesPreview() {
    JetBridgeTheme(true) {
        OpeningTimes(
            listOf(
                DailyOpeningInfo(
                    "Monday",
                    listOf(
                        OpeningTimeSlot("10:00", "12:00"),
                        OpeningTimeSlot("20:00", "22:00")
                    ),
                    isToday = false,
                    isClosed = false,
                    isClicked = false
                ),
                DailyOpeningInfo(
                    "Tuesday",
                    listOf(
                        OpeningTimeSlot("10:00", "12:00"),
                        OpeningTimeSlot("20:00", "22:00")
                    ),
                    isToday = true,
                    isClosed = false,
                    isClicked = false
                ),
                DailyOpeningInfo(
                    "Wednesday",
                    emptyList(),
                    isToday = false,
                    isClosed = true,
                    isClicked = false
                )
            )
        )
    }
}
