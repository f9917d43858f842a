package stat.collector

import com.sendbird.android.auth.stat.Stat
import com.sendbird.android.auth.stat.StatConfig
import com.sendbird.android.auth.stat.StatManager
import com.sendbird.android.auth.stat.StatType

/**
 * What StatManager asks of the collector of one config type (StatCollector): take stats, follow
 * the upload state, send when due, and stop.
 */
internal interface StatCollectorContract {
    val repository: StatRepository

    fun setAllowedStatTypes(allowedStatTypes: Set<StatType>)

    fun onStatStatusChanged(state: StatManager.State, statConfig: StatConfig)

    fun addStat(state: StatManager.State, stat: Stat): Boolean

    fun trySendStats(config: StatConfig, allowedStatTypes: Set<StatType>, fromAuth: Boolean, delayMs: Long?)

    fun destroy()
}
