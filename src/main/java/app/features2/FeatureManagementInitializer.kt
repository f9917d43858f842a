/*
 * Bootstraps the feature manager at startup without blocking the caller, by launching a coroutine
 * on the default dispatcher in the application scope. Inside it, init runs first. The coroutine
 * then suspends until observeChanges emits true. Only after that are the readiness crash key and a
 * breadcrumb recorded. In non-debug builds a Firebase Performance trace spans the whole wait.
 */
package app.features2

import app.coroutine.DispatcherSet
import app.evaluation.FeatureManager
import app.logging3.CrashLogger
import app.logging3.DebugLog
import com.google.firebase.perf.FirebasePerformance
import environment.BuildEnvironment
import initializers.Initializer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class FeatureManagementInitializer(
    private val featureManagement: FeatureManager,
    private val dispatchers: DispatcherSet,
    private val applicationScope: CoroutineScope,
    private val crashLogger: CrashLogger
) : Initializer {

    private val TAG = "FeatureManagementInitializer"

    override fun initialize() {
        applicationScope.launch(dispatchers.default) {
            DebugLog.logVerbose(TAG, "Starting FeatureManagement deps bootstrap")

            val traceName = "Start-Up-FeatureManagementInit"
            val trace =
                if (!BuildEnvironment.isDebug()) {
                    FirebasePerformance.getInstance().newTrace(traceName).apply { start() }
                } else null

            DebugLog.logVerbose(TAG, "Waiting on FeatureManagement to get ready first.")

            // init must run before the wait. If the flow never emits true, the trace is never
            // stopped and readiness is never recorded.
            featureManagement.init()
            featureManagement.observeChanges().first { ready -> ready }

            crashLogger.setCustomKey(CrashLogger.CrashLogKey.FEATURE_MANAGEMENT_READY, true)
            crashLogger.logBreadcrumb("FeatureManagement", "Initialised on startup.")

            DebugLog.logVerbose(TAG, "FeatureManagement is now available.")
            trace?.stop()

            DebugLog.logVerbose(TAG, "Finished FeatureManagement deps bootstrap.")
        }
    }
}
