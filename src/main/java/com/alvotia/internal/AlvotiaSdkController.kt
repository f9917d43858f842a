package com.alvotia.internal

import android.content.Context
import com.alvotia.AlvotiaOptions
import java.io.File
import java.util.Locale
import java.util.concurrent.CountDownLatch
import kotlin.NoWhenBranchMatchedException

object AlvotiaSdkController {
    val dispatcher = Dispatcher3(SingletonObject.INSTANCE, true)

    val onStateChange = EventCallback { state -> onStateChanged(state) }

    fun onStateChanged(h: Initializer) {
        if (h == ConfigSingleton.instance) {
            dispatcher.postOnHandler { awaitPending() }
        }
    }

    fun getTasks(): List<Scheduler> {
        val sdk = sdk()
        return listOf(
            sdk.signalCollector,
            sdk.cryptoKeyStore,
            sdk.sensorSampler,
            sdk.dataSyncScheduler,
            sdk.backgroundWorker,
            sdk.appStateMonitor,
            sdk.installedAppsScanner,
            sdk.reportingService,
            sdk.sensorBridge,
            sdk.wifiScanner,
            sdk.bluetoothScanner,
            sdk.permissionChecker,
            sdk.telemetryUploader,
            sdk.deviceRegistrar,
            sdk.signalBatchRunner,
            sdk.scanScheduler,
            sdk.wifiFingerprinter,
            sdk.gpsTracker,
            sdk.carrierInfo,
            sdk.remoteConfigFetcher,
            sdk.geoFencer,
            sdk.requestSigner
        )
    }

    private fun sdk(): SdkBootstrap {
        return DependencyContainerHolder.getContainer() as SdkBootstrap
    }

    fun awaitPending() {
        runAllAndAwait()
    }

    fun runSafely(
        block: (Initializer) -> Unit
    ) {
        try {
            val state = ListenerRegistry._state.get() as Initializer
            block(state)
        } catch (t: Throwable) {
            val wrapped = WrappedException(t)
            if (FlagHolder.ENABLED.get()) {
                wrapped.message
            }

            val current = ListenerRegistry._state.get() as Initializer
            if (current is StartupState2) {
                sdk().signalCollector.reportError(t, false)
            } else {
                ErrorReporter.reportErrorAsync(t, fatal = false)
            }
        }
    }

    fun runAllAndAwait() {
        try {
            DependencyContainerHolder.getContainer()
        } catch (e: NullPointerException) {
            return
        }
        val tasks = getTasks().filter { it.getState() == IdleState3.INSTANCE }
        val latch = CountDownLatch(tasks.size)
        tasks.forEach { it.submit(Command(latch)) }
        latch.await()
    }

    internal fun initializeSdk(features: FeatureFlags?) {
        val appContext = AppContextHolder.context
            ?: throw NullPointerException("Using SDK context before initialization")

        val holder = EmptyHolder4()
        val loader = FlagsLoader(holder, appContext, features)
        val resolvedFlags = loader.resultRef.get() as FeatureFlags? ?: FeatureFlags(null)
        FlagHolder.ENABLED.set(resolvedFlags.isEnabled)
        ListenerRegistry.listeners.add(onStateChange)
        val cachedInfo = SdkInfoProvider.cached
        val configLoader = ConfigHolder2(null)
        val configHolder = ConfigHolder(configLoader)
        val featureGate = ConfigGate(configHolder)
        val packageReader = PackageChecker(appContext, resolvedFlags, featureGate)
        val info = packageReader.getAppInfo()
        val h = IdleState2.INSTANCE
        val storeDispatcher = Dispatcher3(h, true)
        val storage = StorageDirectoryManager(appContext)
        val recordStore = SessionRecordStore(appContext, storeDispatcher)
        val cache = ServiceLocator.eventSender
        val cacheKey = SessionRecordStore.cacheKey
        var saved = cache.getJson(RecordJsonParser, cacheKey) as TimedListKey?
        if (saved == null) {
            saved = recordStore.readRecord()
            if (saved != null) {
                cache.putJson(cacheKey, saved, JsonSerializer2)
            } else {
                saved = null as TimedListKey?
            }
        }
        if (info == null) {
            val kb = ErrorReporter.sharedLock
            val exc2 = BackupDetectionException()
            ErrorReporter.reportErrorAsync(exc2, fatal = false)
        } else {
            val k = info.interval
            val integer = saved?.count
            val f2 = readSavedTimestamp(storage)
            val x2 = ServiceLocator.deviceClient
            var y1: String? = x2.getValue(SessionRecordStore.sourceKey)
            if (y1 == null) {
                val local1 = recordStore.context
                val local2 = KeyValueStore(local1, SessionRecordStore.primaryPrefsName)
                val local3 = recordStore.context
                val local4 = KeyValueStore(local3, SessionRecordStore.secondaryPrefsName)
                val local5 = recordStore.context
                val local6 = KeyValueStore(local5, SessionRecordStore.tertiaryPrefsName)
                val resolver = StoreSourceResolver(local4, local6, local2)
                val source = resolver.resolveSource()
                when (source) {
                    DefaultConfig.INSTANCE, DefaultNetworkInfo.INSTANCE -> {
                        val store = if (source == DefaultConfig.INSTANCE) local4 else local6
                        val value = store.getString(ResourceKeys.primaryKey, ResourceKeys.secondaryKey)
                        if (value != null) {
                            val replaced = value.replace(SessionRecordStore.fallbackPrefsName, "")
                            val locale = Locale.getDefault()
                            y1 = replaced.lowercase(locale)
                        } else {
                            y1 = null
                        }
                    }
                    DefaultPlatformInfo.INSTANCE -> y1 = null
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            val local2 = saved?.timestamp
            if (local2 != null && local2 > 0L && local2 + SdkInfoProvider.CACHE_TTL_MILLIS < k) {
                val i3 = (integer ?: 0) + 1
                val integer1 = i3
                val ysrc = if (y1 != null && y1.isNotEmpty()) {
                    val d = saved?.items ?: emptyList()
                    val local3 = d.toMutableList()
                    local3.add(y1)
                    if (local3.size > 10) {
                        local3.removeAt(0)
                    }
                    local3
                } else if (saved != null) {
                    saved.items ?: emptyList()
                } else {
                    emptyList()
                }
                SdkInfoProvider.cached = PagedQuery(
                    k,
                    f2,
                    saved?.timestamp,
                    y1,
                    i3,
                    DefaultProvider.instance.name,
                    ysrc as List<String>
                )
                x2.remove(InstallIdProvider.ID_KEY)
                val au = RuleLists
                val xk = KeyValueStore(appContext, RuleLists.rulesFirst)
                val xk1 = KeyValueStore(appContext, RuleLists.rulesSecond)
                val xk2 = KeyValueStore(appContext, RuleLists.rulesThird)
                xk.clear()
                xk1.clear()
                xk2.clear()
                au.rules.forEach { rule ->
                    if (appContext.getDatabasePath(rule).exists()) {
                        appContext.deleteDatabase(rule)
                    }
                }
                (LazyHolder.lazyValue.value as List<String>).forEach { rule ->
                    if (appContext.getDatabasePath(rule).exists()) {
                        appContext.deleteDatabase(rule)
                    }
                }
                val d3 = ServiceLocator.eventSender
                runCatching {
                    d3.entries.clear()
                    d3.version.incrementAndGet()
                    d3.scheduleSave()
                }
                ServiceLocator.deviceClient.retainKeys(emptySet())
                recordStore.scheduleSave(System.currentTimeMillis(), integer1, ysrc)
            } else if (f2 != null && k != f2) {
                val local4 = saved?.timestamp
                val i4 = integer ?: 0
                val typeRef = EventTypeB.INSTANCE.name
                val ysrc2 = saved?.items
                SdkInfoProvider.cached = PagedQuery(
                    k,
                    f2,
                    local4,
                    null,
                    i4,
                    typeRef,
                    ysrc2 as List<String>?
                )
                recordStore.scheduleSave(System.currentTimeMillis(), null, null)
            } else {
                val i4 = saved?.count ?: 0
                val local3 = saved?.timestamp
                val typeRef1 = TypeC.INSTANCE.name
                val ysrc2 = saved?.items
                SdkInfoProvider.cached = PagedQuery(
                    k,
                    f2,
                    local3,
                    null,
                    i4,
                    typeRef1,
                    ysrc2 as List<String>?
                )
                recordStore.scheduleSave(System.currentTimeMillis(), null, null)
            }
            storage.writeTimestamp(k)
        }
        CheckRunner.runInitialChecks(appContext)
        val s = DependencyContainerHolder.container

        s.set(null)
        val container = SdkBootstrap(appContext, resolvedFlags)
        s.compareAndSet(null as Any?, container)
        getTasks().forEach { it.stop2() }
        val ready = getTasks().filter { it.getState() == DefaultInstance.INSTANCE }
        ready.forEach { it.start2() }
        LifecycleController.flush()
        ListenerRegistry.setState(StartupState2.INSTANCE)
        val appId = resolvedFlags.name
        try {
            val fx = (DependencyContainerHolder.getContainer() as SdkBootstrap).identityStore
            val componentRegistry = (DependencyContainerHolder.getContainer() as SdkBootstrap).networkMonitor
            val hj = ComponentChecker(fx, componentRegistry)
            if (!hj.areComponentsEnabled()) {
                FlagHolder.ENABLED.get()
            }
            if (ComponentChecker.REQUIRED_PERMISSIONS.any { permission ->
                    !hj.config.hasPermission(permission)
                }
            ) {
                FlagHolder.ENABLED.get()
            }
            if (appId != null && appId.isNotEmpty()) {
                val value = StringTable.appIdRegex.value
                if (!Regex(value).matches(appId)) {
                    FlagHolder.ENABLED.get()
                }
            } else {
                FlagHolder.ENABLED.get()
            }
        } catch (_: Throwable) {
        }
        val ab1 = FlagHolder.ENABLED
        ab1.get()
        runCatching {
            val value = InstallIdProvider.getOrCreateId()
            val value2 = resolvedFlags.name.toString()
            val hg1 = StringPair4(value, value2)
            if (ab1.get()) {
                val summary = hg1.lazyDigest
            }
        }
        SessionCache.registerListeners()
    }

    // Reads the stored timestamp; if it is only found in the resolved storage directory,
    // it is rewritten through the storage manager and the old file is deleted.
    private fun readSavedTimestamp(storage: StorageDirectoryManager): Long? {
        return try {
            val file = storage.getStorageDirectory(DefaultPlatformInfo.INSTANCE)
            if (file != null) {
                val file2 = File(file, StorageDirectoryManager.TIMESTAMP_FILE_NAME)
                if (file2.exists()) {
                    val value = file2.readText()
                    return value.toLong()
                }
            }
            val type = storage.resolveStorageType()
            val file3 = storage.getStorageDirectory(type)
            if (file3 != null) {
                val file4 = File(file3, StorageDirectoryManager.TIMESTAMP_FILE_NAME)
                if (file4.exists()) {
                    val value = file4.readText()
                    val long = value.toLong()
                    storage.writeTimestamp(long)
                    file4.delete()
                    return long
                }
            }
            null
        } catch (_: Throwable) {
            null
        }
    }

    fun start(
        context: Context,
        options: AlvotiaOptions?
    ) {
        StartupTimestamps.recordStartTimes()
        val y1 = StringTable.traceName.value
        val i1 = TraceRecorder.startTrace(y1)
        val context3 = context.applicationContext
        val context4 = context3.applicationContext
        AppContextHolder.context = context4
        val set = ListenerRegistry._state.compareAndSet(DefaultState.INSTANCE, BaseTaskSingleton.INSTANCE)
        if (set) {
            val callback = ListenerRegistry.listeners
            val i = callback.iterator()
            while (i.hasNext()) {
                val next = i.next()
                next.onEvent(BaseTaskSingleton.INSTANCE)
            }
        }
        val context5 = AppContextHolder.context
            ?: throw NullPointerException("Using SDK context before initialization")
        val context6 = context5.applicationContext
        ProcessLifecycleTracker.register(context6)
        dispatcher.postOnHandler { startInternal(options, i1) }
    }

    fun startInternal(
        options: AlvotiaOptions?,
        i: Int
    ) {
        try {
            val t = if (options != null) {
                val y1 = options.appId
                val y2 = options.logEnabled
                val y3 = options.locationEnabled
                val y4 = options.installedAppsCollectionEnabled
                val flags = FeatureFlags(y1, y2, y3, y4)
                flags
            } else {
                null as FeatureFlags?
            }
            val h = ListenerRegistry.getState()
            if (h == BaseTaskSingleton.INSTANCE) {
                initializeSdk(t)
            } else {
                val h1 = h == StartupState2.INSTANCE
                if (h1) {
                    FlagHolder.ENABLED.get()
                } else {
                    val h2 = h == ConfigSingleton.instance
                    if (h2) {
                        FlagHolder.ENABLED.get()
                    } else {
                        h == DefaultState.INSTANCE
                    }
                }
            }
        } catch (t2: Throwable) {
            try {
                val rh = Runnable { handleFailure(t2) }
                dispatcher.postOnHandler(rh)
            } finally {
                TraceRecorder.finishTrace(i)
            }
            return
        }
        TraceRecorder.finishTrace(i)
    }

    fun handleFailure(t: Throwable) {
        val wrapped = WrappedException(t)
        if (FlagHolder.ENABLED.get()) {
            wrapped.message
        }
        ErrorReporter.reportErrorAsync(t, fatal = true)
        runAllAndAwait()
        val c = ConfigSingleton.instance
        ListenerRegistry.setState(c)
    }

    internal fun launch(action: ActionAdapter) {
        dispatcher.postOnHandler { runSafely { action.invoke(it) } }
    }
}
