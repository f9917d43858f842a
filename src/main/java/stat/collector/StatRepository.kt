package stat.collector

import com.sendbird.android.auth.stat.b_2
import com.sendbird.android.auth.stat.t_2
import com.sendbird.android.auth.stat.v_2
import com.sendbird.android.auth.stat.y_2
import com.sendbird.android.exception.SendbirdException

/**
 * Storage behind StatCollector: it holds stats, decides when sending is due, and records the
 * result of each sent batch.
 */
internal interface StatRepository {
    fun setAllowedStatTypes(allowedStatTypes: Set<y_2>)
    fun onStatStatusChanged(state: t_2.d_2, statConfig: v_2)
    fun loadStats(count: Int): List<b_2>
    fun isSendable(statConfig: v_2, fromAuth: Boolean): Boolean
    fun updateStatsResult(stats: List<b_2>, e: SendbirdException?)
    fun clear()
    fun close()
    fun addStat(state: t_2.d_2, stat: b_2): Boolean
}
