package stat.collector

import com.google.gson.JsonElement
import com.sendbird.android.auth.internal.utils.g_2
import com.sendbird.android.auth.internal.utils.n_2
import com.sendbird.android.auth.internal.utils.u_2
import com.sendbird.android.auth.stat.b_2
import com.sendbird.android.auth.stat.t_2
import com.sendbird.android.auth.stat.v_2
import com.sendbird.android.auth.stat.w_2
import com.sendbird.android.auth.stat.y_2
import com.sendbird.android.exception.SendbirdException
import logging.Logger
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.random.Random

/**
 * Keeps stats in the repository and sends them in batches through onStatFlushed. With repeat it
 * sends batch after batch until one is too small or a send fails; without it, each run sends at
 * most one batch.
 */
internal open class StatCollector(
    private val statConfigType: w_2,
    override val repository: StatRepository,
    private var onStatFlushed: (stats: List<b_2>) -> u_2<JsonElement>,
    private val repeat: Boolean = false
): StatCollectorContract {
    internal open var onStatsSentListener : ((stats: List<b_2>) -> Unit)? = null

    internal open var onErrorListener: ((error: SendbirdException?) -> Unit)? = null

    private val sendWorker = g_2.e.a("sc-sw")
    private val isSendDisabled: Boolean get() = !n_2.b(sendWorker)
    /**
     * Set in trySendStats and cleared only in the worker's finally block, so at most one send run
     * is scheduled at a time.
     */
    private val isFlushing: AtomicBoolean = AtomicBoolean(false)

    private fun sendStatsInWorker(allowedStatTypes: Set<y_2>, statConfig: v_2) {
        try {
            repository.setAllowedStatTypes(allowedStatTypes)
            // Batches smaller than this are not sent. For example, with a() = 10 and 7 stats
            // loaded, the run stops without calling onStatFlushed.
            val lowerThreshold = statConfig.a()
            while (true) {
                val stats = repository.loadStats(statConfig.b())
                Logger.d("sendStats($statConfigType) in worker. stats: ${stats.size}")
                if (stats.isEmpty() || stats.size < lowerThreshold) {
                    Logger.d("sendStats($statConfigType) in worker. no more sendable stats.")
                    break
                } else {
                    // The listener sees the batch before it is sent, so it sees batches whose send
                    // later fails.
                    onStatsSentListener?.invoke(stats)
                    val result = onStatFlushed.invoke(stats)
                    val isSuccess = result is u_2.b_2
                    // The repository records the outcome of every batch. The error listener runs
                    // after each send, not only on failure, because result.a() is nullable.
                    repository.updateStatsResult(stats, result.a())
                    onErrorListener?.invoke(result.a())
                    // Only a result of type u_2.b_2 counts as success; any other result ends the
                    // run.
                    if (!isSuccess || repeat.not()) break
                }
            }
        } catch (e: Throwable) {
            // Errors are logged and swallowed. The finally block then clears isFlushing; without
            // that, one exception would block every later trySendStats.
            Logger.e(e)
        } finally {
            isFlushing.set(false)
        }
    }

    override fun setAllowedStatTypes(allowedStatTypes: Set<y_2>) {
        repository.setAllowedStatTypes(allowedStatTypes)
    }

    override fun onStatStatusChanged(state: t_2.d_2, statConfig: v_2) {
        Logger.d(">> StatCollectorContractImpl::onStatStatusChanged($statConfigType) stats: $state")
        when(state) {
            // Only DISABLED touches the worker, but the repository is told about every state.
            t_2.d_2.DISABLED -> sendWorker.h(true)
            else -> {}
        }
        repository.onStatStatusChanged(state, statConfig)
    }

    override fun addStat(state: t_2.d_2, stat: b_2): Boolean {
        // When sending is disabled the stat is dropped and the repository is not called.
        if (isSendDisabled) return false
        return repository.addStat(state, stat)
    }

    /**
     * Makes the isSendable check and the scheduling one step across concurrent callers.
     */
    @Synchronized
    override fun trySendStats(
        statConfig: v_2,
        allowedStatTypes: Set<y_2>,
        fromAuth: Boolean,
        delayMs: Long?,
    ) {
        Logger.d(">> StatCollectorContractImpl::trySendStats($statConfigType).")
        val sendable = repository.isSendable(statConfig, fromAuth)
        Logger.d(">> StatCollectorContractImpl::trySendStats($statConfigType), isFlushing: ${isFlushing.get()}, isSendable: $sendable")
        if (sendable && !isFlushing.getAndSet(true)) {
            // An explicit delayMs wins. Otherwise the delay is a whole number of seconds in 0..e()
            // inclusive; e() = 3 gives 0, 1000, 2000 or 3000 ms. e() must not be negative, or the
            // range is empty.
            val randomDelayMs = delayMs ?: ((0..statConfig.e()).random(
                Random
            ) * 1_000L) // random wait
            Logger.d("sendStats() sendWorker: ${n_2.b(sendWorker)}, randomDelayMs: $randomDelayMs")
            n_2.d(sendWorker, {
                sendStatsInWorker(allowedStatTypes, statConfig)
            }, randomDelayMs, TimeUnit.MILLISECONDS)
        }
    }


    override fun destroy() {
        Logger.d("destroy($statConfigType)")
        sendWorker.shutdownNow()
        clearRepository()
    }

    /**
     * Open so that subclasses can change what destroy clears.
     */
    internal open fun clearRepository() {
        repository.clear()
    }
}
