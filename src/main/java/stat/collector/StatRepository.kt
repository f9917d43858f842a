/*
 * Storage contract behind StatCollector: it keeps stats and the allowed types, decides when a send
 * is due, hands out batches and records each batch's outcome.
 */
package stat.collector

import com.sendbird.android.auth.stat.Stat
import com.sendbird.android.auth.stat.StatManager
import com.sendbird.android.auth.stat.StatConfig
import com.sendbird.android.auth.stat.StatType
import com.sendbird.android.exception.SendbirdException

internal interface StatRepository {
    fun setAllowedStatTypes(allowedStatTypes: Set<StatType>)
    fun onStatStatusChanged(state: StatManager.State, statConfig: StatConfig)
    /**
     * StatCollector passes maxStatCountPerRequest as count.
     */
    fun loadStats(count: Int): List<Stat>
    fun isSendable(statConfig: StatConfig, fromAuth: Boolean): Boolean
    fun updateStatsResult(stats: List<Stat>, e: SendbirdException?)
    fun clear()
    fun close()
    fun addStat(state: StatManager.State, stat: Stat): Boolean
}
