/*
 * Holds one shared composable lambda that shows ScheduledDateAndTimeContent with a fixed "12:00"
 * time and a schedule click that does nothing.
 */
package com.renvalio.location.oneaddressautocomplete.composable

import androidx.compose.runtime.Composable

@Suppress("FunctionNaming")
internal object ScheduledDateAndTimeSingletons {
    val `scheduledDateAndTimeLambda`: @Composable () -> Unit =  {
        ScheduledDateAndTimeContent(scheduledDateTimeString = "12:00", onScheduleClick = {
        })
    }
}
