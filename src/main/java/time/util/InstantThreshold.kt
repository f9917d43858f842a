package time.util

import time.Clock
import app.time.Timestamp
import app.time.TimeUnit2
import time.toDuration

// Whether the time from this instant to currentInstant is above thresholdSeconds.
fun Timestamp.exceedsThreshold(thresholdSeconds: Int, currentInstant: Timestamp = Clock.Default.now()): Boolean {
    val elapsed = currentInstant.minus(this)
    // Returns false when currentInstant is before this, and also when elapsed equals the threshold
    // exactly.
    return !elapsed.isNegative() && elapsed.compareTo(thresholdSeconds.toDuration(TimeUnit2.SECONDS)) > 0
}
