/*
 * Runs the app-update and offline-status checks on the injected coroutine scope and hands their
 * outcomes to the UI through two flows. A caller collects appUpdateStatusFlow and
 * offlineStatusFlow, then passes each value with an Activity to handleAppUpdateStatus or
 * showOfflineScreen, which navigate to the upgrade, unsupported-version or offline screen. Failed
 * checks are only logged through AppSupportLogger and emit nothing, so collectors see successes
 * alone.
 */
package app.versionstatus

import android.app.Activity
import app.nav.core.Navigator
import app.versionstatus.model.OfflineState
import app.versionstatus.model.OfflineStatusType
import app.versionstatus.model.VersionStatus
import destinations.AppOfflineDestination
import destinations.UnsupportedAndroidVersionDestination
import destinations.UpgradeDestination
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import offlinestatus.CheckForAppUpdateUseCase
import offlinestatus.CheckOfflineStatusUseCase
import result.Result as Result2
import services.availability.MobileServicesChecker

class AppUpdateHandler(
    private val navigator: Navigator,
    private val mobileServicesChecker: MobileServicesChecker,
    private val checkForAppUpdateUseCase: CheckForAppUpdateUseCase,
    private val checkOfflineStatusUseCase: CheckOfflineStatusUseCase,
    private val kirkLogger: AppSupportLogger,
    private val scope: CoroutineScope
) {

    /**
     * Channel() has no buffer, so send suspends the launched coroutine until a collector takes the
     * value; with no collector that coroutine stays suspended in the scope.
     */
    private val appUpdateStatusChannel: Channel<VersionStatus> = Channel()
    /**
     * receiveAsFlow hands each value to one collector only, so several collectors would split the
     * statuses between them.
     */
    val appUpdateStatusFlow = appUpdateStatusChannel.receiveAsFlow()

    private val offlineStatusChannel: Channel<OfflineStatusType> = Channel()
    val offlineStatusFlow = offlineStatusChannel.receiveAsFlow()

    fun checkForAppUpdate() {
        scope.launch {
            when (val result = checkForAppUpdateUseCase.checkForAppUpdate()) {
                is Result2.Error -> {
                    kirkLogger.logSupportMessage("Error getting service-information: ${result.value.message}")
                }

                is Result2.Success -> {
                    emitAppUpdateStatus(result.value)
                }
            }
        }
    }

    fun checkOfflineStatus() {
        scope.launch {
            when (val result = checkOfflineStatusUseCase()) {
                is Result2.Error -> {
                    kirkLogger.logSupportMessage("Error getting offline status: ${result.value.message}")
                }

                is Result2.Success -> {
                    val state = result.value
                    // Any state other than Offline emits nothing.
                    if (state is OfflineState.Offline) {
                        emitOfflineStatus(state.offlineStatusType)
                    }
                }
            }
        }
    }

    fun handleAppUpdateStatus(status: VersionStatus, activity: Activity) {
        when (status) {
            is VersionStatus.ForceUpdate -> showUpdateScreen(activity, forceUpdate = true)
            is VersionStatus.Recommended -> showUpdateScreen(activity, forceUpdate = false)
            is VersionStatus.WeAreGood -> Unit
            is VersionStatus.AndroidVersionNotSupported -> {
                navigator.navigate(activity, UnsupportedAndroidVersionDestination())
            }
        }
    }

    fun showOfflineScreen(activity: Activity, offlineStatusType: OfflineStatusType) {
        navigator.navigate(
            activity,
            AppOfflineDestination(
                AppOfflineDestination.OfflineStatus(
                    mapOfflineStatus(offlineStatusType)
                )
            )
        )
        // Finishing after navigating removes the current screen, so leaving the offline screen
        // does not return to it.
        activity.finish()
    }

    private suspend fun emitAppUpdateStatus(status: VersionStatus) {
        appUpdateStatusChannel.send(status)
    }

    private suspend fun emitOfflineStatus(status: OfflineStatusType) {
        offlineStatusChannel.send(status)
    }

    private fun showUpdateScreen(activity: Activity, forceUpdate: Boolean) {
        // With DebugOverrides.override true, a recommended update (forceUpdate false) skips the
        // screen entirely while a forced one still shows it; with override false both show.
        if (!DebugOverrides.override || forceUpdate) {
            navigator.navigate(
                activity,
                UpgradeDestination(forceUpdate)
            )
            // Only a forced update closes the calling activity, and not when the device is exempt
            // from forced updates, so then the user can still get back to it.
            if (forceUpdate && !mobileServicesChecker.isForceUpdateExempt()) {
                activity.finish()
            }
        }
    }

    /**
     * Exhaustive when: a new OfflineStatusType value needs a destination counterpart here before
     * this compiles.
     */
    private fun mapOfflineStatus(status: OfflineStatusType): AppOfflineDestination.OfflineStatusType {
        return when (status) {
            OfflineStatusType.XMAS -> AppOfflineDestination.OfflineStatusType.XMAS
            OfflineStatusType.NEW_YEAR -> AppOfflineDestination.OfflineStatusType.NEW_YEAR
            OfflineStatusType.MAINTENANCE -> AppOfflineDestination.OfflineStatusType.MAINTENANCE
            OfflineStatusType.NONE -> AppOfflineDestination.OfflineStatusType.NONE
        }
    }
}
