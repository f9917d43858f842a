package app.startup.initializer

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.evaluation.FeatureManager
import app.logging3.DebugLog
import app.weldetor.repository.WeldeTorActivity
import app.weldetor.repository.WeldeTorOfflineScreen
import app.weldetor.repository.WeldeTorRepository
import app.versionstatus.AppUpdateHandler
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Start event observation and update status checks.
 */
internal fun initAppUpdateHandler(
    activity: Activity,
    featureManager: FeatureManager,
    appUpdateHandler: AppUpdateHandler
) {
    startAppUpdateChecks(activity, featureManager, appUpdateHandler)
}

private fun startAppUpdateChecks(
    activity: Activity,
    featureManager: FeatureManager,
    appUpdateHandler: AppUpdateHandler
) {
    // Only AppCompatActivity has lifecycleScope; other activities get no update or offline
    // handling.
    if (activity is AppCompatActivity) {
        // Cancelled when the activity is destroyed, so the waits and collectors below never
        // outlive it.
        activity.lifecycleScope.launch {
            DebugLog.logVerbose(
                key = "AppUpdateHandlerInitializer",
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

            // collect suspends while its flow runs, so each collector needs its own child
            // coroutine to run alongside the other.
            launch {
                appUpdateHandler.appUpdateStatusFlow.collect { status ->
                    if (activity is WeldeTorActivity) return@collect // not forwarded for WeldeTorActivity
                    DebugLog.logVerbose(
                        key = "AppUpdateHandlerInitializer",
                        message = "Forwarding to handleAppInformationStates",
                    )
                    appUpdateHandler.handleAppUpdateStatus(status, activity) // handle the latest update status
                }
            }

            launch {
                appUpdateHandler.offlineStatusFlow.collect { status ->
                    if (activity is WeldeTorOfflineScreen) return@collect
                    DebugLog.logVerbose(
                        key = "AppUpdateHandlerInitializer",
                        message = "Forwarding to handleOfflineStatus"
                    )
                    appUpdateHandler.showOfflineScreen(activity, status)
                }
            }
        }
    }
}
