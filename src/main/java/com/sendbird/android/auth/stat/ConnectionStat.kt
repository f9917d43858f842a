package com.sendbird.android.auth.stat

import com.google.gson.JsonObject
import com.sendbird.android.auth.internal.utils.TimeProvider

/** A stat of the websocket connection, taken now. */
internal abstract class ConnectionStat(statType: StatType) : Stat(statType, TimeProvider.currentTimeMillis())

/** One connect attempt's result (ws_connect): its latencies, trial and error, if it failed. */
internal class ConnectedStat(
    val connectionId: String,
    val hostUrl: String,
    val isSuccess: Boolean,
    val wsOpenLatency: Long,
    val accumulatedTrial: Int,
    val logiReceivedLatency: Long?,
    val errorCode: Int?,
    val errorMessage: String?,
    val isDelayedConnection: Boolean,
) : ConnectionStat(StatType.WS_CONNECT) {
    override fun toJson(): JsonObject = super.toJson().apply {
        add("data", JsonObject().apply {
            addProperty("connection_id", connectionId)
            addProperty("host_url", hostUrl)
            addProperty("success", isSuccess)
            addProperty("ws_open_latency", wsOpenLatency)
            addProperty("accum_trial", accumulatedTrial)
            logiReceivedLatency?.let { addProperty("logi_received_latency", it) }
            errorCode?.let { addProperty("error_code", it) }
            errorMessage?.let { addProperty("error_description", it) }
            addProperty("is_delayed_connection", isDelayedConnection)
        })
    }
}

/** A logged-in connection that ended (ws_disconnect): the code and reason. */
internal class DnsLookupStat(val errorCode: Int, val reason: String) : ConnectionStat(StatType.WS_DISCONNECT) {
    override fun toJson(): JsonObject = super.toJson().apply {
        add("data", JsonObject().apply {
            addProperty("error_code", errorCode)
            addProperty("error_description", reason)
        })
    }
}
