// Stand-in for the Zendesk SDK's time helper (zendesk.core.android.internal), which no registry
// serves: a timestamp in epoch seconds (with a fraction) as a local date-time, null for null.
package zendesk.core.android.internal

import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId

fun Double?.toLocalDateTime(): LocalDateTime? =
    this?.let { LocalDateTime.ofInstant(Instant.ofEpochMilli((it * 1000).toLong()), ZoneId.systemDefault()) }

/** This local date-time as epoch milliseconds. */
fun LocalDateTime.toTimestamp(): Long = atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
