/*
 * Maps login attribute keys to the stat types each one allows; the union of all lists is the
 * default allowed set.
 */
package com.sendbird.android.auth.stat

internal val rules: Map<String, List<StatType>> = mapOf(
    "allow_sdk_request_log_publish" to listOf(StatType.API_RESULT, StatType.WS_CONNECT, StatType.WS_DISCONNECT),
    "allow_sdk_feature_local_cache_log_publish" to listOf<StatType>(
        StatType.FEATURE_LOCAL_CACHE,
        StatType.FEATURE_LOCAL_CACHE_EVENT,
        StatType.CHANNEL_BACK_SYNC,
        StatType.CHANNEL_CHANGE_LOG_SYNC,
    ),
    "allow_sdk_noti_stats_log_publish" to listOf<StatType>(StatType.NOTIFICATION_STATS),
)

internal fun List<String>.hasMatchingKey(): Boolean {
    // True when any given attribute is a rules key; a list of only unknown keys gives false.
    return intersect(rules.keys).isNotEmpty()
}
