package collector

import android.content.Context
import com.sendbird.android.auth.stat.DailyStat
import com.sendbird.android.auth.stat.Stat
import com.sendbird.android.auth.stat.StatConfig
import com.sendbird.android.auth.stat.StatManager
import com.sendbird.android.auth.stat.StatType
import com.sendbird.android.exception.SendbirdException
import stat.collector.StatRepository
import com.sendbird.android.auth.stat.DailyStatRepository as DailyStatRecords

/**
 * The daily stats' repository over their day records (one per day and type): the days before
 * today are sent once minIntervalSec has passed since the last send, then marked sent.
 */
internal class DailyStatRepository(context: Context, appId: String) : StatRepository {
    private val records = DailyStatRecords(context, appId)

    override fun setAllowedStatTypes(allowedStatTypes: Set<StatType>) = records.clearDisallowedStats(allowedStatTypes)

    override fun onStatStatusChanged(state: StatManager.State, statConfig: StatConfig) {
        if (state == StatManager.State.DISABLED) records.clearAll()
    }

    override fun loadStats(count: Int): List<Stat> = records.staleStats.take(count)

    override fun isSendable(statConfig: StatConfig, fromAuth: Boolean): Boolean =
        records.countStaleStats > 0 &&
            System.currentTimeMillis() - records.lastSentAt >= statConfig.minIntervalSec * 1000L

    override fun updateStatsResult(stats: List<Stat>, e: SendbirdException?) {
        if (e != null) return
        records.markDeleted(stats)
        records.updateLastSentAt()
    }

    override fun clear() = records.clearAll()

    override fun close() = Unit

    override fun addStat(state: StatManager.State, stat: Stat): Boolean {
        if (state == StatManager.State.DISABLED || stat !is DailyStat) return false
        records.saveStat(stat)
        return true
    }
}
