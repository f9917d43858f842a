/*
 * Supplies the SDK's collaborators through one getter per type. Most getters return the instance
 * held in a private companion field when one is set, and otherwise construct a new one from their
 * arguments. The getters form a chain that the caller has to resolve in dependency order. The
 * remote service feeds the three EventReporter getters, which feed getEventTracker. The tracker
 * feeds getServiceHelper, and both feed getDeviceId, which joins the security, permission,
 * location, connectivity, biometric and settings objects in getFingerprint. getPreferences also
 * removes an older preferences store before returning the current one.
 */
package com.garsatia.core.di.modules

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import com.garsatia.core.location.LocationProvider
import com.garsatia.core.location.LocationProviderImpl
import com.garsatia.core.repository.EventReporter
import com.garsatia.core.repository.EventSender
import com.garsatia.core.repository.EventTracker2
import com.garsatia.core.repository.FingerprintWork
import com.garsatia.core.repository.ReportRepository
import com.garsatia.core.repository.TokenEventSender
import com.garsatia.core.repository.broadcastsdb.BroadcastsDatabase
import com.garsatia.core.repository.db.AppDatabase
import com.garsatia.core.repository.remote.RemoteReportService
import com.garsatia.core.repository.remote.ReportClient
import com.garsatia.core.repository.services.BackgroundSyncService
import com.garsatia.core.repository.services.BackgroundSyncServiceImpl
import com.garsatia.core.repository.services.ServiceConnection2
import com.garsatia.core.repository.services.ServiceConnectionRegistryImpl
import com.garsatia.core.util.biometrics.BiometricSupport
import com.garsatia.core.util.biometrics.BiometricSupportImpl
import com.garsatia.core.util.connectivity.ConnectivityTypeSource
import com.garsatia.core.util.connectivity.ConnectivityTypeSourceImpl
import com.garsatia.core.util.coroutines.CoroutineDispatchers
import com.garsatia.core.util.coroutines.DispatcherProvider
import com.garsatia.core.util.deviceid.DeviceIdSource
import com.garsatia.core.util.deviceid.DeviceIdSourceImpl
import com.garsatia.core.util.fingerprint.FingerprintGenerator
import com.garsatia.core.util.fingerprint.FingerprintGeneratorImpl
import com.garsatia.core.util.payload.PayloadGenerator
import com.garsatia.core.util.payload.PayloadGeneratorImpl
import com.garsatia.core.util.permissions.PermissionsManager
import com.garsatia.core.util.permissions.PermissionsManagerImpl
import com.garsatia.core.util.ratelimit.RateLimiter
import com.garsatia.core.util.ratelimit.RateLimiterApi
import com.garsatia.core.util.retrofit.RetrofitProvider
import com.garsatia.core.util.rng.RandomNumbersGenerator
import com.garsatia.core.util.rng.SecureRandomProvider
import com.garsatia.core.util.security.DeviceIntegrityChecker
import com.garsatia.core.util.security.DeviceSecurityCheck
import com.garsatia.core.util.security.NativeRootBridge
import com.garsatia.core.util.security.RootChecker
import com.garsatia.core.util.security.RootChecker2
import com.garsatia.core.util.security.RootCheckerNative
import com.garsatia.core.util.session.SessionGenerator
import com.garsatia.core.util.session.SessionGeneratorImpl
import com.garsatia.core.util.systemsettings.SystemSettingsProvider
import com.garsatia.core.util.systemsettings.SystemSettingsProviderImpl
import com.garsatia.core.util.security.NativeRootChecker
import java.io.File

/**
 * Instances hold no state of their own; every override sits in the companion, so all
 * DependencyModule instances see the same values.
 */
class DependencyModule {

    /**
     * Has no companion override, so every call delegates to LocationProviderImpl.invoke, passing
     * the application context rather than the Application itself.
     */
    fun getLocationManager(app: Application): LocationProvider =
            LocationProviderImpl.invoke(app.applicationContext)

    /**
     * Returns the companion's systemSettings when set; otherwise a new SystemSettingsProviderImpl
     * is built on every call, so a caller wanting one shared provider has to keep the result.
     */
    fun getSystemSettings(context: Application): SystemSettingsProvider =
            systemSettings ?: SystemSettingsProviderImpl(context)

    /**
     * DeviceIntegrityChecker receives the RootChecker and SharedPreferences exactly as passed; in
     * this module those come from getRootChecker and getPreferences.
     */
    fun getSecurityManager(rootChecker: RootChecker, preferences: SharedPreferences): DeviceSecurityCheck =
            securityManager ?: DeviceIntegrityChecker(rootChecker, preferences)

    /**
     * Takes nine collaborators and hands them to FingerprintGeneratorImpl in parameter order.
     * Adding a dependency therefore means changing this signature, the constructor call and every
     * caller together.
     */
    fun getFingerprint(
        app: Application,
        eventTracker: EventTracker2,
        securityManager: DeviceSecurityCheck,
        deviceIdWrapper: DeviceIdSource,
        permissionsManager: PermissionsManager,
        locationManager: LocationProvider,
        connectivityManager: ConnectivityTypeSource,
        biometricSupport: BiometricSupport,
        systemSettingsProvider: SystemSettingsProvider
    ): FingerprintGenerator =
            fingerprint ?: FingerprintGeneratorImpl(
                    app,
                    eventTracker,
                    securityManager,
                    deviceIdWrapper,
                    permissionsManager,
                    locationManager,
                    connectivityManager,
                    biometricSupport,
                    systemSettingsProvider
            )

    /**
     * Wraps the application and the native checker in RootChecker2 unless a rootChecker override
     * is set.
     */
    fun getRootChecker(app: Application, rootCheckerNative: NativeRootChecker): RootChecker =
            rootChecker ?: RootChecker2(app, rootCheckerNative)

    /**
     * DeviceIdSourceImpl gets the database, tracker, background sync service and preferences in
     * parameter order. Because the sync service is what getServiceHelper returns, that getter has
     * to be resolved first.
     */
    fun getDeviceId(
        db: AppDatabase,
        eventTracker: EventTracker2,
        deviceIdServiceHelper: BackgroundSyncService,
        preferences: SharedPreferences
    ): DeviceIdSource = deviceId ?: DeviceIdSourceImpl(
            db,
            eventTracker,
            deviceIdServiceHelper,
            preferences
    )

    /**
     * The PermissionsManager parameter matches the one getFingerprint takes, so both collaborators
     * share one permissions object when the caller passes the same instance.
     */
    fun getConnectivity(
        application: Application,
        permissionsManager: PermissionsManager
    ): ConnectivityTypeSource =
            connectivity ?: ConnectivityTypeSourceImpl(application, permissionsManager)

    /**
     * Takes no arguments; without an override, a new PermissionsManagerImpl is made on each call.
     */
    fun getPermissions(): PermissionsManager =
            permissions ?: PermissionsManagerImpl()

    /**
     * SessionGeneratorImpl draws on the RandomNumbersGenerator passed in, which in this module
     * comes from getRandomNumbersGenerator.
     */
    fun getSessionGenerator(randomNumbersGenerator: RandomNumbersGenerator): SessionGenerator =
            sessionGenerator ?: SessionGeneratorImpl(randomNumbersGenerator)

    /**
     * RateLimiter receives the dispatcher provider, which getCoroutineContextProvider can supply.
     */
    fun getRateLimiter(coroutineContextProvider: DispatcherProvider): RateLimiterApi =
            rateLimiter ?: RateLimiter(coroutineContextProvider)

    /**
     * garsatiaRequest, sharingRequest and garsatiaPackagesRequest share the EventReporter type and
     * identical arguments. Only the getter chosen decides whether TokenEventSender,
     * FingerprintWork or EventSender is built. A null token is passed through unchanged.
     */
    fun getGarsatiaRequest(
        app: Application,
        token: String?,
        endpointService: RemoteReportService
    ): EventReporter =
            garsatiaRequest ?: TokenEventSender(
                    app,
                    token,
                    endpointService
            )

    /**
     * Builds the background sync service over two databases, a service connection, preferences and
     * the event tracker. Because it needs the tracker, getEventTracker has to run before it.
     */
    fun getServiceHelper(
        deviceIdsDb: AppDatabase,
        broadcastsDb: BroadcastsDatabase,
        serviceConnectionWrapper: ServiceConnection2,
        preferences: SharedPreferences,
        eventTracker: EventTracker2
    ): BackgroundSyncService =
            deviceIdService ?: BackgroundSyncServiceImpl(
                    deviceIdsDb,
                    broadcastsDb,
                    serviceConnectionWrapper,
                    preferences,
                    eventTracker
            )

    /**
     * Same arguments as getGarsatiaRequest, but the default built here is FingerprintWork.
     */
    fun getSharingRequest(
        app: Application,
        token: String?,
        endpointService: RemoteReportService
    ): EventReporter =
            sharingRequest ?: FingerprintWork(
                    app,
                    token,
                    endpointService
            )

    /**
     * Same arguments again; the default built here is EventSender.
     */
    fun getGarsatiaPackagesRequest(
        app: Application,
        token: String?,
        endpointService: RemoteReportService
    ): EventReporter =
            garsatiaPackagesRequest ?: EventSender(
                    app,
                    token,
                    endpointService
            )

    /**
     * Constructs ReportClient the same way as NetworkModule2.getRemoteService, but each module
     * reads its own companion field, so an override set in one is not seen by the other.
     */
    fun getRemoteService(retrofitClient: RetrofitProvider): RemoteReportService =
            remoteService ?: ReportClient(
                    retrofitClient
            )

    /**
     * BiometricSupportImpl is built from the Application, with no other inputs.
     */
    fun getBiometrics(context: Application): BiometricSupport =
            biometrics ?: BiometricSupportImpl(context)

    /**
     * PayloadGeneratorImpl draws on the SessionGenerator passed in, normally from
     * getSessionGenerator here.
     */
    fun getPayloadGenerator(sessionGenerator: SessionGenerator): PayloadGenerator =
            payloadGenerator ?: PayloadGeneratorImpl(sessionGenerator)

    /**
     * All three request getters return EventReporter, so the compiler cannot tell them apart. The
     * caller alone decides which reporter fills each of ReportRepository's two reporter slots.
     */
    fun getEventTracker(
        apiKey: String,
        app: Application,
        garsatiaRequest: EventReporter,
        garsatiaPackagesSharingRequest: EventReporter
    ): EventTracker2 = eventTracker ?: ReportRepository(apiKey,
            app,
            garsatiaRequest,
            garsatiaPackagesSharingRequest
    )

    /**
     * SecureRandomProvider is the default source of random numbers when no override is set.
     */
    fun getRandomNumbersGenerator(): RandomNumbersGenerator = randomNumbers ?: SecureRandomProvider()

    /**
     * CoroutineDispatchers is the default dispatcher provider when no override is set.
     */
    fun getCoroutineContextProvider(): DispatcherProvider = coroutineProvider ?: CoroutineDispatchers()

    /**
     * Tries to remove the legacy store first; if that throws any Exception, it still returns the
     * current preferences, so a failed cleanup never blocks access to them.
     */
    fun getPreferences(context: Application): SharedPreferences {
        return try {
            // Cleanup runs on every call, not only the first; later runs just clear an already
            // empty store and find no file to delete.
            clearLegacyPrefs(context)
            getSharedPrefs(context)
        } catch (exception: Exception) {
            getSharedPrefs(context)
        }
    }

    private fun getSharedPrefs(context: Application): SharedPreferences {
        // MODE_PRIVATE limits the file to this app; the store name is fixed, so changing it would
        // leave existing data in the old file.
        return context.getSharedPreferences("my_com.garsatia.core_shared_pref_data", Context.MODE_PRIVATE)
    }

    private fun clearLegacyPrefs(context: Application) {
        // The parent of filesDir is the app's data directory, and shared_prefs beneath it is where
        // SharedPreferences keeps its XML files.
        val dir = File(context.filesDir.parent + "/shared_prefs/")
        // Clearing through the editor empties the instance the framework caches for this name as
        // well as its data; apply writes asynchronously and reports no result.
        context.getSharedPreferences("my_secret_shared_pref_data", Context.MODE_PRIVATE).edit().clear().apply()
        // Deleting the XML file removes the store from disk; delete returns false without throwing
        // when the file is already gone, and the result is ignored.
        File(dir, "my_secret_shared_pref_data.xml").delete()
    }

    /**
     * ServiceConnectionRegistryImpl is built with no arguments unless an override is set.
     */
    fun getServiceConnection(): ServiceConnection2 =
            serviceConnection ?: ServiceConnectionRegistryImpl()

    /**
     * RootCheckerNative is built with no arguments unless an override is set.
     */
    fun getRootCheckerNative(): NativeRootBridge = rootCheckerNative ?: RootCheckerNative()

    /**
     * Each field, when non-null, replaces the default construction in the matching getter; all
     * start null and are shared by every DependencyModule instance.
     */
    companion object {
        private var rootCheckerNative: NativeRootBridge? = null
        private var garsatiaRequest: EventReporter? = null
        private var sharingRequest: EventReporter? = null
        private var garsatiaPackagesRequest: EventReporter? = null
        private var biometrics: BiometricSupport? = null
        private var deviceId: DeviceIdSource? = null
        private var eventTracker: EventTracker2? = null
        private var remoteService: RemoteReportService? = null
        private var deviceIdService: BackgroundSyncService? = null
        private var fingerprint: FingerprintGenerator? = null
        private var securityManager: DeviceSecurityCheck? = null
        private var permissions: PermissionsManager? = null
        private var randomNumbers: RandomNumbersGenerator? = null
        private var connectivity: ConnectivityTypeSource? = null
        private var sessionGenerator: SessionGenerator? = null
        private var payloadGenerator: PayloadGenerator? = null
        private var rootChecker: RootChecker? = null
        private var rateLimiter: RateLimiterApi? = null
        private var systemSettings: SystemSettingsProvider? = null
        private var coroutineProvider: DispatcherProvider? = null
        private var serviceConnection: ServiceConnection2? = null
    }
}
