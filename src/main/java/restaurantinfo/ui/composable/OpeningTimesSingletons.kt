/*
 * Holds a composable lambda that draws OpeningTimes with fixed sample data, kept in an internal
 * object so the same block can be passed wherever a composable lambda is expected.
 */
package restaurantinfo.ui.composable

import androidx.compose.runtime.Composable
import app.rating.state.DailyOpeningInfo
import app.rating.state.OpeningTimeSlot

internal object OpeningTimesSingletons {
    /**
     * Monday and Tuesday have identical two-slot schedules, so the only visible difference is
     * Tuesday's isToday styling. Wednesday is closed with no slots and exercises the closed
     * branch. isClicked is false for all three days.
     */
    val openingTimesPreviewContent: @Composable () -> Unit = {
        OpeningTimes(
            listOf(
                DailyOpeningInfo(
                    dayName = "Monday",
                    times = listOf(
                        OpeningTimeSlot(
                            openTime = "10:00",
                            closeTime = "12:00"
                        ),
                        OpeningTimeSlot(
                            openTime = "20:00",
                            closeTime = "22:00"
                        )
                    ),
                    isToday = false,
                    isClosed = false,
                    isClicked = false
                ),
                DailyOpeningInfo(
                    dayName = "Tuesday",
                    times = listOf(
                        OpeningTimeSlot(
                            openTime = "10:00",
                            closeTime = "12:00"
                        ),
                        OpeningTimeSlot(
                            openTime = "20:00",
                            closeTime = "22:00"
                        )
                    ),
                    isToday = true,
                    isClosed = false,
                    isClicked = false
                ),
                DailyOpeningInfo(
                    dayName = "Wednesday",
                    times = emptyList(),
                    isToday = false,
                    isClosed = true,
                    isClicked = false
                )
            )
        )
    }
}
