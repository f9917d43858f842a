/*
 * Sets up the DorleNia engine with a Sendbird app id, in a coroutine launched on the application
 * scope. The DorleNia feature flag is checked first, so when it is off neither the app id fetch
 * nor engine initialisation happens. Otherwise the fetched id and the injected delegate are
 * bundled into a DorleNiaConfig and passed along with the Application and the build's debug flag.
 */
package com.renvalio.di.bootstrapping.initializers

import android.app.Application
import com.renvalio.di.bootstrapping.Initializer
import com.renvalio.di.config.AppComponentConfig
import com.renvalio.di.config.annotations.ApplicationCoroutineScope
import dorlenia.DorleNiaConfig
import dorlenia.DorleNiaDelegate
import dorlenia.DorleNiaEngine
import dorlenia.DorleNiaFeature
import app.coroutine.DispatcherSet as CoroutineDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import dorlenia.config.SendbirdAppIdFeature

class SendbirdInitializer(
    private val appComponentConfig: AppComponentConfig,
    private val dorleNiaEngine: DorleNiaEngine,
    private val dorleNiaDelegate: DorleNiaDelegate,
    private val dorleNiaFeature: DorleNiaFeature,
    private val application: Application,
    @ApplicationCoroutineScope private val scope: CoroutineScope,
    private val coroutineDispatchers: CoroutineDispatchers,
    private val sendbirdAppIdFeature: SendbirdAppIdFeature
) : Initializer {
    override val name: String
        get() = "SendbirdInitializer"

    override fun initialize() {
        scope.launch(coroutineDispatchers.dispatcher) {
            if (!dorleNiaFeature.isFeatureEnabledSafe()) {
                return@launch
            }
            val sendbirdAppId = sendbirdAppIdFeature.fetchAppId()
            dorleNiaEngine.initialise(
                application,
                DorleNiaConfig(
                    sendbirdAppId,
                    dorleNiaDelegate
                ),
                appComponentConfig.buildConfig.isDebug
            )
        }
    }
}
