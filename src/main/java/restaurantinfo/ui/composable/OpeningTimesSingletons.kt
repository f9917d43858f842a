package restaurantinfo.ui.composable

import androidx.compose.runtime.Composable
import app.rating.state.DailyOpeningInfo
import app.rating.state.OpeningTimeSlot

/**
 * Holds preview content as a stored lambda, so callers can pass the same composable without
 * rebuilding the sample data themselves.
 */
internal object OpeningTimesSingletons {
    /**
     * Covers one day of each rendering state. Monday is a plain open day. Tuesday is today, shown
     * bold and highlighted. Wednesday is closed, with its empty slot list never read.
     */
    val openingTimesPreviewContent: @Composable () -> Unit = {
        OpeningTimes(
            listOf(
                DailyOpeningInfo(
                    day = "Monday",
                    timeSlots = listOf(
                        OpeningTimeSlot(
                            start = "10:00",
                            end = "12:00"
                        ),
                        OpeningTimeSlot(
                            start = "20:00",
                            end = "22:00"
                        )
                    ),
                    isToday = false,
                    isClosed = false,
                    isLoading = false
                ),
                DailyOpeningInfo(
                    day = "Tuesday",
                    timeSlots = listOf(
                        OpeningTimeSlot(
                            start = "10:00",
                            end = "12:00"
                        ),
                        OpeningTimeSlot(
                            start = "20:00",
                            end = "22:00"
                        )
                    ),
                    isToday = true,
                    isClosed = false,
                    isLoading = false
                ),
                DailyOpeningInfo(
                    day = "Wednesday",
                    timeSlots = emptyList(),
                    isToday = false,
                    isClosed = true,
                    isLoading = false
                )
            )
        )
    }
}
