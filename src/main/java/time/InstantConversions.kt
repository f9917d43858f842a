package time

import app.time.Timestamp
import java.time.Instant

/** Convert an [Instant] to the [Timestamp] equivalent. */
fun Instant.toTimestamp(): Timestamp =
    Timestamp.fromEpochSeconds(epochSecond, nano)
