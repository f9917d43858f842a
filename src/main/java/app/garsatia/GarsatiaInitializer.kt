/*
 * Starts two concurrent jobs when initialized: one initialises the id provider at once, while the
 * other waits for the Launched app state and then a true feature-change emission before tracking
 * the fingerprint.
 */
package app.garsatia

import app.coroutine.DispatcherSet
import app.evaluation.FeatureManager
import initializers.Initializer
import app.state3.AppStateManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class GarsatiaInitializer(
    private val garsatiaIdProvider: GarsatiaIdProvider,
    private val scope: CoroutineScope,
    private val dispatchers: DispatcherSet,
    private val appStateManager: AppStateManager,
    private val featureManagement: FeatureManager
) : Initializer {

    private val tag = "GarsatiaInitializer"

    override fun initialize() {
        // Both child launches inherit this dispatcher and run independently under the given scope.
        scope.launch(dispatchers.defaultDispatcher()) {
            launch {
                garsatiaIdProvider.initialise()
            }

            launch {
                // Wait until the app has launched and the feature flags report a change
                appStateManager.state.first { state ->
                    state == AppStateManager.AppState.Launched
                }
                // first { it } suspends until observeChanges emits true, skipping any false
                // emissions.
                featureManagement.observeChanges().first { it }
                garsatiaIdProvider.trackFingerprint()
            }
        }
    }
}
