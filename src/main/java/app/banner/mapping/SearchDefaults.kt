package app.banner.mapping

import app.model2.FetchTimestamp
import app.model2.TextSearchId
import app.time.Clock
import app.time3.Timestamps

/**
 * Uses the current time as a fallback id when no real one is available.
 */
fun createDefaultRestaurantSearchId(): FetchTimestamp =
    FetchTimestamp(Clock.System.now().toString())

fun createDefaultTextSearchId(): TextSearchId =
    TextSearchId(Timestamps.now().toString())
