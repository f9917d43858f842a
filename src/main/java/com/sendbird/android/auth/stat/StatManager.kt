/*
 * Gates, stores and uploads SDK statistics according to login info. Connection commands reach
 * onCommand and set the shared state, which decides whether stats are dropped, only collected or
 * also uploaded; each change is pushed to the three collectors (daily, default, notification) on a
 * worker executor. append routes a stat to the collector for its config type and may trigger a
 * send, and collectors call back into onStatFlushed, which builds the request, sends it and counts
 * consecutive failures. applyLoginInfo rebuilds the allowed stat types and copies server
 * thresholds into the shared configs.
 */
package com.sendbird.android.auth.stat

import android.content.Context
import collector.DailyStatRepository
import collector.DefaultStatRepository
import collector.NotificationStatRepository
import stat.collector.StatCollector
import stat.collector.StatCollectorContract as StatCollectorBase
import com.google.gson.JsonObject
import com.sendbird.android.auth.internal.utils.ExecutorFactory
import com.sendbird.android.auth.internal.utils.Response2
import com.sendbird.android.auth.internal.utils.submitIfActive
import com.sendbird.android.auth.internal.utils.toCompletedFuture
import com.sendbird.android.exception.SendbirdException
import statemachine.Command
import connection.commands.CommandListener
import connection.ConnectionCommand
import logging.Logger
import app.stats.request.NotificationStatisticsRequest
import app.stats.request.StatisticsRequest
import app.auth2.AppContext
import app.auth2.LoginInfo
import connection.commands.AuthenticatedByApiCommand
import connection.commands.AuthenticatedCommand
import connection.commands.LogoutCommand
import connection.commands.UserTokenContract
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

internal class StatManager(
    private val appContext: AppContext,
    private val allowedStatTypes: MutableSet<StatType> = rules.values.flatten().toMutableSet(),
    private val sendStat: (StatisticsRequest) -> Response2<JsonObject>,
) : CommandListener {
    private var flushOverride: ((List<Stat>) -> Response2<JsonObject>)? = null
    private val executor: ExecutorService = ExecutorFactory.createExecutor("st-bw")
    private val context: Context
        get() = appContext.applicationContext()
    private val deviceIdProvider by lazy { DeviceIdProvider(context) }
    /**
     * Counts consecutive upload failures; reset by any success and by applyLoginInfo.
     */
    private val retryCount = AtomicInteger(0)
    var state = State.PENDING
        /**
         * Synchronized so concurrent writers compare and store in turn; collectors are notified
         * only on a real change, e.g. setting PENDING while already PENDING sends nothing.
         */
        @Synchronized
        set(value) {
            val changed = field != value
            field = value
            if (changed) {
                notifyState(value)
            }
        }

    private val collectors: Map<StatConfigType, StatCollectorBase> = mapOf(
        StatConfigType.DAILY to StatCollector(
            StatConfigType.DAILY,
            DailyStatRepository(
                context,
                appContext.appId(),
            ),
            ::onStatFlushed,
            true,
        ),
        StatConfigType.DEFAULT to StatCollector(
            StatConfigType.DEFAULT,
            DefaultStatRepository(
                context,
                appContext.appId(),
            ),
            ::onStatFlushed,
        ),
        StatConfigType.NOTIFICATION to StatCollector(
            StatConfigType.NOTIFICATION,
            NotificationStatRepository(
                context,
                appContext.appId(),
            ),
            ::onStatFlushed,
        ),
    )
    /**
     * Shared instances updated in place by applyLoginInfo; DAILY's minimum interval is one day
     * (86400 s) instead of the default three hours (10800 s).
     */
    private val configs: Map<StatConfigType, StatConfig> = mapOf(
        StatConfigType.DEFAULT to StatConfig(),
        StatConfigType.DAILY to StatConfig(_minIntervalSec = TimeUnit.DAYS.toSeconds(1)),
        StatConfigType.NOTIFICATION to StatConfig(),
    )
    private var statListener: ((Stat) -> Unit)? = null

    init {
        // clear local cache
        executor.submitIfActive {
            collectors.values.forEach {
                (it as StatCollector).clearRepository()
            }
        }
    }

    private fun getConfig(statConfigType: StatConfigType): StatConfig {
        // A type without an entry here gets a fresh default config, which applyLoginInfo never
        // updates.
        return configs[statConfigType] ?: StatConfig()
    }

    private fun notifyState(value: State) {
        executor.submitIfActive {
            collectors.forEach { (key, collector) ->
                collector.onStatStatusChanged(value, getConfig(key))
            }
        }
    }

    private fun sendStatsIfPossible(
        statConfig: StatConfig,
        statCollector: StatCollectorBase,
        fromAuth: Boolean = true,
        delayMs: Long? = null,
    ) {
        Logger.debug(">> sendStatsIfPossible() state: $state, statConfig: $statConfig, delayMs: $delayMs")
        // Any state other than ENABLED returns without asking the collector to send.
        if (state != State.ENABLED) return

        statCollector.trySendStats(
            config = statConfig,
            allowedStatTypes = allowedStatTypes.toSet(),
            fromAuth = fromAuth,
            delayMs = delayMs,
        )
    }

    override fun onCommand(command: Command) {
        // Branches are tried in order, so a command matching several types takes the first; other
        // commands are ignored.
        when (command) {
            is UserTokenContract -> {
                state = State.PENDING
            }

            is AuthenticatedCommand -> {
                // Only API-authenticated commands carry login info here, and it is applied before
                // onAuthenticated reads the state.
                if (command is AuthenticatedByApiCommand) {
                    applyLoginInfo(command.loginInfo)
                }
                onAuthenticated()
            }

            is ConnectionCommand.LogiEventCommand -> {
                applyLoginInfo(command.loginInfo)
            }

            is LogoutCommand -> {
                state = State.DISABLED
            }
        }
    }

    fun append(stat: Stat): Future<Boolean> {
        Logger.verbose("append(stat: $stat) state: $state")
        // The listener sees every stat, including ones filtered out below.
        statListener?.invoke(stat)
        // Local-cache event stats are rejected at once when the app does not use local cache, with
        // an already completed false future.
        if (stat is LocalCacheEventStat && !appContext.useLocalCache()) {
            Logger.verbose("ignoring local cache event stat because useLocalCache is false.")
            return false.toCompletedFuture()
        }
        return executor.submitIfActive {
            Logger.verbose("append(stat: $stat) in worker. state: $state, allowedStatTypes: $allowedStatTypes")
            // Types outside the allowed set, or with no collector, resolve to false.
            if (!allowedStatTypes.contains(stat.statType)) return@submitIfActive false
            collectors[stat.statType.statConfigType]?.let { collector ->
                val appended = collector.addStat(state, stat)
                Logger.verbose("append to repo: ${collector.repository::class.java.simpleName}, appended: $appended")
                if (appended) {
                    // A successful append immediately asks the collector to send with zero delay,
                    // marked as not coming from authentication.
                    sendStatsIfPossible(
                        getConfig(stat.statType.statConfigType),
                        statCollector = collector,
                        fromAuth = false,
                        delayMs = 0,
                    )
                }
                appended
            } ?: false
        } ?: false.toCompletedFuture()
    }

    fun destroy() {
        Logger.verbose("destroy")
        // Stops the worker first, so queued appends and notifications are discarded before
        // collectors are destroyed.
        executor.shutdownNow()
        collectors.values.forEach { it.destroy() }
    }

    fun applyLoginInfo(loginInfo: LoginInfo) {
        val appInfo = loginInfo.appInfo
        // Example: attributes ["allow_sdk_request_log_publish"] give ENABLED when uploads are
        // allowed and COLLECT_ONLY when not; a list with no rules key gives DISABLED.
        state = if (appInfo.attributesInUse.hasMatchingKey()) {
            if (appInfo.isSdkStatsUploadAllowed) {
                State.ENABLED
            } else {
                State.COLLECT_ONLY
            }
        } else {
            State.DISABLED
        }
        retryCount.set(0)
        executor.submitIfActive {
            // Rebuilt on the worker; the example above leaves API_RESULT, WS_CONNECT and
            // WS_DISCONNECT, and no matching key leaves the set empty.
            allowedStatTypes.clear()
            allowedStatTypes.addAll(
                appInfo.attributesInUse.intersect(rules.keys).mapNotNull { rules[it] }.flatten(),
            )
            collectors.values.forEach { collector ->
                collector.setAllowedStatTypes(allowedStatTypes)
            }
        }

        // Server collector settings are looked up by each type's value and copied into the
        // existing config objects; a missing entry keeps the current thresholds.
        configs.keys.forEach { key ->
            loginInfo.statCollectors[key.value]?.let { configs[key]?.copyFrom(it) }
        }
    }

    fun onAuthenticated() {
        Logger.verbose("onAuthenticated. state: $state")
        executor.submitIfActive {
            // State is read when the task runs, not when it was queued.
            if (state != State.ENABLED) return@submitIfActive
            collectors.keys.forEach { configType ->
                val config = getConfig(configType)
                collectors[configType]?.let { collector ->
                    sendStatsIfPossible(config, collector)
                }
            }
        }
    }

    /**
     * Synchronized on the manager, the same lock as the state setter, so failure counting and
     * state changes from concurrent flushes do not interleave.
     */
    @Synchronized
    private fun onStatFlushed(stats: List<Stat>): Response2<JsonObject> {
        Logger.debug(">> onStatFlushed() stats: ${stats.size}, retryCount: $retryCount")
        val localState = state
        if (localState != State.ENABLED) return Response2.Failure(
            SendbirdException(
                "The upload request failed due to the state is not enabled",
                800220,
            ),
        )

        // After 21 consecutive failures the next flush sends nothing, switches to COLLECT_ONLY and
        // fails with 800270.
        if (retryCount.get() > 20) {
            state = State.COLLECT_ONLY
            return Response2.Failure(
                SendbirdException(
                    "The upload request failed due to the retry count being exceeded.",
                    800270,
                ),
            )
        }

        // Only the first stat's type picks the request kind; an empty list throws
        // NoSuchElementException here.
        val configType = stats.first().statType.statConfigType
        val response = if (configType == StatConfigType.NOTIFICATION) {
            NotificationStatisticsRequest(deviceIdProvider.getDeviceId(), stats.map { it.toJson() })
        } else {
            StatisticsRequest(deviceIdProvider.getDeviceId(), stats.map { it.toJson() })
        }.let {
            flushOverride?.invoke(stats) ?: sendStat(it)
        }
        if (response is Response2.Failure) {
            // A 403200 failure also moves to COLLECT_ONLY; every failure still counts toward the
            // retry limit.
            if (response.e.code == 403200) {
                state = State.COLLECT_ONLY
            }
            retryCount.incrementAndGet()
        } else {
            retryCount.set(0)
        }
        return response
    }

    enum class State {
        PENDING,
        ENABLED,
        DISABLED,
        COLLECT_ONLY,
    }
}
