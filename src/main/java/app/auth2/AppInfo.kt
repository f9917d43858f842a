/*
 * Holds app-level settings parsed from a server JSON object, and lets later JSON refresh them in
 * place. The constructor and update share one parse path, and reads and writes of the attribute
 * list go through the instance lock.
 */
package app.auth2

import com.google.gson.JsonObject
import com.sendbird.android.auth.internal.utils.getBooleanOrNull
import com.sendbird.android.auth.internal.utils.getLongOrNull
import com.sendbird.android.auth.internal.utils.getStringListOrNull

internal class AppInfo(anyJson: JsonObject) {
    var json: JsonObject = anyJson
        private set

    /**
     * Replaced as a whole when the json carries application_attributes, and handed out only as a
     * copy.
     */
    private val attributesList = mutableListOf<String>()

    /**
     * Stays true until allow_sdk_log_ingestion is seen.
     */
    private var allowSdkStatsUpload = true
    var requestDedupIntervalMs: Long? = null
        private set
    /** Set when the server has app configs newer than the config_ts the login sent. */
    var configSyncNeeded: Boolean = false
        private set
    val isSdkStatsUploadAllowed
        get() = allowSdkStatsUpload

    /**
     * Returns a copy taken under the lock, so callers never see the list partway through an
     * update.
     */
    @get:Synchronized
    val attributesInUse: List<String>
        get() = attributesList.toList()

    init {
        update(anyJson)
    }

    // Fields missing from the given json keep their previous values.
    @Synchronized
    fun update(anyJson: JsonObject) {
        anyJson.getStringListOrNull("application_attributes")?.also {
            attributesList.clear()
            attributesList.addAll(it)
        }
        anyJson.getBooleanOrNull("allow_sdk_log_ingestion")?.also {
            allowSdkStatsUpload = it
        }
        anyJson.getLongOrNull("request_dedup_interval_ms")?.also {
            requestDedupIntervalMs = it
        }
        anyJson.getBooleanOrNull("config_sync_needed")?.also {
            configSyncNeeded = it
        }
        // The stored json is always the latest input, even when that input lacked keys whose
        // earlier parsed values were kept.
        json = anyJson
    }

    @Synchronized
    override fun toString(): String = "AuthAppInfo{attributesInUse=${attributesInUse}, allowSdkStatsUpload=$allowSdkStatsUpload, requestDedupIntervalInMillis=$requestDedupIntervalMs}".trimMargin()
}
