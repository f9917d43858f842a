package com.sendbird.android.auth.stat

import com.google.gson.JsonObject

/**
 * One recorded stat: its type and when it happened (ms); toJson is the entry that goes into a
 * statistics request's log_entries.
 */
internal abstract class Stat(
    // Not a field Gson writes: the entry's JSON is toJson's; a stored DailyStat keeps its own.
    @Transient open val statType: StatType,
    ts: Long,
) {
    val timestamp: Long = ts

    open fun toJson(): JsonObject = JsonObject().apply {
        addProperty("stat_type", statType.value)
        addProperty("ts", timestamp)
    }
}

/**
 * A local-cache event; StatManager drops it when the local cache is off.
 */
internal class LocalCacheEventStat(ts: Long) : Stat(StatType.FEATURE_LOCAL_CACHE_EVENT, ts)
