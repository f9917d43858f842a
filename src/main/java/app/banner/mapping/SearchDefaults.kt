/*
 * Builds fallback search values: both search ids are the current instant as an ISO-8601 string,
 * and the time zone is the system default's id.
 */
package app.banner.mapping

import app.model2.FetchTimeZone
import app.model2.FetchTimestamp
import app.model2.TextSearchId
import kotlinx.datetime.Clock
import kotlinx.datetime.TimeZone

fun createDefaultRestaurantSearchId(): FetchTimestamp =
    FetchTimestamp(Clock.System.now().toString())

fun createDefaultTextSearchId(): TextSearchId =
    TextSearchId(Clock.System.now().toString())

fun createDefaultTimeZone(): FetchTimeZone =
    FetchTimeZone(TimeZone.currentSystemDefault().id)
