/*
 * Defers Maps SDK initialisation until the app state reaches Launched and the feature manager's
 * change flow emits true. It then runs the init action on the main dispatcher, but only when
 * Google services are available. initialize only launches a coroutine in the given scope and
 * returns at once. The two waits run in order inside that coroutine, so if either flow never
 * matches, init never runs.
 */
package location.maps

import android.app.Application
import app.coroutine.DispatcherSet
import app.evaluation.FeatureManager
import app.state3.AppStateManager
import app.state3.AppStateManager.AppState
import com.google.android.gms.maps.MapsInitializer
import initializers.Initializer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import services.availability.MobileServicesChecker

class GoogleMapsInitialiser(
    private val mobileServicesChecker: MobileServicesChecker,
    private val dispatchers: DispatcherSet,
    private val appStateManager: AppStateManager,
    private val featureManagement: FeatureManager,
    private val scope: CoroutineScope,
    private val init: () -> Unit,
) : Initializer {

    /**
     * Passes the real Maps SDK initialise call as the init action, whereas the primary constructor
     * accepts any init lambda.
     */
    constructor(
        mobileServicesChecker: MobileServicesChecker,
        application: Application,
        dispatchers: DispatcherSet,
        appStateManager: AppStateManager,
        featureManagement: FeatureManager,
        scope: CoroutineScope,
    ) : this(
        mobileServicesChecker,
        dispatchers,
        appStateManager,
        featureManagement,
        scope,
        { MapsInitializer.initialize(application) },
    )

    override fun initialize() {
        scope.launch {
            appStateManager.state.first { AppState.Launched == it }
            featureManagement.observeChanges().first { it }

            withContext(dispatchers.mainDispatcher) {
                if (mobileServicesChecker.isGoogleServicesAvailable)
                    init()
            }
        }
    }
}
