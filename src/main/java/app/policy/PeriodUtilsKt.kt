package app.policy

import java.time.Period
import java.time.format.DateTimeParseException

// Approximate length in days (365 per year, 30 per month); 0 when missing or unparsable.
fun String?.parsePeriodDays(): Int =
    try {
        if (this == null) {
            0
        } else {
            // For example "P1Y2M3D" gives 365 + 60 + 3 = 428 days.
            Period.parse(this).let { period ->
                period.years * 365 + period.months * 30 + period.days
            }
        }
    } catch (e: DateTimeParseException) {
        0
    }
