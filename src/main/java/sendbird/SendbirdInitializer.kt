/*
 * Starts chat engine setup in the background: initialize launches a coroutine on the default
 * dispatcher and returns at once. If DorleNiaFeature is enabled, the coroutine passes the
 * application, the Sendbird app id and the build's debug flag to ChatEngine2.init. Nothing is
 * awaited, so callers cannot tell when or whether init ran.
 */
package sendbird

import android.app.Application
import app.coroutine.DispatcherSet
import app.dorlenia.ChatEngine2
import com.renvalio.di.config.AppComponentConfig
import dorlenia.config.SendbirdAppIdFeature
import initializers.Initializer
import dorlenia.DorleNiaFeature
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * This initializes Sendbird.
 */
internal class SendbirdInitializer(
    private val appComponentConfig: AppComponentConfig,
    private val dorleNiaEngine: ChatEngine2,
    private val dorleNiaFeature: DorleNiaFeature,
    private val application: Application,
    private val scope: CoroutineScope,
    private val coroutineDispatchers: DispatcherSet,
    private val sendbirdAppIdFeature: SendbirdAppIdFeature,
) : Initializer {

    private val logTag = "SendbirdInitializer"

    override fun initialize() {
        // The injected scope governs the coroutine; if the scope is cancelled first, init never
        // happens.
        scope.launch(coroutineDispatchers.defaultDispatcher) {

            if (dorleNiaFeature.isFeatureEnabledSafe().not()) {
                // Courier chat not enabled, exiting early
                return@launch
            }

            val appId = sendbirdAppIdFeature.getAppId()
            val isDebug = appComponentConfig.buildConfig.isDebug
            dorleNiaEngine.init(
                application = application,
                appId = appId,
                isDebug = isDebug,
            )
        }
    }
}
