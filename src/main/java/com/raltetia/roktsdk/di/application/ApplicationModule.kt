/*
 * Registers application-wide services: the state repository built from the event listener map, the
 * activity observer and device configuration provider that read it, and font and init handling.
 * InitRequestHandler takes FontManager as an input. Both of them take the SDK config and the
 * diagnostic repository, which are not registered here, like the IO dispatcher and utilities.
 */
package com.raltetia.roktsdk.di.application

import com.raltetia.core.di.Module
import com.raltetia.common.api.FontFamilyStore
import com.raltetia.core.models.RoktSdkConfig
import com.raltetia.core.utilities.AssetUtil
import com.raltetia.core.utilities.PreferenceUtil
import com.raltetia.core.utilities.TimeProvider
import com.raltetia.data.api.RoktDiagnosticRepository
import com.raltetia.data.api.RoktFontRepository
import com.raltetia.data.api.RoktInitRepository
import com.raltetia.roktsdk.ActivityLifeCycleObserver
import com.raltetia.roktsdk.ApplicationStateRepository
import com.raltetia.roktsdk.DeviceConfigurationProvider
import com.raltetia.roktsdk.FontManager
import com.raltetia.roktsdk.InitRequestHandler
import com.raltetia.roktsdk.RoktEventListener
import kotlinx.coroutines.CoroutineDispatcher

internal class ApplicationModule(roktEventListenerMap: Map<String, RoktEventListener>) : Module() {

    init {

        provideModuleScoped(
            ApplicationStateRepository::class.java
        ) {
            // This single registration is the repository RoktSdkModule reads state bags and
            // temporary execute lifecycles from.
            ApplicationStateRepository(roktEventListenerMap)
        }

        provideModuleScoped(ActivityLifeCycleObserver::class.java) {
            ActivityLifeCycleObserver(applicationRepository = get(ApplicationStateRepository::class.java))
        }

        provideModuleScoped(
            DeviceConfigurationProvider::class.java
        ) {
            DeviceConfigurationProvider(
                applicationStateRepository = get(ApplicationStateRepository::class.java)
            )
        }

        // Depends on FontManager, which is registered just below; the handler gets it through get
        // rather than building its own.
        provideModuleScoped(InitRequestHandler::class.java) {
            InitRequestHandler(
                roktInitRepository = get(RoktInitRepository::class.java),
                roktDiagnosticRepository = get(RoktDiagnosticRepository::class.java),
                fontManager = get(FontManager::class.java),
                roktSdkConfig = get(RoktSdkConfig::class.java),
            )
        }

        provideModuleScoped(FontManager::class.java) {
            // Receives the dispatcher by the "IO" name, the same qualifier RoktSdkModule uses for
            // the view model factory.
            FontManager(
                ioDispatcher = get(CoroutineDispatcher::class.java, "IO"),
                preferenceUtil = get(PreferenceUtil::class.java),
                assetUtil = get(AssetUtil::class.java),
                timeProvider = get(TimeProvider::class.java),
                roktSdkConfig = get(RoktSdkConfig::class.java),
                roktFontRepository = get(RoktFontRepository::class.java),
                fontFamilyStore = get(FontFamilyStore::class.java),
                roktDiagnosticRepository = get(RoktDiagnosticRepository::class.java),
            )
        }
    }
}
