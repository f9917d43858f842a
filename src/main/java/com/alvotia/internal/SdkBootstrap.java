package com.alvotia.internal;

import android.content.Context;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.Charsets;

import org.json.JSONObject;

/**
 * Composition root that builds the whole object graph once, in the constructor. Shared instances
 * such as sessionState, settings, identityStore and distributor go to many consumers, so they all
 * see the same state. Replacing one of these with a fresh instance in a single place would split
 * that state.
 */
public final class SdkBootstrap implements Tagged {
    public final Context appContext;
    public final FeatureFlags config;
    public final NetworkTimeClock sessionState;
    public final ConfigHolder2 settings;
    public final ConfigGate httpClient;
    public final ProcessInfo eventBuffer;
    public final LevelSelector deviceInfoProvider;
    public final NetworkMonitor permissionChecker;
    public final PackageChecker2 locationProvider;
    public final PermissionChecker networkMonitor;
    public final PackageChecker identityStore;
    public final ExitInfoCollector sensorCollector;
    public final LocationParcelReader timeSource;
    public final FeatureFlag installIdProvider;
    public final FeatureFlags2 featureFlags;
    public final FeatureFlagListener permissionGate;
    public final SessionSnapshotter trackingSession;
    public final RsaEncryptor rsaEncrypter;
    public final RsaEncryptor rsaVerifier;
    public final DeviceParamsBuilder dataUploader;
    public final ConfigDescriptor eventQueue;
    public final EventBus tokenManager;
    public final LifecycleController requestSigner;
    public final ErrorReporter2 signalCollector;
    public final LocationPermissionChecker deviceSnapshotter;
    public final LocationProviderManager appStateMonitor;
    public final DeviceSettings wifiScanner;
    public final PermissionScheduler bluetoothScanner;
    public final LocationProvider2 installedAppsScanner;
    public final WifiScanner dataSyncScheduler;
    public final LocationTracker backgroundWorker;
    public final CrcCache cryptoKeyStore;
    public final KeystoreCipherManager sensorSampler;
    public final PhoneStateCache reportingService;
    public final TokenStoreTask analyticsLogger;
    public final ErrorResultTask clockSync;
    public final SessionResultTask retryPolicy;
    public final NamedResponder batteryMonitor;
    public final PendingResultSource listenerRegistry;
    public final CollectorHub signalFusion;
    public final LocationRequestController deviceRegistrar;
    public final BackupPathCollector uuidProvider;
    public final SessionReporter signalBatchRunner;
    public final RateLimitedScheduler scanScheduler;
    public final SyncScheduler wifiFingerprinter;
    public final LifecycleTracker gpsTracker;
    public final SessionTaskController carrierInfo;
    public final PhoneStatePermissionManager sensorBridge;
    public final ThrottledFetcher telemetryUploader;
    public final PollingTask remoteConfigFetcher;
    public final ConfigFetcher2 geoFencer;
    public final PayloadSizeLimiter permissionTracker;

    public SdkBootstrap(Context appContext, FeatureFlags config) {
        this.appContext = appContext;
        this.config = config;
        NetworkTimeClock sessionState = new NetworkTimeClock();
        this.sessionState = sessionState;
        ApiKeyHolder apiKeyHolder = new ApiKeyHolder();
        // The stored entry may be absent, and then ConfigHolder2 is built from null rather than a
        // stored payload.
        TimedRecord3 storedEntry = (TimedRecord3) ServiceLocator.eventSender.getJson(JsonRecordParser2.INSTANCE, ApiKeyHolder.apiKey);
        JSONObject storedConfig = storedEntry != null ? storedEntry.getPayload() : null;
        this.settings = new ConfigHolder2(storedConfig);
        // Depends on settings, so it must stay after the ConfigHolder2 is built.
        ConfigGate httpClient = new ConfigGate(new ConfigHolder(settings));
        this.httpClient = httpClient;
        this.eventBuffer = new ProcessInfo();
        this.deviceInfoProvider = new LevelSelector(eventBuffer);
        DefaultScheduler io = DefaultScheduler.instance;
        // Consumers get their own Dispatcher3 instance rather than sharing one, even when they
        // share the same DefaultScheduler.
        NetworkMonitor permissionChecker = new NetworkMonitor(appContext, new Dispatcher3(io, true));
        this.permissionChecker = permissionChecker;
        this.locationProvider = new PackageChecker2(appContext, sessionState);
        this.networkMonitor = new PermissionChecker(appContext);
        this.identityStore = new PackageChecker(appContext, config, httpClient);
        ExitInfoCollector sensorCollector = new ExitInfoCollector(appContext, settings);
        this.sensorCollector = sensorCollector;
        LocationParcelReader timeSource = new LocationParcelReader();
        this.timeSource = timeSource;
        // This local shadows the field name: it is a LocationCollector, while
        // this.locationProvider is the PackageChecker2 from above. Later calls pass both, and
        // mixing them up would still compile where the parameter types allow it.
        LocationCollector locationProvider = new LocationCollector(timeSource, settings);
        FeatureFlag installIdProvider = new FeatureFlag(config);
        this.installIdProvider = installIdProvider;
        FeatureFlags2 featureFlags = new FeatureFlags2(settings);
        this.featureFlags = featureFlags;
        FeatureFlagListener permissionGate = new FeatureFlagListener(permissionChecker);
        this.permissionGate = permissionGate;
        // this.locationProvider here is the PackageChecker2 field, not the LocationCollector
        // local.
        SessionSnapshotter trackingSession = new SessionSnapshotter(this.locationProvider, config, this.identityStore, this.sessionState);
        this.trackingSession = trackingSession;
        // Modulus and exponent are both parsed as decimal text with the Charsets.UTF_8 charset. The (byte)
        // casts keep only the low 8 bits of each literal. If either decoded string is not a
        // decimal integer, BigInteger throws NumberFormatException and the constructor fails.
        RsaEncryptor rsaEncrypter = new RsaEncryptor(new BigInteger(new String(RsaConstants.getModulus().bytes, Charsets.UTF_8)), new BigInteger(new String(new byte[]{(byte) 54, (byte) 72245, (byte) 29633333, (byte) 78992179, (byte) 51511}, Charsets.UTF_8)));
        this.rsaEncrypter = rsaEncrypter;
        // Same construction as rsaEncrypter, but with the secondary modulus and its own exponent
        // bytes.
        RsaEncryptor rsaVerifier = new RsaEncryptor(new BigInteger(new String(RsaConstants.getSecondaryModulus().bytes, Charsets.UTF_8)), new BigInteger(new String(new byte[]{(byte) 15422774, (byte) 821, (byte) 93502517, (byte) 127776051, (byte) 425912887}, Charsets.UTF_8)));
        this.rsaVerifier = rsaVerifier;
        DeviceParamsBuilder dataUploader = new DeviceParamsBuilder(this.sessionState, trackingSession);
        this.dataUploader = dataUploader;
        ConfigDescriptor eventQueue = new ConfigDescriptor(settings, this.sessionState);
        this.eventQueue = eventQueue;
        // This EventBus is the single distributor shared by the wifi scanner, location tracker,
        // schedulers, CollectorHub and SessionReporter. It is stored in the tokenManager field.
        EventBus distributor = new EventBus(new Dispatcher3(io, true));
        this.tokenManager = distributor;
        LifecycleController lifecycleController = new LifecycleController(new Dispatcher3(io, true));
        this.requestSigner = lifecycleController;
        ConfigProvider consentPolicy = new ConfigProvider(this.identityStore, sessionState);
        // Uses permissionGate, eventQueue and dataUploader, so all three must be built before this
        // line.
        HttpPoster httpPoster = new HttpPoster(StringConstants2.NAME, new JsonStringMapper(ExtraFieldSource.INSTANCE), null, this.permissionGate, this.sessionState, eventQueue, dataUploader, 76);
        EventBatchUploader eventBatchUploader = new EventBatchUploader(new Dispatcher3(io, true), httpPoster, consentPolicy, this.deviceInfoProvider);
        RecordBatcher recordBatcher = new RecordBatcher(eventBatchUploader);
        EventBatchBuilder eventBatchBuilder = new EventBatchBuilder(settings, trackingSession, this.identityStore, this.sessionState, new ScopedConfig(sensorCollector), new RequestMapper());
        // Unlike the IO-backed dispatchers, this one uses StoppedState with the flag false. It is
        // stored as signalCollector, which the later constructors read through the field.
        ErrorReporter2 errorReporter2 = new ErrorReporter2(new Dispatcher3(StoppedState.INSTANCE, false), recordBatcher, this.identityStore, this.trackingSession, this.sessionState, featureFlags, eventBatchBuilder);
        this.signalCollector = errorReporter2;
        LocationPermissionChecker deviceSnapshotter = new LocationPermissionChecker(settings, this.identityStore, this.networkMonitor, this.deviceInfoProvider);
        this.deviceSnapshotter = deviceSnapshotter;
        LocationProviderManager appStateMonitor = new LocationProviderManager(appContext, new Dispatcher3(io, true), errorReporter2, deviceSnapshotter, settings, locationProvider);
        this.appStateMonitor = appStateMonitor;
        DeviceSettings wifiScanner = new DeviceSettings(appContext, new Dispatcher3(io, true), errorReporter2, appStateMonitor, deviceSnapshotter, this.networkMonitor, this.sessionState);
        this.wifiScanner = wifiScanner;
        // Reads this.signalCollector and this.appStateMonitor, which are valid only because they
        // were assigned above.
        PermissionScheduler bluetoothScanner = new PermissionScheduler(appContext, new Dispatcher3(io, true), this.signalCollector, this.appStateMonitor, this.deviceSnapshotter, this.networkMonitor, this.sessionState);
        this.bluetoothScanner = bluetoothScanner;
        // Receives both the PackageChecker2 field and the LocationCollector local, in that order.
        this.installedAppsScanner = new LocationProvider2(appContext, this.settings, new Dispatcher3(io, true), this.signalCollector, this.locationProvider, this.deviceSnapshotter, locationProvider);
        ConfigRepository settingsReader = new ConfigRepository(settings);
        EmptyHolder2 wifiScanConfig = new EmptyHolder2();
        EmptyMarker2 emptyMarker2 = new EmptyMarker2();
        // wifiScanner here is the DeviceSettings local; wifiScanner2 is the WifiScanner, kept in
        // dataSyncScheduler.
        WifiScanner wifiScanner2 = new WifiScanner(new Dispatcher3(io, true), distributor, this.signalCollector, new PlaceholderMarker(), this.sessionState, wifiScanner, settings, wifiScanConfig, settingsReader, installIdProvider);
        this.dataSyncScheduler = wifiScanner2;
        EmptyMarker4 emptyMarker4 = new EmptyMarker4();
        // emptyMarker2 and settingsReader are the same instances handed to WifiScanner above.
        LocationTracker locationTracker = new LocationTracker(settings, new Dispatcher3(io, true), distributor, this.signalCollector, this.installedAppsScanner, emptyMarker4, this.appStateMonitor, this.sessionState, emptyMarker2, settingsReader, installIdProvider);
        this.backgroundWorker = locationTracker;
        this.cryptoKeyStore = new CrcCache(new Dispatcher3(io, true), this.identityStore);
        this.sensorSampler = new KeystoreCipherManager(new Dispatcher3(io, true), new KeyStoreManager(), this.sessionState, settingsReader, this.deviceInfoProvider);
        PhoneStateCache reportingService = new PhoneStateCache(new Dispatcher3(io, true), this.sessionState, bluetoothScanner, this.networkMonitor, this.deviceInfoProvider, settings, settingsReader);
        this.reportingService = reportingService;
        this.analyticsLogger = new TokenStoreTask(new Dispatcher3(io, true));
        this.clockSync = new ErrorResultTask();
        this.retryPolicy = new SessionResultTask();
        this.batteryMonitor = new NamedResponder();
        PendingResultSource listenerRegistry = new PendingResultSource();
        this.listenerRegistry = listenerRegistry;
        // The analyticsLogger, clockSync, retryPolicy, batteryMonitor and listenerRegistry
        // instances passed here also go into the request list below. Both sides therefore hold the
        // same objects.
        this.signalFusion = new CollectorHub(distributor, this.analyticsLogger, this.clockSync, this.retryPolicy, this.batteryMonitor, listenerRegistry, featureFlags);
        Dispatcher3 registrarDispatcher = new Dispatcher3(io, true);
        // The database uses the global ContextHolder.context, not appContext. That global must be
        // set before this constructor runs, or the NullPointerException below aborts construction
        // with every field above already built.
        Context context = AppContextHolder.context;
        if (context == null) {
            throw new NullPointerException("Using SDK context before initialization");
        }
        DatabaseHelper databaseHelper = new DatabaseHelper(context, this.sessionState, TableSchema.TABLE_NAME, CollectionsKt.listOf(TableSchema.INSTANCE), new ReporterErrorHandler(this.signalCollector));
        // deviceRegistrar shares eventBatchUploader with the ErrorReporter2 chain. It must exist
        // before SessionReporter, which receives it.
        this.deviceRegistrar = new LocationRequestController(registrarDispatcher, eventBatchUploader, new Dispatcher(databaseHelper));
        this.uuidProvider = new BackupPathCollector(settings);
        InstalledAppsCache deviceInfo = new InstalledAppsCache(this.identityStore, this.httpClient, this.sessionState);
        IdleState2 idle = IdleState2.INSTANCE;
        // One of the few dispatchers built on IdleState2 instead of the IO state; portScanCheck
        // below is the other.
        TaskHandle contextRunner = new TaskHandle(appContext, new Dispatcher3(idle, true));
        SettingsReader systemSettings = new SettingsReader(appContext);
        FileUtils fileInspector = new FileUtils();
        WallpaperInfo permissionReader = new WallpaperInfo(appContext, this.networkMonitor);
        ReflectedConstants configSourceData = new ReflectedConstants();
        DebuggableCheck debugInfoReader = new DebuggableCheck(appContext);
        ContextHolder contextInfoReader = new ContextHolder(appContext);
        PlaceholderHolder binaryPathList = new PlaceholderHolder();
        PackageProvider deviceClockReader = new PackageProvider(appContext, this.sessionState);
        DeviceSignalBundle deviceSignalBundle = new DeviceSignalBundle(this.identityStore, deviceInfo, deviceClockReader, fileInspector, this.sessionState);
        ShellCommandRunner shellCommandRunner = new ShellCommandRunner();
        ReflectedConstants reflectedConstants = new ReflectedConstants();
        ChangedEntryCollector reflectedConstantsSource = new ChangedEntryCollector(shellCommandRunner, reflectedConstants);
        ProcFileReader procFileReader = new ProcFileReader();
        KeyStoreHelper keyStoreSession = new KeyStoreHelper(new KeyStoreManager(), settings, this.sessionState);
        PermissionLists permissionLists = new PermissionLists(settings);
        ConstantsHolder appListConfig = new ConstantsHolder(settings);
        ContextSource contextSource = new ContextSource(settings);
        DisplayInfo displayInfo = new DisplayInfo(appContext);
        StoragePathSource contextInfoTask = new StoragePathSource(contextInfoReader);
        LowercaseTask lowercaseTask = new LowercaseTask();
        AsyncBooleanTask asyncBooleanTask = new AsyncBooleanTask(this.locationProvider, new Dispatcher3(io, true));
        SourceRequestHandler sourceRequestHandler = new SourceRequestHandler(this.locationProvider);
        CatalogueItemId catalogueItemId = new CatalogueItemId(systemSettings);
        AndroidIdCollector androidIdCollector = new AndroidIdCollector(systemSettings);
        ProbeTask probeTask = new ProbeTask(new ApkInfo());
        AppInfoTask appInfoTask = new AppInfoTask(appContext, this.identityStore);
        SessionIdTask sessionIdTask = new SessionIdTask();
        RequestHandler requestHandler = new RequestHandler(this.locationProvider);
        DeviceStateSource deviceStateSource = new DeviceStateSource(this.deviceInfoProvider);
        DeferredTask deferredTask = new DeferredTask(keyStoreSession, new Dispatcher3(io, true));
        StringResultTask stringResultTask = new StringResultTask(keyStoreSession);
        LazyStringTask lazyStringTask = new LazyStringTask();
        ConfigFetcher configFetcher = new ConfigFetcher(settings, new Dispatcher3(io, true), this.cryptoKeyStore);
        ContextTask contextTask = new ContextTask(new BatteryStatus(appContext));
        RemoteConfigFetcher2 remoteConfigFetcher2 = new RemoteConfigFetcher2(this.sensorSampler, settings, new Dispatcher3(io, true));
        SessionConfigFetcher sessionConfigFetcher = new SessionConfigFetcher(new BondedDeviceLister(appContext, this.networkMonitor));
        BootCountProbe bootCountProbe = new BootCountProbe(systemSettings);
        FileContentProbe fileContentProbe = new FileContentProbe(new EmptyHolder5());
        TelemetryCollector telemetryCollector = new TelemetryCollector();
        ConfigSource configSource = new ConfigSource(configSourceData);
        ScopedStringProbe scopedStringProbe = new ScopedStringProbe(new Dispatcher3(io, true), reportingService);
        DeferredValueSource deferredValueSource = new DeferredValueSource(new Dispatcher3(io, true), reportingService);
        ProbeHandler probeHandler = new ProbeHandler(errorReporter2, bluetoothScanner, installIdProvider);
        StatusTask statusTask = new StatusTask(permissionChecker);
        AsyncTokenTask asyncTokenTask = new AsyncTokenTask(procFileReader);
        ExtraSupplier extraSupplier = new ExtraSupplier(permissionChecker, new Dispatcher3(io, true));
        DebuggerStatusTask debuggerStatusTask = new DebuggerStatusTask(debugInfoReader);
        StayOnPluggedInRequest developmentSettingsSignal = new StayOnPluggedInRequest(systemSettings);
        DeviceInfoSource deviceInfoSource = new DeviceInfoSource();
        DhcpInfoCollector dhcpInfoProbe = new DhcpInfoCollector(wifiScanner, new Dispatcher3(io, true));
        DisplayInfoProvider displayInfoProvider = new DisplayInfoProvider(displayInfo);
        SecureIdTask secureIdTask = new SecureIdTask(displayInfo);
        StringTask stringTask = new StringTask(displayInfo);
        TextTask textTask = new TextTask(displayInfo);
        AsyncPayloadTask mediaDrmTask = new AsyncPayloadTask(new MediaDrmReader(), settings);
        ExternalStorageInfoCollector externalStorageInfoCollector = new ExternalStorageInfoCollector(new StorageInfo());
        // Reading the static field forces class initialization.
        Object environmentCompanion = EnvironmentCollector.ignoredKeys;
        EnvironmentCollector environmentCollector = new EnvironmentCollector(new ConstantsHolder3(), settings);
        LazyNameProvider lazyNameProvider = new LazyNameProvider(new ExternalAppDirScanner(fileInspector, settings));
        PortScanCheck portScanCheck = new PortScanCheck(new Dispatcher3(idle, true), new EmptyMarker5());
        AsyncRequestTask asyncRequestTask = new AsyncRequestTask(this.locationProvider, new Dispatcher3(io, true));
        ConnectionTask remoteConfig = new ConnectionTask(settings, new Dispatcher3(io, true), contextRunner, locationTracker, installIdProvider);
        ResultSuspendFunction resultSuspendFunction = new ResultSuspendFunction(this.locationProvider, this.deviceInfoProvider);
        FeatureFlagTask featureFlagTask = new FeatureFlagTask();
        ResultTask resultTask = new ResultTask(reflectedConstantsSource);
        TaskProvider taskProvider = new TaskProvider(config);
        CellInfoRequestHandler cellInfoRequestHandler = new CellInfoRequestHandler(settings, deviceInfo);
        CachedTagCheck cachedTagCheck = new CachedTagCheck(this.identityStore);
        BinaryPathProbe binaryPathProbe = new BinaryPathProbe(fileInspector, binaryPathList, contextSource, this.uuidProvider);
        InstalledAppsSignal installedAppsSignal = new InstalledAppsSignal(fileInspector, contextSource, this.uuidProvider);
        ConstantLists constantLists = new ConstantLists(settings);
        SignalCollector2 deviceSignals = new SignalCollector2(this.identityStore, deviceInfo, deviceClockReader, constantLists, config);
        // Same class-initialization read as for EnvironmentCollector above; the value itself is
        // not used.
        Object configurationCompanion = ConfigurationCollector.sessionKey;
        ConfigurationCollector configurationCollector = new ConfigurationCollector(settings, shellCommandRunner, new ReaderParser(), permissionLists);
        RemoteConfigFetcher3 remoteConfigFetcher3 = new RemoteConfigFetcher3(new SystemInfoReader(shellCommandRunner, fileInspector));
        // A single SecureRandom, used only by MockLocationCheckTask.
        SecureRandom random = new SecureRandom();
        MockLocationCheckTask mockLocationCheckTask = new MockLocationCheckTask(random, appStateMonitor, new RootDetector(appContext, systemSettings), timeSource);
        LocationListenerSource locationListenerSource = new LocationListenerSource(appStateMonitor, installIdProvider);
        LazyTokenProvider lazyTokenProvider = new LazyTokenProvider(installIdProvider);
        InstalledAppScanner installedAppScanner = new InstalledAppScanner(this.identityStore, deviceInfo, this.sessionState, fileInspector, httpClient);
        DeviceInfoTask deviceInfoTask = new DeviceInfoTask(installedAppScanner, new Dispatcher3(io, true));
        MemoryInfoProvider memoryInfoProvider = new MemoryInfoProvider(sensorCollector);
        LocationMockCheck locationMockCheck = new LocationMockCheck(timeSource);
        MockLocationCheck mockLocationCheck = new MockLocationCheck(timeSource);
        NetworkInterfacesSignal networkInterfacesSignal = new NetworkInterfacesSignal(new Placeholder2());
        ResultRequestHandler resultRequestHandler = new ResultRequestHandler(new NfcInfoReader(appContext));
        SequenceCounterTask sequenceCounterTask = new SequenceCounterTask();
        SourceCollector flagReportTask = new SourceCollector(config);
        TokenFetcher tokenFetcher = new TokenFetcher(settings, this.identityStore, new Dispatcher3(io, true));
        PermissionsTask permissionsTask = new PermissionsTask(this.identityStore, this.networkMonitor);
        NamedCallbackProvider hdtProvider = new NamedCallbackProvider(eventBuffer);
        ConnectionInfoProvider connectionInfoProvider = new ConnectionInfoProvider(eventBuffer);
        DeviceTokenTask deviceTokenTask = new DeviceTokenTask(eventBuffer);
        DrainedStateTask drainedStateTask = new DrainedStateTask();
        LimitedListTask limitedListTask = new LimitedListTask(settings, deviceSignalBundle);
        EventBatchTask eventBatchTask = new EventBatchTask(settings);
        RingtoneSignalSource ringtoneSignalSource = new RingtoneSignalSource(new AudioHelper(appContext), new ContextHolder2(appContext));
        TimestampProvider timestampProvider = new TimestampProvider();
        ThreadLocalSource threadLocalSource = new ThreadLocalSource();
        ProviderTask providerTask = new ProviderTask(new SensorProvider(appContext));
        DeviceSettingsTask deviceSettingsTask = new DeviceSettingsTask(new ConstantsHolder2(), systemSettings, bluetoothScanner);
        SignatureVerifier signatureVerifier = new SignatureVerifier(new PackageCheckerHolder(this.identityStore));
        SettingsFetcher settingsFetcher = new SettingsFetcher(systemSettings);
        FileListProvider fileListProvider = new FileListProvider(new EmptyHolder3());
        PackageListSource packageListSource = new PackageListSource(permissionLists, shellCommandRunner);
        InstalledAppsCollector installedAppsCollector = new InstalledAppsCollector(appListConfig, procFileReader);
        AppListProbe appListProbe = new AppListProbe(permissionLists, shellCommandRunner);
        ProcessOutputProbe processOutputProbe = new ProcessOutputProbe(permissionLists, shellCommandRunner);
        AppSignatureCollector appSignatureCollector = new AppSignatureCollector(this.identityStore);
        ModuleScanTask moduleScanTask = new ModuleScanTask(this.identityStore, new ExportPolicy(settings));
        TelephonyTask telephonyTask = new TelephonyTask(bluetoothScanner);
        ClockSnapshotTask clockSnapshotTask = new ClockSnapshotTask(this.sessionState);
        DeviceInfoRequest deviceInfoRequest = new DeviceInfoRequest(new UserInfoQuery(appContext));
        BooleanResultTask booleanResultTask = new BooleanResultTask(permissionChecker);
        ConfigRequestTask configRequestTask = new ConfigRequestTask(permissionReader);
        Dispatcher3 wifiScanDispatcher = new Dispatcher3(io, true);
        // All signal requests in one list. List order carries through unchanged into the wrapped
        // list and SessionReporter. Removing an entry here removes it from the session run, even
        // though the object is still constructed above. The last two entries are built inline and
        // are referenced nowhere else.
        Iterable requests = CollectionsKt.listOf(new AsyncRequest[]{contextInfoTask, this.analyticsLogger, lowercaseTask, asyncBooleanTask,
                sourceRequestHandler, catalogueItemId, androidIdCollector, probeTask, appInfoTask, sessionIdTask, requestHandler,
                deviceStateSource, deferredTask, stringResultTask, lazyStringTask, configFetcher, contextTask, remoteConfigFetcher2,
                sessionConfigFetcher, bootCountProbe, fileContentProbe, telemetryCollector, configSource, scopedStringProbe,
                deferredValueSource, probeHandler, statusTask, asyncTokenTask, extraSupplier, this.retryPolicy, debuggerStatusTask,
                developmentSettingsSignal, deviceInfoSource, dhcpInfoProbe, displayInfoProvider, secureIdTask, stringTask, textTask,
                mediaDrmTask, externalStorageInfoCollector, environmentCollector, lazyNameProvider, portScanCheck, asyncRequestTask,
                remoteConfig, resultSuspendFunction, featureFlagTask, resultTask, taskProvider, cellInfoRequestHandler,
                cachedTagCheck, binaryPathProbe, installedAppsSignal, deviceSignals, configurationCollector, remoteConfigFetcher3,
                mockLocationCheckTask, locationListenerSource, lazyTokenProvider, this.clockSync, deviceInfoTask, memoryInfoProvider,
                locationMockCheck, mockLocationCheck, networkInterfacesSignal, resultRequestHandler, sequenceCounterTask,
                this.batteryMonitor, flagReportTask, tokenFetcher, listenerRegistry, permissionsTask, hdtProvider,
                connectionInfoProvider, deviceTokenTask, drainedStateTask, limitedListTask, eventBatchTask, ringtoneSignalSource,
                timestampProvider, threadLocalSource, providerTask, deviceSettingsTask, signatureVerifier, settingsFetcher,
                fileListProvider, packageListSource, installedAppsCollector, appListProbe, processOutputProbe, appSignatureCollector,
                moduleScanTask, telephonyTask, clockSnapshotTask, deviceInfoRequest, booleanResultTask, configRequestTask,
                new TimeoutRequestTask(settings, wifiScanDispatcher, wifiScanner2, installIdProvider),
                new InfoRequestHandler(wifiScanner, installIdProvider)});
        PolicyDependencies configLogger = new PolicyDependencies(settingsReader, this.sessionState);
        ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(requests, 10));
        // Each request is wrapped together with the logger and its own support flag.
        for (AsyncRequest it : (Iterable<AsyncRequest>) requests) {
            // isSupported is read once, here. Each wrapper keeps that value for its lifetime, so a
            // later change in support is not seen by it.
            boolean enabled = it.isSupported();
            arrayList2.add(new StartableRequest(it, configLogger, enabled));
        }
        // Takes the wrapped requests plus deviceRegistrar, so both must be complete before this
        // line.
        this.signalBatchRunner = new SessionReporter(distributor, arrayList2, new Dispatcher3(StoppedState.INSTANCE, true), this.deviceRegistrar, this.sessionState, this.featureFlags, settings, this.deviceInfoProvider, new SettingsSnapshot(settings));
        // Same DefaultScheduler.instance as io; only the local name differs.
        DefaultScheduler background = DefaultScheduler.instance;
        this.scanScheduler = new RateLimitedScheduler(new Dispatcher3(background, true), distributor, settings, this.sessionState);
        this.wifiFingerprinter = new SyncScheduler(settings, new Dispatcher3(background, true), distributor);
        this.gpsTracker = new LifecycleTracker(new Dispatcher3(background, true), distributor, this.deviceSnapshotter);
        this.carrierInfo = new SessionTaskController(new Dispatcher3(background, true), distributor, installIdProvider);
        this.sensorBridge = new PhoneStatePermissionManager(new Dispatcher3(background, true), distributor, settings, this.deviceInfoProvider, bluetoothScanner, this.networkMonitor, settingsReader);
        ReportSender uploadContext = new ReportSender(dataUploader, eventQueue, permissionGate, this.sessionState, trackingSession);
        EventForwarder eventBusListener = new EventForwarder(distributor);
        Dispatcher3 uploadDispatcher = new Dispatcher3(background, true);
        // Objects here also serve as requests or schedulers elsewhere, so config callbacks reach
        // those same instances.
        List callbacks = CollectionsKt.listOf(new ConfigCallback[]{permissionGate, eventBusListener, this.sensorSampler, locationTracker, wifiScanner2, reportingService, this.sensorBridge});
        // apiKeyHolder is the instance created at the start, when the stored config entry was
        // looked up.
        this.telemetryUploader = new ThrottledFetcher(apiKeyHolder, uploadContext, settings, uploadDispatcher, this.sessionState, distributor, callbacks);
        SignalCollector pollingSignals = new SignalCollector(this.networkMonitor, wifiScanner, appStateMonitor, permissionChecker, this.analyticsLogger);
        // Same class-initialization read as for EnvironmentCollector; the value is unused.
        Object pollingCompanion = PollingTask.Companion;
        this.remoteConfigFetcher = new PollingTask(new Dispatcher3(StoppedState.INSTANCE, true), distributor, pollingSignals, new NoOpHolder());
        // Creates new ContextSource and ConstantLists instances from this.settings instead of
        // reusing the locals above.
        this.geoFencer = new ConfigFetcher2(new Dispatcher3(background, true), distributor, new ResultMapper(new ContextSource(this.settings), new ConstantLists(this.settings)), this.sessionState, this.settings, this.featureFlags, this.config.getName());
        this.permissionTracker = new PayloadSizeLimiter(this.settings, new ListLimiter(this.settings), PayloadSerializer.INSTANCE);
    }

}
