/*
 * Sends the same device id and log entries body as StatisticsRequest, but to the notification
 * statistics endpoint.
 */
package app.stats.request

import endpoint.ApiEndpoint
import com.google.gson.JsonObject

class NotificationStatisticsRequest(deviceId: String, stats: Collection<JsonObject>): StatisticsRequest(deviceId, stats) {
    override fun getUrl(): String {
        return ApiEndpoint.NOTIFICATION_STATISTICS.url(true)
    }
}
