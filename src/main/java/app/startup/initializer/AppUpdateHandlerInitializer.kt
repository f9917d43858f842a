/*
 * Starts app update and offline status checks once app state and feature readiness allow, and
 * forwards their results to activities. initialize launches two child coroutines on the default
 * dispatcher. One reacts to app state events: it hands each created activity to handleOnCreate and
 * restarts an offline check on each foregrounding. The other triggers a single update check after
 * launch. Every check first waits until featureManagement.observeChanges emits true. The default
 * handleOnCreate subscribes each created AppCompatActivity to the handler's status flows.
 */
package app.startup.initializer

import android.app.Activity
import app.coroutine.DispatcherSet
import app.evaluation.FeatureManager
import app.logging3.DebugLog.logVerbose
import app.state3.AppStateManager
import app.versionstatus.AppUpdateHandler
import initializers.Initializer
import dagger.Lazy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.logging3.DebugLog
import marker.ActivityMarker as WeldeTorActivity
import app.weldetor.repository.WeldeTorOfflineScreen
import app.weldetor.repository.WeldeTorRepository

internal class AppUpdateHandlerInitializer(
    private val scope: CoroutineScope,
    private val dispatchers: DispatcherSet,
    private val appStateManager: AppStateManager,
    private val appUpdateHandler: Lazy<AppUpdateHandler>,
    private val featureManagement: FeatureManager,
    private val handleOnCreate: (Activity) -> Unit
) : Initializer {
    /**
     * Holds the pending foreground offline check, so a newer Foregrounded event cancels a
     * still-waiting one before starting another; it is null until the first foregrounding.
     */
    private var offlineStatusUpdate: Job? = null

    val TAG: String = "AppUpdateHandlerInitializer"

    /**
     * The default handleOnCreate calls appUpdateHandler.get() only when an activity is created,
     * not when this initializer is built.
     */
    constructor(
        scope: CoroutineScope,
        dispatchers: DispatcherSet,
        appStateManager: AppStateManager,
        appUpdateHandler: Lazy<AppUpdateHandler>,
        featureManagement: FeatureManager
    ) : this(
        scope = scope,
        dispatchers = dispatchers,
        appStateManager = appStateManager,
        appUpdateHandler = appUpdateHandler,
        featureManagement = featureManagement,
        handleOnCreate = { activity ->
            initAppUpdateHandler(
                activity,
                featureManagement,
                appUpdateHandler.get()
            )
        }
    )

    override fun initialize() {
        // Both children run in the supplied scope, so cancelling that scope stops event handling
        // and the pending launch check together.
        scope.launch(dispatchers.defaultDispatcher) {
            launch {
                appStateManager
                    .event
                    .collect { event ->
                        when (event) {
                            is AppStateManager.AppStateEvent.Created -> {
                                handleOnCreate(event.activity)
                            }

                            is AppStateManager.AppStateEvent.Foregrounded -> {
                                offlineStatusUpdate?.cancel()
                                // Launched as a child of the collecting coroutine, so waiting for
                                // the feature flag does not block handling of later events.
                                offlineStatusUpdate = launch {
                                    logVerbose(TAG, "App foregrounded. Checking for offline status..")
                                    featureManagement.observeChanges().first { it }
                                    appUpdateHandler.get().checkOfflineStatus()
                                }
                            }

                            else -> { /*Do nothing*/
                            }
                        }
                    }
            }
            // The state flow is read only until the first Launched value, so this update check
            // runs once per initialize call.
            launch {
                appStateManager.state
                    .first { it == AppStateManager.AppState.Launched }
                logVerbose(TAG, "App launched. Checking for app update..")
                featureManagement.observeChanges().first { it }
                appUpdateHandler.get().checkForAppUpdate()
            }
        }
    }
}

/**
 * Start event observation and update status checks.
 */
internal fun initAppUpdateHandler(
    activity: Activity,
    featureManager: FeatureManager,
    appUpdateHandler: AppUpdateHandler
) {
    // Activities that are not AppCompatActivity get no status forwarding.
    startAppUpdateChecks(activity, featureManager, appUpdateHandler)
}

private fun startAppUpdateChecks(
    activity: Activity,
    featureManager: FeatureManager,
    appUpdateHandler: AppUpdateHandler
) {
    if (activity is AppCompatActivity) {
        // Coroutines in lifecycleScope are cancelled when the activity is destroyed, so neither
        // collector outlives it.
        activity.lifecycleScope.launch {
            DebugLog.logVerbose(
                tag = "AppUpdateHandlerInitializer",
                message = "Activity created - checking for unconsumed events"
            )

            // suspend until the feature manager reports true
            featureManager.observeChanges().first { it == true }

            // A WeldeTorRepository also waits for its reward flag; if it never reports true,
            // nothing is forwarded.
            if (activity is WeldeTorRepository) {
                // suspend until the activity's flag reports true
                activity.observeRewardAvailable().first { it == true }
            }

            // The two collectors are separate children so that each runs independently, since a
            // collect on a never-ending flow does not return.
            launch {
                appUpdateHandler.appUpdateStatusFlow.collect { status ->
                    if (activity is WeldeTorActivity) return@collect // not forwarded for WeldeTorActivity
                    DebugLog.logVerbose(
                        tag = "AppUpdateHandlerInitializer",
                        message = "Forwarding to handleAppInformationStates",
                    )
                    appUpdateHandler.handleAppUpdateStatus(status, activity) // handle the latest update status
                }
            }

            launch {
                appUpdateHandler.offlineStatusFlow.collect { status ->
                    if (activity is WeldeTorOfflineScreen) return@collect
                    DebugLog.logVerbose(
                        tag = "AppUpdateHandlerInitializer",
                        message = "Forwarding to handleOfflineStatus"
                    )
                    // Every other AppCompatActivity receives each offline status emission.
                    appUpdateHandler.showOfflineScreen(activity, status)
                }
            }
        }
    }
}
