/*
 * Gives composables a function that turns an Instant into a day, full month name and year string.
 */
package app.cashback

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

@Composable
fun createWeldeTorDateFormatter(): (Instant) -> String = remember {
    // The formatter is remembered, so the system time zone read here stays fixed for that
    // composition.
    val dateTimeFormatter = DateTimeFormatter.ofPattern("dd MMMM yyyy")
        .withZone(ZoneId.systemDefault())
    dateTimeFormatter::format
}
