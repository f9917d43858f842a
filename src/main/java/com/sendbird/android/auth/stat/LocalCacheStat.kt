package com.sendbird.android.auth.stat

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * The day's record of whether the local cache is in use (one a day, sent the next day).
 */
internal class LocalCacheStat(
    @field:SerializedName("use_local_cache")
    val useLocalCache: Boolean,
    ts: Long = System.currentTimeMillis(),
) : DailyStat(StatType.FEATURE_LOCAL_CACHE, ts) {
    // The day's record says the cache was used if any start that day used it.
    override fun merge(stat: DailyStat): DailyStat =
        LocalCacheStat(useLocalCache || (stat as? LocalCacheStat)?.useLocalCache == true, maxOf(timestamp, stat.timestamp))

    override fun toJson(): JsonObject = super.toJson().apply {
        addProperty("use_local_cache", useLocalCache)
    }
}
