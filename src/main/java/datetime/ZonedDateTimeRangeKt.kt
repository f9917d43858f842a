package datetime

import java.time.ZonedDateTime

/** Whether this instant lies between [start] and [end], both included. */
fun ZonedDateTime.isWithinRange(start: ZonedDateTime, end: ZonedDateTime): Boolean =
    !isBefore(start) && !isAfter(end)
