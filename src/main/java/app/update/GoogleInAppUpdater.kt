/*
 * Wraps the Play Core update manager behind InAppUpdater. Update info is fetched on the default
 * dispatcher and turned into a Result2 by the task await extension. The update flow is started on
 * the main dispatcher, and any error it throws is logged and reported as false.
 */
package app.update

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import app.coroutine.DispatcherSet
import app.logging3.CrashLogger
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType.IMMEDIATE
import kotlinx.coroutines.withContext
import result.Result as Result2
import result.error
import result.getOrElse
import result.mapLeft
import result.success

/**
 * flowForResult defaults to starting an IMMEDIATE update flow through the same manager. Passing
 * another function replaces only that call, and its Boolean is returned unchanged when it does not
 * throw.
 */
class GoogleInAppUpdater(
    private val appUpdateManager: AppUpdateManager,
    private val crashLogger: CrashLogger,
    private val coroutineDispatchers: DispatcherSet,
    private val flowForResult: (AppUpdateInfo, ActivityResultLauncher<IntentSenderRequest>) -> Boolean =
        { appUpdateInfo, launcher ->
            appUpdateManager.startUpdateFlowForResult(
                appUpdateInfo,
                launcher,
                AppUpdateOptions.newBuilder(IMMEDIATE).build(),
            )
        },
) : InAppUpdater {

    override suspend fun getInAppUpdateInfo(): Result2<Throwable, AppUpdateInfo> {
        return withContext(coroutineDispatchers.defaultDispatcher()) {
            appUpdateManager.appUpdateInfo.await()
        }
    }

    override suspend fun startUpdateFlowForResult(
        appUpdateInfo: AppUpdateInfo,
        launcher: ActivityResultLauncher<IntentSenderRequest>,
    ): Boolean {
        return withContext(coroutineDispatchers.mainDispatcher()) {
            // Catching Throwable turns any exception from starting the flow into an error value,
            // so callers get false instead of an exception.
            val result: Result2<Throwable, Boolean> = try {
                flowForResult(appUpdateInfo, launcher).success()
            } catch (e: Throwable) {
                e.error()
            }
            result
                .mapLeft { crashLogger.logHandledException(it, false) }
                .getOrElse(false)
        }
    }
}
