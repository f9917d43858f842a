package com.renvalio.di.bootstrapping

import androidx.lifecycle.ProcessLifecycleOwner
import com.google.firebase.perf.FirebasePerformance
import com.renvalio.di.tracking.ApplicationForegroundedObserver
import app.coroutine.DispatcherSet as CoroutineDispatchers
import experiments.ExperimentEvent
import experiments.ExperimentEvents
import app.evaluation.FeatureManager as FeatureManagement
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.logging3.CrashLogger
import app.logging3.DebugLog
import location.maps.GoogleMapsInitialiser
import offlinestatus.OfflineStatusAppForegroundedObserver
import tracing.TraceFlags

/**
 * We can only do Start-Up work that requires FeatureManagement once this is ready.
 * Example Start-Up work that requires FeatureManagement.
 * 1. ApplicationForegroundedObserver.
 * 2. GoogleMapsInitialiser.
 *
 * If there are other things you need to register, please add them here.
 */
internal class BootstrapDependenciesThatNeedFeatureManagementReady(
    private val featureManagement: FeatureManagement,
    private val googleMapsInitialiser: GoogleMapsInitialiser,
    private val dispatchers: CoroutineDispatchers,
    private val applicationScope: CoroutineScope,
    private val applicationForegroundedObserver: ApplicationForegroundedObserver,
    private val offlineStatusAppForegroundedObserver: OfflineStatusAppForegroundedObserver,
    private val crashLogger: CrashLogger,
    internal val observeApplicationLifecycle: () -> Unit = {
        ProcessLifecycleOwner.get().lifecycle.addObserver(applicationForegroundedObserver)
        ProcessLifecycleOwner.get().lifecycle.addObserver(offlineStatusAppForegroundedObserver)
    },
    private val observeProcessDeathMessageQueue: (CoroutineScope) -> Unit = {
        it.launch {
            val events = ExperimentEvents.events()
            // Suspends for as long as the event flow keeps emitting, forwarding each event to the
            // crash logger.
            events.collect {
                DebugLog.logVerbose(
                    "BootstrapManagerReady",
                    it.toString()
                )
                when (it) {
                    is ExperimentEvent.ExceptionEvent -> crashLogger.logException(exception = it.exception)
                    is ExperimentEvent.FlagEvent -> crashLogger.setCustomKey(it.key, it.value)
                    is ExperimentEvent.NonFatalEvent -> crashLogger.logNonFatal(it.exception)
                    // LoadingScreenShown carries no data, so it is matched by identity and only
                    // sets a flag.
                    ExperimentEvent.LoadingScreenShown -> crashLogger.setCustomKey(
                        CrashLogger.CrashLogKey.EXPERIMENT_LOADING_SCREEN_SHOWN,
                        true
                    )
                }
            }
        }
    },
    private val setProcessDeathReady: (CoroutineScope) -> Unit = {
        it.launch {
            ExperimentEvents.setLoadingReady(true)
        }
    }
) : Initializer {

    // Also used as the log tag, matching the tag in the event collector.
    override val name: String = "BootstrapManagerReady"

    /**
     * FeatureManagement.init() is a suspend function, hence this work is launched in a coroutine.
     */
    override fun initialize() {
        // Runs on the IO dispatcher and returns at once, so callers cannot assume
        // FeatureManagement is ready when initialize() returns.
        applicationScope.launch(context = dispatchers.io) {
            DebugLog.logVerbose(
                name,
                "Starting FeatureManagement deps bootstrap"
            )

            // Both branches run the same init-and-wait steps. The else branch also times them with
            // a Firebase Performance trace, so no trace is recorded while TraceFlags is enabled.
            if (TraceFlags.isEnabled()) {
                DebugLog.logVerbose(
                    name,
                    "Waiting on FeatureManagement to get ready first."
                )

                // Call init on FeatureManagement before anything else which uses it.
                featureManagement.init()

                // Wait for FeatureManagement to be Ready before registering ApplicationObserver.
                featureManagement.observeChanges().first { it }

                // Set Feature Management flag
                crashLogger.setCustomKey(CrashLogger.CrashLogKey.FEATURE_MANAGEMENT_READY, true)

                //Initialised during create time for the first time
                crashLogger.log(
                    "FeatureManagement",
                    "Initialised on startup."
                )

                DebugLog.logVerbose(
                    name,
                    "FeatureManagement is now available."
                )
            } else {
                // Trace name resolves to "Start-Up-FeatureManagementInit".
                val featureManagementInitialiser = FirebasePerformance.getInstance().newTrace("Start-Up-" + "FeatureManagementInit")
                featureManagementInitialiser.start()

                DebugLog.logVerbose(
                    name,
                    "Waiting on FeatureManagement to get ready first."
                )

                // Call init on FeatureManagement before anything else which uses it.
                featureManagement.init()

                // Wait for FeatureManagement to be Ready before registering ApplicationObserver.
                featureManagement.observeChanges().first { it }

                // Set Feature Management flag
                crashLogger.setCustomKey(CrashLogger.CrashLogKey.FEATURE_MANAGEMENT_READY, true)

                //Initialised during create time for the first time
                crashLogger.log(
                    "FeatureManagement",
                    "Initialised on startup."
                )

                DebugLog.logVerbose(
                    name,
                    "FeatureManagement is now available."
                )

                // Stopped only after readiness, so the trace covers both init() and the wait.
                featureManagementInitialiser.stop()
            }

            // Both launch as children of this coroutine, so the bootstrap job does not complete
            // while the event collector is still running. They run only after FeatureManagement is
            // ready.
            observeProcessDeathMessageQueue(this)
            setProcessDeathReady(this)

            // Lifecycle observers are registered on the main dispatcher.
            withContext(dispatchers.main) {
                // Lifecycle observers must be added on the main thread, which
                // ProcessLifecycleOwner's lifecycle enforces.
                observeApplicationLifecycle()
            }

            // Back on the IO dispatcher, and only after the observers are registered.
            googleMapsInitialiser.initialize()

            DebugLog.logVerbose(
                name,
                "Finished FeatureManagement deps bootstrap."
            )
        }
    }
}
