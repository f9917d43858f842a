/*
 * Builds an uncompressed request that uploads a device id and a collection of JSON log entries to
 * the SDK statistics endpoint. Subclasses can override getUrl to send the same body elsewhere.
 */
package app.stats.request

import endpoint.ApiEndpoint
import app.api.request.ChannelRequest
import com.google.gson.JsonObject
import com.sendbird.android.auth.internal.utils.toJsonArray
import com.sendbird.android.auth.internal.utils.toRequestBody
import okhttp3.RequestBody

open class StatisticsRequest(private val deviceId: String, private val stats: Collection<JsonObject>) : ChannelRequest {
    override fun toRequestBody(): RequestBody {
        // The body is one object: device_id holds the id as a string, and log_entries holds an
        // array built from stats.
        val json = JsonObject()
        json.addProperty("device_id", deviceId)
        json.add("log_entries", stats.toJsonArray())
        return json.toRequestBody()
    }

    override fun getUrl(): String {
        return ApiEndpoint.SDK_STATISTICS.url(true)
    }

    override fun isCompressed(): Boolean {
        return false
    }
}
