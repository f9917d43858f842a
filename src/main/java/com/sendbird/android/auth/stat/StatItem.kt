package com.sendbird.android.auth.stat

import com.google.gson.JsonObject

/**
 * How a local-cache sync was served: fetched into the cache, or found there (hit) or not (miss).
 * Used by ChannelSyncManager's sync stats.
 */
internal enum class StatCacheResult(val value: String) {
    CACHE_FETCH("cache_fetch"),
    CACHE_HIT("cache_hit"),
    CACHE_MISS("cache_miss"),
}

/**
 * One local-cache sync event for the stats upload: what ran (statType), how the cache served it,
 * two measured values and whether the cache was in use, for the signed-in user. A statTime of 0
 * stamps it now. Used by ChannelSyncManager.
 */
internal class StatItem(
    val statId: String,
    statTime: Long,
    statType: StatType,
    val cacheResult: StatCacheResult,
    val value1: Number,
    val value2: String,
    val useCache: Boolean,
    val userId: String,
) : Stat(statType, if (statTime > 0L) statTime else System.currentTimeMillis()) {

    override fun toJson(): JsonObject = super.toJson().apply {
        if (statId.isNotEmpty()) addProperty("stat_id", statId)
        addProperty("cache_result", cacheResult.value)
        addProperty("value1", value1)
        addProperty("value2", value2)
        addProperty("use_local_cache", useCache)
        addProperty("user_id", userId)
    }
}

/**
 * A stat handed in by name with its fields (ChatSessionManager.sendStat): each field goes into the
 * entry as given; a "ts" field, if a number, is its time, else it is stamped now.
 */
internal class FieldsStat(statType: StatType, val fields: Map<String, Any>) :
    Stat(statType, (fields["ts"] as? Number)?.toLong() ?: System.currentTimeMillis()) {

    override fun toJson(): JsonObject = super.toJson().apply {
        fields.forEach { (key, value) ->
            if (key != "ts") add(key, com.google.gson.Gson().toJsonTree(value))
        }
    }

    companion object {
        /** Null when there is nothing to send. */
        fun from(fields: Map<String, Any>, statType: StatType): FieldsStat? =
            if (fields.isEmpty()) null else FieldsStat(statType, fields)
    }
}

/**
 * A notification message's impression or click (ChannelManager.appendImpressionStats): what was
 * done, with the message's notification request id, channel, mentioned users, id, source, time,
 * topic and impression detail. Sent with the notification stats.
 */
internal class NotificationStat(
    val action: String,
    val notificationEventDeadlineId: String,
    val channelUrl: String,
    val tags: List<String>,
    val messageId: Long,
    val source: String,
    val messageTs: Long,
    val topic: String?,
    val impressionDetail: Any?,
) : Stat(StatType.NOTIFICATION_STATS, System.currentTimeMillis()) {

    override fun toJson(): JsonObject = super.toJson().apply {
        addProperty("action", action)
        addProperty("request_id", notificationEventDeadlineId)
        addProperty("channel_url", channelUrl)
        add("tags", com.google.gson.Gson().toJsonTree(tags))
        addProperty("message_id", messageId)
        addProperty("source", source)
        addProperty("message_ts", messageTs)
        topic?.let { addProperty("topic", it) }
        impressionDetail?.let { add("impression_detail", com.google.gson.Gson().toJsonTree(it)) }
    }
}
