/*
 * Logs device statistics through Kirk once, in the background, after the app has launched and
 * feature flags are ready.
 */
package app.kirk.di

import app.coroutine.DispatcherSet
import app.evaluation.FeatureManager
import app.state3.AppStateManager
import com.renvalio.kirk.Kirk
import initializers.Initializer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class KirkInitializer(
    private val scope: CoroutineScope,
    private val appStateManager: AppStateManager,
    private val featureManagement: FeatureManager,
    private val dispatchers: DispatcherSet,
    private val kirk: Kirk,
) : Initializer {

    override fun initialize() {
        scope.launch(context = dispatchers.default) {
            // Each first call suspends until a matching value arrives and then stops collecting,
            // so the two waits run in order, and logDeviceStats is never reached if the scope is
            // cancelled before both are met.
            appStateManager.state.first { appState ->
                appState == AppStateManager.AppState.Launched
            }

            featureManagement.observeChanges().first { ready -> ready }

            kirk.logDeviceStats()
        }
    }
}
