package com.alvotia.internal

import android.os.SystemClock
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.TimeUnit
import org.json.JSONException
import org.json.JSONObject

class SessionReporter(
    val scheduler: EventBus,
    private val events: List<StartableRequest>,
    private val executor: Dispatcher3,
    private val uploader: LocationRequestController,
    val clock: NetworkTimeClock,
    private val gate: FeatureFlags2,
    private val config: ConfigHolder2,
    private val permissions: LevelSelector,
    taskFactory: SettingsSnapshot
) : Scheduler {

    @JvmField var state: SdkInitializer = StartupState.INSTANCE

    override fun getState(): SdkInitializer = state

    override fun getScope(): Dispatcher3 = executor

    val cache = OrderedRegistry()
    val taskQueue = Wrapper(config)
    val batcher = RetryBackoffConfig(taskFactory.settings, executor, TimeoutStepFunction(this))
    private val listener = CacheKey3(queueName, executor, ForwardingAction(this))

    var started = false
    var sessionId: String? = null
    var pendingRestart = false
    var finalized = false
    var pendingMatch = false
    val pendingTriggers = arrayListOf<NamedDescriptor>()
    val pendingEvents = mutableListOf<NamedDescriptor>()
    var startedAtMillis: Long? = null

    // Trace slot tracking
    private var traceSlotFirstStart = -1
    var traceSlotLastStart = -1
    private var traceSlotTargetStart = -1

    override fun start2() {
        state = IdleState3.INSTANCE
        DelayedTaskGuard.runNow(this) { initialize(this) }
    }

    fun sendEvent(trigger: NamedDescriptor?) {
        if (!gate.isEnabled) return
        if (trigger != null && permissions.selectLevel() != ProviderTypeB.instance) {
            val suppressTimeout = config.getStringList(ruleListKey, fallbackTriggers)
            val opt = (config.value.get() as JSONObject)
                .optLong(maxAgeKey, sessionWindowMillis)
            if (suppressTimeout.isNotEmpty() && opt > 0L && trigger.name in suppressTimeout) {
                val elapsed = elapsedSinceStart()
                if (elapsed != null && elapsed < opt) {
                    ServiceLocator.eventSender.apply {
                        putValue(retryCountKey, (getLong(retryCountKey) ?: 0L) + 1L)
                    }
                    return
                }
            }
        }
        if (!started) {
            started = true
            if (trigger != null) pendingTriggers.add(trigger)
            sessionId = UUID.randomUUID().toString()
            val rightsPermissions = config.getStringList(cachedRulesKey, defaultTriggers)
            // A single name that fails to parse discards the whole list.
            val parsed = rightsPermissions?.let { names ->
                runCatching { names.map { s -> ValueLookup.fromName(s) } }.getOrNull()
            }
            pendingMatch = parsed != null && parsed.isNotEmpty() && parsed.any { pendingTriggers.contains(it) }
            val eventList = pendingTriggers.map { it.name }
            val nowMs = SystemClock.elapsedRealtime()
            startedAtMillis = nowMs

            // Start traces.
            traceSlotFirstStart = TraceRecorder.startTrace(ruleVersionKey)
            traceSlotLastStart = TraceRecorder.startTrace(pollIntervalKey)
            if (pendingMatch) {
                traceSlotTargetStart = TraceRecorder.startTrace(flushCountKey)
            }

            val actions = events.filter { !it.started }
            actions.filter { it.isPreviewMode }.forEach { it.startRequest(executor, { key -> onEvent(Result.success(key)) }, { r -> onEvent(r.map { it as RequestKey }) }, pendingTriggers) }

            val tasks = batcher
            tasks.listener?.started?.compareAndSet(false, true)
            val step = SequentialRunner(tasks.clock, tasks.retryDelays, FlagUpdateListener(tasks))
            tasks.listener = step
            if (!step.started.get() && !step.finished.get()) {
                val advance = step.advanceTask
                if (advance != null) {
                    tasks.clock.postOnHandlerDelayed(tasks.retryDelays.first().toLong(), advance::run)
                }
            }

            actions.filter { !it.isPreviewMode }.forEach { it.startRequest(executor, { key -> onEvent(Result.success(key)) }, { r -> onEvent(r.map { it as RequestKey }) }, pendingTriggers) }
        } else {
            pendingRestart = true
            if (trigger != null) pendingEvents.add(trigger)
        }
    }

    override fun stop2() {
        state = DefaultInstance.INSTANCE
        scheduler.subscribe(TriggerKey::class.java, listener)
    }

    override fun submit(q: Command) {
        scheduler.unsubscribe(TriggerKey::class.java, listener)
        DelayedTaskGuard.runNow(this) { reset(this, q) }
    }

    internal fun onEvent(result: Result<RequestKey>) {
        result.onSuccess { entry ->
            if (started) cache.entries[entry.value] = entry
        }

        val anyActive = events.any { it.started }
        if (!anyActive && started) {
            dispatch(SecondaryState.INSTANCE) {
                this.started = false
                this.sessionId = null
                this.pendingTriggers.clear()
                this.pendingEvents.clear()
                this.pendingMatch = false
                this.finalized = false
                this.pendingRestart = false
                this.state = EmptyState.INSTANCE
                cache.entries.clear()
                val runner = batcher.listener
                runner?.started?.compareAndSet(false, true)
                initialize(this)
            }
            return
        }

        if (pendingMatch && events.all { !it.started || it.resolved } && !finalized) {
            finalized = true
            dispatch(FallbackName.INSTANCE) {}
        }
    }

    fun dispatch(outcome: NamedItem, onDone: Function0<Unit>) {
        when (outcome) {
            SecondaryState.INSTANCE, AdapterState.INSTANCE -> {
                TraceRecorder.finishTrace(traceSlotFirstStart)
                TraceRecorder.discardTrace(traceSlotTargetStart)
                TraceRecorder.discardTrace(traceSlotLastStart)
            }

            FallbackName.INSTANCE -> TraceRecorder.finishTrace(traceSlotTargetStart)
            ReadyState.INSTANCE -> TraceRecorder.finishTrace(traceSlotLastStart)
        }
        TraceRecorder.requestTraces(ItemFilterCallback(this, outcome, onDone))
    }

    fun initialize(reporter: SessionReporter) {
        reporter.sendEvent(EmptyEvent.INSTANCE)
    }

    fun reset(reporter: SessionReporter, onDone: Function0<*>) {
        reporter.batcher.listener?.started?.compareAndSet(false, true)
        reporter.cache.entries.clear()
        reporter.started = false
        reporter.sessionId = null
        reporter.pendingRestart = false
        reporter.finalized = false
        reporter.pendingMatch = false
        reporter.pendingTriggers.clear()
        reporter.pendingEvents.clear()
        reporter.state = EmptyState.INSTANCE
        onDone.invoke()
    }

    @Throws(JSONException::class)
    internal fun upload(outcome: NamedItem, list: List<TimedAmount>?) {
        startedAtMillis?.let { startMs ->
            if (SystemClock.elapsedRealtime() - startMs > uploadTimeoutMillis) return
        }
        if (!gate.isEnabled) return
        if (cache.entries.isEmpty()) return

        val registry = cache
        val bundle = DeviceInfoBundle()
        for (entry in registry.entries.values.filterIsInstance<RequestKey>()) {
            val flags = entry.provider
            if (!flags.flagB && !flags.flagA && !flags.flagC) continue
            val collector = entry.wrapper.signature
            collector.apply(bundle)
            entry.config.invoke()
        }

        val body = ResponseBody3(
            bundle.field1, bundle.field2, bundle.field3, bundle.field4, bundle.field5, bundle.field6, bundle.field7,
            bundle.field8,
            bundle.field9, bundle.field10, bundle.field11, bundle.field12, bundle.field13, bundle.field14,
            bundle.field15, bundle.field16, bundle.field17, bundle.field18, bundle.field19, bundle.field20,
            bundle.field21, bundle.field22, bundle.field23, bundle.field24, bundle.field25, bundle.field26,
            bundle.field27, bundle.field28, bundle.field29, bundle.field30, bundle.field31, bundle.field32,
            bundle.field33, bundle.field34, bundle.field35, bundle.field36, bundle.field37, bundle.field38,
            bundle.field39, bundle.field40, bundle.field41, bundle.field42, bundle.field43, bundle.field44,
            bundle.field45,
            bundle.field46, bundle.field47, bundle.field48, bundle.field49, bundle.field50, bundle.field51,
            bundle.field52, bundle.field53, bundle.field54, bundle.field55, bundle.field56, bundle.field57,
            bundle.field58, bundle.field59, bundle.field60, bundle.field61, bundle.field62, bundle.field63,
            bundle.field64, bundle.field65, bundle.field66, bundle.field67, bundle.field68, bundle.field69,
            bundle.field70, bundle.field71, bundle.field72, bundle.field73, bundle.field74, bundle.field75,
            bundle.field76, bundle.field77, bundle.field78, bundle.field79, bundle.field80, bundle.field81,
            bundle.field82, bundle.field83, bundle.field84, bundle.field85, bundle.field86, bundle.field87,
            bundle.field88, bundle.field89, bundle.field90, bundle.field91, bundle.field92, bundle.field93,
            bundle.field94,
            bundle.field95, bundle.field96, bundle.field97, bundle.field98, bundle.field99, bundle.field100,
            bundle.deviceId, bundle.deviceSnapshot
        )

        if (sessionId == null) {
            sessionId = UUID.randomUUID().toString()
        }

        val eventNames = pendingTriggers.toList()
        val metrics = Counters(
            totalSent = ServiceLocator.eventSender.getLong(totalSentKey) ?: 0L,
            totalFailed = ServiceLocator.eventSender.getLong(failedKey) ?: 0L,
            outcome = outcome.name,
            sessionDurationMs = elapsedSinceStart(),
            retryCount = ServiceLocator.eventSender.getLong(retryCountKey) ?: 0L,
            collectedSources = list
        )
        val request = FlushRequest(
            sessionId = sessionId!!,
            deviceInfoBundle = body,
            eventNames = eventNames,
            requestCounter = ServiceLocator.eventSender.getLong(counterKey) ?: 0L,
            metricsPayload = metrics
        )
        val payload = request.build() ?: return
        ServiceLocator.eventSender.putValue(
            counterKey,
            (ServiceLocator.eventSender.getLong(counterKey) ?: 0L) + 1L
        )

        val jsonPayload = JsonPayload(
            endpointUrl,
            payload,
            System.currentTimeMillis(),
            TimeZone.getDefault().id
        )
        val callback = ToggleStateHandler(this, eventNames.toMutableList(), request, metrics)
        uploader.requestLocations(listOf(jsonPayload), ReceiverType.INSTANCE, callback, persist = true)
        scheduler.post(request)
    }

    fun elapsedSinceStart(): Long? {
        val store = ServiceLocator.eventSender
        val startTime = store.getLong(startTimeKey) ?: 0L
        val elapsed = SystemClock.elapsedRealtime() - startTime
        return if (elapsed > 0L && startTime != 0L) elapsed else null
    }

    companion object {
        val queueName = StringTable.nb.value
        private val counterKey = StringTable.j.value
        val totalSentKey = StringTable.hUY.value
        val failedKey = StringTable.rxC.value
        val startTimeKey = StringTable.dB.value
        private val retryCountKey = StringTable.QiH.value
        private val ruleListKey = StringTable.MO.value
        private val maxAgeKey = StringTable.cW.value
        private val ruleVersionKey = StringTable.ai.value
        private val flushCountKey = StringTable.Rmj.value
        val pollIntervalKey = StringTable.Txg.value
        private val uploadTimeoutMillis = TimeUnit.SECONDS.toMillis(40)
        private val endpointUrl = StringTable.RAz.value
        private val cachedRulesKey = StringTable.Dld.value

        private val defaultTriggers = listOf(EmptyEvent.INSTANCE.name)
        private val fallbackTriggers = listOf(EmptyEvent.INSTANCE.name)
        private val sessionWindowMillis = TimeUnit.HOURS.toMillis(8)
    }
}
