/*
 * An offline status type with its zoned start and end times.
 */
package app.versionstatus.model

import java.time.ZonedDateTime

data class OfflineStatus(
    val type: OfflineStatusType,
    val startDate: ZonedDateTime,
    val endDate: ZonedDateTime
)
