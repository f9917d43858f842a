/*
 * Watches a list of status signals from the SignalCollector and drives a SequentialRunner over ten
 * 30-second delays. start2 sets the idle state and, via DelayedTaskGuard.runNow, replaces any
 * earlier runner, posts the new runner's advance task and refreshes at once. refresh reloads the
 * signals and prints a status table only when the list has changed. stop2 subscribes the shared
 * listener to the bus, while submit unsubscribes it, flags the runner and then runs the command.
 */
package com.alvotia.internal

import java.util.concurrent.TimeUnit

internal class PollingTask(
    @JvmField val scope: Dispatcher3,
    private val bus: EventBus,
    private val loader: SignalCollector,
    placeholder: NoOpHolder,
) :
    Scheduler {

    /**
     * Also exposed through getState. It is StartupState at creation, then start2, stop2 and submit
     * set it to IdleState3, DefaultInstance or EmptyState.
     */
    @JvmField var state: SdkInitializer = StartupState.INSTANCE

    override fun getScope(): Dispatcher3 = scope

    override fun getState(): SdkInitializer = state

    private var job: SequentialRunner? = null

    /**
     * Compared by list equality, so the table is printed only when getSignals returns a different
     * list.
     */
    private var statuses: List<FlagKey> = emptyList()

    /**
     * A single instance is kept so that stop2's subscribe and submit's unsubscribe hand the bus
     * the same object.
     */
    private val listener = CacheKey3(cacheKey, scope, StateUpdater2(this))

    override fun start2() {
        state = IdleState3.INSTANCE
        DelayedTaskGuard.runNow(this) { runJob(this) }
    }

    override fun stop2() {
        state = DefaultInstance.INSTANCE
        bus.subscribe(Event::class.java, listener)
    }

    override fun submit(command: Command) {
        DelayedTaskGuard.runNow(this) { unregisterThen(command) }
    }

    private fun runJob(dot: PollingTask) {
        // An earlier runner gets its started flag set before it is replaced; compareAndSet leaves
        // a flag that is already true alone.
        val previous = dot.job
        if (previous != null) {
            previous.started.compareAndSet(false, true)
        }
        val runner = SequentialRunner(
            source = dot.scope,
            callback = ListenerDispatchFunction(dot),
            items = ArrayList<Number>(retryDelays),
        )
        dot.job = runner
        val started = runner.started
        // The advance task is posted only if the runner is neither started nor finished, and it
        // runs after retryDelays.last(), which is 30000 ms.
        if (!started.get() &&
            !runner.finished.get()
        ) {
            val record = runner.advanceTask
            if (record != null) {
                dot.scope.postOnHandlerDelayed(
                    retryDelays.last(),
                    record::run,
                )
            }
        }
        dot.refresh()
    }

    private fun unregisterThen(command: Command) {
        bus.unsubscribe(Event::class.java, listener)

        val job = job
        if (job != null) {
            job.started.compareAndSet(false, true)
        }
        state = EmptyState.INSTANCE

        command.invoke()
    }

    fun refresh() {
        runCatching {
            // A missing value counts as 0. Then 0 selects IntTaggedSingletonA, 1 selects
            // SdkStateStarting, and any other value, such as 2, selects IntTaggedSingletonB.
            val cache = ServiceLocator.eventSender.getInt(prefKey)
                ?: 0
            val code = loader.getSignals(
                when (cache) {
                    0 -> IntTaggedSingletonA.INSTANCE
                    1 -> SdkStateStarting.INSTANCE
                    else -> IntTaggedSingletonB.INSTANCE
                },
            )

            if (statuses != code) {
                statuses = code
                reportStatuses()
            }

            if (allChecksPassed()) {
                val current = job
                if (current != null) {
                    current.started.compareAndSet(false, true)
                }
                FlagHolder.ENABLED.get()
            }
        }.onFailure {
            // Every throwable in the block lands here, including the NoWhenBranchMatchedException
            // that reportStatuses throws for an unknown target.
            FlagHolder.ENABLED.get()
        }
    }

    private fun reportStatuses() {
        val entries = this.statuses
        // Row 0 holds the three headers and row i shows entries[i - 1], so three signals give four
        // rows.
        val output = TableFormatter.formatTable(
            headers = StringTable.tableTitle.value,
            rows = Array(entries.size + 1) { idx ->
                if (idx == 0) {
                    arrayOf(
                        StringTable.headerName.value,
                        StringTable.headerState.value,
                        StringTable.headerDetail.value,
                    )
                } else {
                    // The detail column stays empty for enabled signals, and a target outside the
                    // six listed singletons throws.
                    val gate = entries[idx - 1]
                    arrayOf(
                        when (gate.target) {
                            StatelessSingleton.instance -> StringTable.statelessLabel.value
                            NoopState.INSTANCE -> StringTable.noopLabel.value
                            NoopTask.INSTANCE -> StringTable.noopTaskLabel.value
                            FailedState.INSTANCE -> StringTable.failedLabel.value
                            NoOpState.instance -> StringTable.noOpLabel.value
                            UnknownSourceSignal.INSTANCE -> StringTable.unknownLabel.value
                            else -> throw NoWhenBranchMatchedException()
                        },
                        if (gate.enabled) {
                            StringTable.enabledLabel.value
                        } else {
                            StringTable.disabledLabel.value
                        },
                        if (gate.enabled) {
                            ""
                        } else {
                            when (gate.target) {
                                StatelessSingleton.instance -> StringTable.statelessDetail.value
                                NoopState.INSTANCE -> StringTable.noopDetail.value
                                NoopTask.INSTANCE -> StringTable.noopTaskDetail.value
                                FailedState.INSTANCE -> StringTable.failedDetail.value
                                NoOpState.instance -> StringTable.noOpDetail.value
                                UnknownSourceSignal.INSTANCE -> StringTable.unknownDetail.value
                                else -> throw NoWhenBranchMatchedException()
                            }
                        },
                    )
                }
            },
        )
        if (output != null) {
            FlagHolder.ENABLED.get()
        }
    }

    private fun allChecksPassed(): Boolean {
        // NoOpState signals are ignored, and an empty remainder yields true. For example,
        // FailedState enabled plus NoopTask disabled yields false.
        val real = statuses.filter { it.target != NoOpState.instance }
        return real.ifEmpty {
            return true
        }
            .all { it.enabled }
    }

    companion object {
        /**
         * Ten entries of 30000 ms each.
         */
        private val retryDelays =
            List(10) { TimeUnit.SECONDS.toMillis(30) }
        private val cacheKey: String =
            StringTable.cacheKey.value
        val prefKey: String =
            StringTable.prefKey.value
    }
}
