/*
 * Maps API client offline status responses to domain models: a single response has its type mapped
 * and both date strings parsed, and a list response maps each entry in order.
 */
package app.versionstatus.model

import com.renvalio.versionstatus.api.client.model.OfflineStatusResponse
import com.renvalio.versionstatus.api.client.model.OfflineStatusesResponse
import java.time.ZonedDateTime
import seasonal.SeasonalBanner

fun OfflineStatusResponse.toOfflineStatus(): OfflineStatus {
    val offlineStatusType = type.toOfflineStatusType()
    // ZonedDateTime.parse expects ISO zoned text and throws DateTimeParseException otherwise, so
    // one bad entry also fails the whole list mapping.
    val startTime = ZonedDateTime.parse(startDate)
    val endTime = ZonedDateTime.parse(endDate)

    return OfflineStatus(
        type = offlineStatusType,
        startDate = startTime,
        endDate = endTime
    )
}

fun SeasonalBanner.toOfflineStatusType(): OfflineStatusType {
    // The when covers all three banners, so this function never returns NONE.
    return when(this) {
        SeasonalBanner.XMAS -> OfflineStatusType.XMAS
        SeasonalBanner.NEW_YEAR -> OfflineStatusType.NEW_YEAR
        SeasonalBanner.MAINTENANCE -> OfflineStatusType.MAINTENANCE
    }
}

fun OfflineStatusesResponse.toOfflineStatuses(): OfflineStatuses {
    return OfflineStatuses(
        offlineStatuses.map { offlineStatusResponse -> offlineStatusResponse.toOfflineStatus() }
    )
}
