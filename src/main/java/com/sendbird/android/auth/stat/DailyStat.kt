/*
 * Base for stats that are aggregated into one stored record per day and stat type.
 */
package com.sendbird.android.auth.stat

import com.google.gson.annotations.SerializedName
import com.sendbird.android.auth.internal.utils.DateFormatter

internal sealed class DailyStat(
    @field:SerializedName("statType")
    override val statType: StatType,
    ts: Long
) : Stat(
    statType = statType,
    ts = ts
) {
    /**
     * Combines this record with a newly recorded stat of the same key and returns the result to be
     * stored.
     */
    abstract fun merge(stat: DailyStat): DailyStat

    // One record per day and stat type, e.g. "yyyyMMdd_<type>".
    val recordKey: String
        get() = DateFormatter.format(
            timestamp,
            "yyyyMMdd"
        )?.let { date -> "${date}_${statType.value}" }.orEmpty()
}
