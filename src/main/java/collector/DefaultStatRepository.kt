package collector

import android.content.Context
import android.content.SharedPreferences
import com.sendbird.android.auth.internal.utils.clearPreferencesIfAppIdChanged
import com.sendbird.android.auth.stat.Stat
import com.sendbird.android.auth.stat.StatConfig
import com.sendbird.android.auth.stat.StatManager
import com.sendbird.android.auth.stat.StatType
import com.sendbird.android.exception.SendbirdException
import stat.collector.StatRepository

/**
 * Keeps the stats of the default config type in memory until they are sent; the time of the
 * last send is kept in preferences of this app id. A batch is due once minStatCount stats wait,
 * or minIntervalSec after the last send.
 */
internal open class DefaultStatRepository(
    context: Context,
    appId: String,
    preferenceName: String = "com.sendbird.sdk.messaging.default_stats_preference",
) : StatRepository {
    private val preferences: SharedPreferences =
        context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE).apply { clearPreferencesIfAppIdChanged(appId) }
    private val stats = mutableListOf<Stat>()
    private var allowedStatTypes: Set<StatType> = StatType.values().toSet()

    private val lastSentAt: Long
        get() = preferences.getLong(KEY_LAST_SENT_AT, 0L)

    @Synchronized
    override fun setAllowedStatTypes(allowedStatTypes: Set<StatType>) {
        this.allowedStatTypes = allowedStatTypes
        stats.retainAll { it.statType in allowedStatTypes }
    }

    // Stats collected while uploads are disabled are dropped.
    override fun onStatStatusChanged(state: StatManager.State, statConfig: StatConfig) {
        if (state == StatManager.State.DISABLED) clear()
    }

    @Synchronized
    override fun loadStats(count: Int): List<Stat> = stats.take(count)

    @Synchronized
    override fun isSendable(statConfig: StatConfig, fromAuth: Boolean): Boolean {
        if (stats.isEmpty()) return false
        return stats.size >= statConfig.minStatCount ||
            System.currentTimeMillis() - lastSentAt >= statConfig.minIntervalSec * 1000L
    }

    // A sent batch leaves the repository; a failed one stays for the next try.
    @Synchronized
    override fun updateStatsResult(stats: List<Stat>, e: SendbirdException?) {
        if (e != null) return
        this.stats.removeAll(stats.toSet())
        preferences.edit().putLong(KEY_LAST_SENT_AT, System.currentTimeMillis()).apply()
    }

    @Synchronized
    override fun clear() {
        stats.clear()
    }

    override fun close() = clear()

    @Synchronized
    override fun addStat(state: StatManager.State, stat: Stat): Boolean {
        if (state == StatManager.State.DISABLED || stat.statType !in allowedStatTypes) return false
        return stats.add(stat)
    }

    private companion object {
        const val KEY_LAST_SENT_AT = "PREFERENCE_KEY_LAST_SENT_AT"
    }
}
