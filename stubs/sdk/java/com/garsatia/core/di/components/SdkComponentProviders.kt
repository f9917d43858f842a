package com.garsatia.core.di.components

import android.app.Application
import android.content.Context
import com.garsatia.core.GarsatiaSDK
import com.garsatia.core.di.modules.BroadcastsDatabaseModule
import com.garsatia.core.di.modules.DatabaseModule
import com.garsatia.core.di.modules.DependencyModule
import com.garsatia.core.di.modules.NetworkModule2
import com.garsatia.core.repository.services.DeviceIdService
import com.garsatia.core.repository.services.DeviceIdServiceInjector

// The device-fingerprint SDK's components (their generated builders), wired by hand from the
// SDK's own modules (DependencyModule, NetworkModule2, DatabaseModule,
// BroadcastsDatabaseModule) in the way DependencyModule's comments pair them.

/** The SDK object's graph for one application and API key. */
internal object SdkInitComponentProvider {
    fun initBuilder(): SdkInitComponent.InitBuilder = object : SdkInitComponent.InitBuilder {
        override fun create(application: Application, apiKey: String): SdkInitComponent = object : SdkInitComponent {
            override fun initialize(sdk: GarsatiaSDK) {
                val dm = DependencyModule()
                val nm = NetworkModule2()
                val preferences = dm.getPreferences(application)
                val remoteService = nm.getRemoteService(
                    nm.getRetrofitClient(nm.getHttpClient(nm.getLoggingInterceptor(), nm.getNetworkingInterceptor()), apiKey)
                )
                val eventTracker = dm.getEventTracker(
                    apiKey,
                    application,
                    dm.getGarsatiaPackagesRequest(application, apiKey, remoteService),
                    dm.getGarsatiaRequest(application, apiKey, remoteService),
                )
                val appDatabase = DatabaseModule().provideAppDatabase(application)
                val broadcastsDatabase = BroadcastsDatabaseModule().provideBroadcastsDatabase(application)
                val deviceIdSource = dm.getDeviceId(
                    appDatabase,
                    eventTracker,
                    dm.getServiceHelper(appDatabase, broadcastsDatabase, dm.getServiceConnection(), preferences, eventTracker),
                    preferences,
                )
                val permissions = dm.getPermissions()
                val randomNumbers = dm.getRandomNumbersGenerator()
                val dispatchers = dm.getCoroutineContextProvider()
                sdk.eventTracker = eventTracker
                sdk.coroutineContextProvider = dispatchers
                sdk.deviceIdWrapper = deviceIdSource
                sdk.fingerprintRequest = dm.getSharingRequest(application, apiKey, remoteService)
                sdk.rateLimit = dm.getRateLimiter(dispatchers)
                sdk.payloadGenerator = dm.getPayloadGenerator(dm.getSessionGenerator(randomNumbers))
                sdk.fingerprintGenerator = dm.getFingerprint(
                    application,
                    eventTracker,
                    dm.getSecurityManager(dm.getRootChecker(application) { dm.getRootCheckerNative() }, preferences),
                    deviceIdSource,
                    permissions,
                    dm.getLocationManager(application),
                    dm.getConnectivity(application, permissions),
                    dm.getBiometrics(application),
                    dm.getSystemSettings(application),
                )
                sdk.permissionsManager = permissions
                sdk.randomNumbersGenerator = randomNumbers
            }
        }
    }
}

/** The graph of the SDK's device id service: its database. */
internal object SdkComponentProvider {
    fun sdkBuilder(): SdkComponent.ComponentBuilder = object : SdkComponent.ComponentBuilder {
        override fun create(context: Context): SdkComponent = object : SdkComponent {
            override fun inject(target: Any) {
                if (target is DeviceIdService) {
                    DeviceIdServiceInjector.injectAppDatabase(
                        target,
                        DatabaseModule().provideAppDatabase(context.applicationContext as Application),
                    )
                }
            }
        }
    }
}
