package com.sendbird.android.auth.stat

/**
 * The kinds of stats the SDK records (see rules for the attribute that allows each); value is the
 * name a stat is sent under, statConfigType the collector that keeps it.
 */
internal enum class StatType(val value: String, val statConfigType: StatConfigType) {
    API_RESULT("api_result", StatConfigType.DEFAULT),
    WS_CONNECT("ws_connect", StatConfigType.DEFAULT),
    WS_DISCONNECT("ws_disconnect", StatConfigType.DEFAULT),
    // Kept as one DailyStat record per day.
    FEATURE_LOCAL_CACHE("feature_local_cache", StatConfigType.DAILY),
    FEATURE_LOCAL_CACHE_EVENT("feature_local_cache_event", StatConfigType.DEFAULT),
    NOTIFICATION_STATS("notification_stats", StatConfigType.NOTIFICATION),
    // Local-cache channel syncs (StatItem): the back sync of a list order and the change-log sync.
    CHANNEL_BACK_SYNC("channel_back_sync", StatConfigType.DEFAULT),
    CHANNEL_CHANGE_LOG_SYNC("channel_change_log_sync", StatConfigType.DEFAULT),
}
