/*
 * Coordinates app updates. startUpdateProcess fetches update info, resolves an UpdateAction, and
 * then either opens the upgrade screen or starts an in-app update. continueUpdateIfStalled
 * restarts an update that the app triggered and that is still in progress. Both run on the main
 * dispatcher. Errors from fetching info are logged instead of thrown. The report methods record
 * cancelled, completed and failed updates as handled exceptions.
 */
package app.update

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import app.coroutine.DispatcherSet
import app.logging3.CrashLogger
import app.logging3.logLazily
import com.google.android.play.core.install.model.AppUpdateType.IMMEDIATE
import com.google.android.play.core.install.model.UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS
import com.google.android.play.core.install.model.UpdateAvailability.UPDATE_AVAILABLE
import com.renvalio.appsupport.version.ui.UpgradeActionNavigator
import kotlinx.coroutines.withContext
import result.fold

/**
 * Runs the update flows wrapped in the appropriate dispatcher and with logs.
 * The class itself supplies the log tag used by [logLazily].
 */
class UpdateManager(
    private val inAppUpdater: InAppUpdater,
    private val upgradeActionNavigator: UpgradeActionNavigator,
    private val coroutineDispatchers: DispatcherSet,
    private val crashLogger: CrashLogger,
) : () -> String by { "UpdateManager" } {

    // The Boolean from startUpdateFlowForResult is ignored. With GoogleInAppUpdater, a failed
    // start has already been logged and shows up only as false.
    suspend fun startUpdateProcess(launcher: ActivityResultLauncher<IntentSenderRequest>) {
        withContext(coroutineDispatchers.mainDispatcher()) {
            when (val action = resolveUpdateAction()) {
                is UpdateAction.GooglePlayRedirect -> {
                    upgradeActionNavigator.openUpgradeScreen()
                }

                is UpdateAction.InAppUpdate -> {
                    inAppUpdater.startUpdateFlowForResult(action.appUpdateInfo, launcher)
                }
            }
        }
    }

    // Acts only when the info reports DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS, meaning an update
    // the app started through the update API is still under way. Any other availability, or a
    // fetch error, leaves things unchanged.
    suspend fun continueUpdateIfStalled(launcher: ActivityResultLauncher<IntentSenderRequest>) {
        withContext(coroutineDispatchers.mainDispatcher()) {
            inAppUpdater.getInAppUpdateInfo().fold(
                { error: Throwable ->
                    logLazily { "Error when polling. Doing nothing." }
                    crashLogger.logHandledException(error, false)
                },
                { appUpdateInfo ->
                    if (appUpdateInfo.updateAvailability() == DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                        // The restart is recorded as a handled exception before the flow is
                        // started again with the same info.
                        val exception = Exception("Update was stalled. Re-triggering.")
                        crashLogger.logHandledException(exception, false)
                        inAppUpdater.startUpdateFlowForResult(appUpdateInfo, launcher)
                    } else {
                        logLazily { "No update in progress. Doing nothing." }
                    }
                },
            )
        }
    }

    // Opens the website, not the upgrade screen that the redirect action uses.
    fun navigateToUpdate() {
        upgradeActionNavigator.openWebsite()
    }

    // Each report method logs a plain exception whose message names the outcome, and changes no
    // other state.
    fun reportCancelled() {
        crashLogger.logHandledException(Exception("Update cancelled."), false)
    }

    fun reportCompleted() {
        crashLogger.logHandledException(Exception("Update completed."), false)
    }

    fun reportFailed() {
        crashLogger.logHandledException(Exception("Update failed."), false)
    }

    // Picks the in-app path only when an update is available and IMMEDIATE is allowed, which
    // matches the IMMEDIATE options GoogleInAppUpdater builds. For example, UPDATE_AVAILABLE with
    // only flexible updates allowed gives GooglePlayRedirect, and so does any fetch error.
    private suspend fun resolveUpdateAction(): UpdateAction {
        return inAppUpdater.getInAppUpdateInfo().fold(
            { error: Throwable ->
                crashLogger.logHandledException(error, false)
                logLazily { "Error retrieving info. Redirect to play store as last resort." }
                UpdateAction.GooglePlayRedirect
            },
            { info ->
                if (info.updateAvailability() == UPDATE_AVAILABLE &&
                    info.isUpdateTypeAllowed(IMMEDIATE)
                ) {
                    logLazily { "Found an in-app update available." }
                    UpdateAction.InAppUpdate(info)
                } else {
                    logLazily { "No update available. Redirect to play store as last resort." }
                    UpdateAction.GooglePlayRedirect
                }
            },
        )
    }
}
