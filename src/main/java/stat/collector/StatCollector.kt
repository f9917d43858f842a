/*
 * Stores stats in a repository and sends them in batches on sendWorker. trySendStats schedules at
 * most one send run at a time, after a given or random delay. Each run pulls batches from the
 * repository, hands them to onStatFlushed and reports every result back to the repository and the
 * listeners. A DISABLED state cancels delayed work and destroy shuts the worker down, after which
 * addStat refuses new stats.
 */
package stat.collector

import com.google.gson.JsonElement
import com.sendbird.android.auth.internal.utils.ScheduledTaskExecutor
import com.sendbird.android.auth.internal.utils.isActive
import com.sendbird.android.auth.internal.utils.scheduleSafely
import com.sendbird.android.auth.internal.utils.Response2
import com.sendbird.android.auth.stat.Stat
import com.sendbird.android.auth.stat.StatManager
import com.sendbird.android.auth.stat.StatConfig
import com.sendbird.android.auth.stat.StatConfigType
import com.sendbird.android.auth.stat.StatType
import com.sendbird.android.exception.SendbirdException
import logging.Logger
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.random.Random

/**
 * repeat decides whether a run sends a single batch (false) or keeps sending while batches succeed
 * and enough stats remain (true).
 */
internal open class StatCollector(
    private val statConfigType: StatConfigType,
    override val repository: StatRepository,
    private var onStatFlushed: (stats: List<Stat>) -> Response2<JsonElement>,
    private val repeat: Boolean = false
): StatCollectorContract {
    /**
     * Called with each batch just before onStatFlushed sends it, not after.
     */
    internal open var onStatsSentListener : ((stats: List<Stat>) -> Unit)? = null

    internal open var onErrorListener: ((error: SendbirdException?) -> Unit)? = null

    private val sendWorker = ScheduledTaskExecutor("sc-sw")
    /**
     * True once sendWorker is no longer active, for example after destroy shuts it down; addStat
     * then rejects stats.
     */
    private val isSendDisabled: Boolean get() = !sendWorker.isActive()
    /**
     * Set in trySendStats and cleared in the worker's finally block, or on DISABLED, whose
     * cancelled run never reaches that block; so at most one send run is scheduled at a time.
     */
    private val isFlushing: AtomicBoolean = AtomicBoolean(false)

    private fun sendStatsInWorker(allowedStatTypes: Set<StatType>, statConfig: StatConfig) {
        try {
            repository.setAllowedStatTypes(allowedStatTypes)
            val lowerThreshold = statConfig.lowerThreshold
            while (true) {
                // Example: with lowerThreshold 10 and maxStatCountPerRequest 100, a load of 7
                // stats ends the run without sending anything, while a load of 100 sends one
                // batch.
                val stats = repository.loadStats(statConfig.maxStatCountPerRequest)
                Logger.debug("sendStats($statConfigType) in worker. stats: ${stats.size}")
                if (stats.isEmpty() || stats.size < lowerThreshold) {
                    Logger.debug("sendStats($statConfigType) in worker. no more sendable stats.")
                    break
                } else {
                    onStatsSentListener?.invoke(stats)
                    val result = onStatFlushed.invoke(stats)
                    val isSuccess = result is Response2.Success
                    // The repository records the outcome of every batch. The error listener runs
                    // after each send, not only on failure, because result.exceptionOrNull() is nullable.
                    repository.updateStatsResult(stats, result.exceptionOrNull())
                    onErrorListener?.invoke(result.exceptionOrNull())
                    // Only a result of type Response2.Success counts as success; any other result ends the
                    // run.
                    if (!isSuccess || repeat.not()) break
                }
            }
        } catch (e: Throwable) {
            // Any throwable, including one thrown by a listener or by onStatFlushed, is logged
            // instead of escaping the worker, and finally still clears isFlushing.
            Logger.error(e)
        } finally {
            isFlushing.set(false)
        }
    }

    override fun setAllowedStatTypes(allowedStatTypes: Set<StatType>) {
        repository.setAllowedStatTypes(allowedStatTypes)
    }

    override fun onStatStatusChanged(state: StatManager.State, statConfig: StatConfig) {
        Logger.debug(">> StatCollectorContractImpl::onStatStatusChanged($statConfigType) stats: $state")
        when(state) {
            StatManager.State.DISABLED -> {
                sendWorker.cancelDelayed()
                isFlushing.set(false)
            }
            else -> {}
        }
        // The repository is told of every state change, after any DISABLED cleanup.
        repository.onStatStatusChanged(state, statConfig)
    }

    override fun addStat(state: StatManager.State, stat: Stat): Boolean {
        if (isSendDisabled) return false
        return repository.addStat(state, stat)
    }

    @Synchronized
    override fun trySendStats(
        statConfig: StatConfig,
        allowedStatTypes: Set<StatType>,
        fromAuth: Boolean,
        delayMs: Long?,
    ) {
        Logger.debug(">> StatCollectorContractImpl::trySendStats($statConfigType).")
        val sendable = repository.isSendable(statConfig, fromAuth)
        Logger.debug(">> StatCollectorContractImpl::trySendStats($statConfigType), isFlushing: ${isFlushing.get()}, isSendable: $sendable")
        // getAndSet checks and claims the flag in one atomic step. Of several overlapping callers,
        // only the first schedules a run, and the rest return without queuing anything.
        if (sendable && !isFlushing.getAndSet(true)) {
            // Without an explicit delay, a whole number of seconds is drawn from
            // 0..requestDelayRangeSec inclusive. With a range of 3, the delay is 0, 1000, 2000 or
            // 3000 ms.
            val randomDelayMs = delayMs ?: ((0..statConfig.requestDelayRangeSec).random(
                Random
            ) * 1_000L) // random wait
            Logger.debug("sendStats() sendWorker: ${sendWorker.isActive()}, randomDelayMs: $randomDelayMs")
            sendWorker.scheduleSafely({
                sendStatsInWorker(allowedStatTypes, statConfig)
            }, randomDelayMs, TimeUnit.MILLISECONDS)
        }
    }


    /**
     * Stops the worker first, then clears the stored stats through the overridable
     * clearRepository.
     */
    override fun destroy() {
        Logger.debug("destroy($statConfigType)")
        sendWorker.shutdownNow()
        clearRepository()
    }

    internal open fun clearRepository() {
        repository.clear()
    }
}
