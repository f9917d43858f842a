/*
 * Persists daily stats in private SharedPreferences under each stat's recordKey, merging repeated
 * saves that share a day and type. Records from earlier days are read back as stale for sending.
 * After sending, markDeleted overwrites them with a marker so that saveStat ignores later stats
 * for that key. The file is wiped on construction if the app id changed. The mutating methods
 * synchronize on the instance, but the getters do not.
 */
package com.sendbird.android.auth.stat

import android.content.Context
import android.content.SharedPreferences
import com.sendbird.android.auth.internal.utils.DateFormatter
import com.sendbird.android.auth.internal.utils.TimeProvider
import com.sendbird.android.auth.internal.utils.clearPreferencesIfAppIdChanged
import app.auth2.GsonProvider
import logging.Logger

internal class DailyStatRepository(
    context: Context,
    appId: String
) {
    private val lazyPreferences = lazy {
        context.getSharedPreferences(
            PREFERENCE_NAME,
            Context.MODE_PRIVATE
        )
    }

    val preferences: SharedPreferences
        get() = lazyPreferences.value

    /**
     * This forces the lazy preferences to open immediately on construction.
     */
    init {
        preferences.clearPreferencesIfAppIdChanged(appId)
    }

    @Synchronized
    fun saveStat(stat: DailyStat) {
        val savedValue = preferences.getString(
            stat.recordKey,
            null
        )
        // Records already sent are kept as a marker and never written again.
        if (savedValue == DELETED) return
        // The stored record is merged with the new stat. If nothing is stored, or the stored
        // string does not parse, the new stat is written alone.
        val mergedStat = savedValue?.let { fromString<DailyStat>(it) }?.merge(stat)
        val serializedStat = GsonProvider.gson.toJson(mergedStat ?: stat)
        preferences.edit()
            .putString(
                stat.recordKey,
                serializedStat
            )
            .apply()
    }

    val lastSentAt: Long
        get() = preferences.getLong(
            PREFERENCE_KEY_LAST_SENT_AT,
            0
        )

    @Synchronized
    fun updateLastSentAt(ts: Long = TimeProvider.currentTimeMillis()) {
        Logger.log("DailyStats updateLastSentAt()")
        // The timestamp only moves forward; for example, with 1000 stored, a call with 900 is
        // ignored.
        if (lastSentAt >= ts) return

        preferences.edit()
            .putLong(
                PREFERENCE_KEY_LAST_SENT_AT,
                ts
            )
            .apply()
    }

    /**
     * Stale means any stat key that does not start with today's date. Entries that fail to parse
     * are dropped.
     */
    val staleStats: List<DailyStat>
        get() = preferences.all.keys
            .filter { isStatKey(it) }
            .filterNot { key ->
                val dateStr = DateFormatter.format(
                    timestamp = TimeProvider.currentTimeMillis(),
                    pattern = "yyyyMMdd"
                ).orEmpty()
                key.startsWith(dateStr)
            }
            .mapNotNull { preferences.getString(it, null) }
            .mapNotNull { fromString<DailyStat>(it) }

    /**
     * Counts keys without parsing them, so the result can exceed staleStats.size.
     */
    val countStaleStats: Int
        get() = preferences.all.keys
            .filter { isStatKey(it) }
            .filterNot { key ->
                val dateStr = DateFormatter.format(
                    timestamp = TimeProvider.currentTimeMillis(),
                    pattern = "yyyyMMdd"
                ).orEmpty()
                key.startsWith(dateStr)
            }.count()

    @Synchronized
    fun markDeleted(stats: List<Stat>) {
        // Only DailyStat entries have record keys, and the set removes duplicate keys.
        val recordKeys = stats
            .filterIsInstance<DailyStat>()
            .map(DailyStat::recordKey)
            .toSet()

        val editor = preferences.edit()
        for (key in recordKeys) {
            editor.putString(key, DELETED)
        }

        editor.apply()
    }

    private fun isStatKey(key: String): Boolean {
        return key != PREFERENCE_KEY_LAST_SENT_AT && key != PREFERENCE_KEY_APP_ID
    }

    @Synchronized
    fun clearAll() {
        preferences.edit().clear().apply()
    }

    @Synchronized
    fun clearDisallowedStats(allowedStatTypes: Set<StatType>) {
        Logger.log("clearDisallowedStats(allowedStatTypes: $allowedStatTypes)")

        val prefs = preferences

        // A value that is not a string, or does not parse, gives a null type. Because null is not
        // in the set, that entry is removed.
        val disallowedKeys = prefs.all
            .filterKeys(::isStatKey)
            .filterValues {
                (it as? String)?.let { value -> fromString<Stat>(value) }
                    ?.statType
                    .let { value -> value !in allowedStatTypes }
            }

        val editor = prefs.edit()

        for (key in disallowedKeys.keys) {
            editor.remove(key)
        }

        editor.apply()
    }

    companion object {
        private const val PREFERENCE_NAME = "com.sendbird.sdk.messaging.daily_record_stats_preference"
        private const val PREFERENCE_KEY_LAST_SENT_AT = "PREFERENCE_KEY_LAST_SENT_AT"
        private const val PREFERENCE_KEY_APP_ID = "PREFERENCE_KEY_APP_ID"
        private const val DELETED = "deleted"
    }
}
