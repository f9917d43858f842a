/*
 * Declares the contract UpdateManager uses: fetch update info as a Result2 that carries a
 * Throwable on failure, then start an update flow through an activity result launcher.
 */
package app.update

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import com.google.android.play.core.appupdate.AppUpdateInfo
import result.Result as Result2

interface InAppUpdater {
    suspend fun getInAppUpdateInfo(): Result2<Throwable, AppUpdateInfo>

    suspend fun startUpdateFlowForResult(
        appUpdateInfo: AppUpdateInfo,
        launcher: ActivityResultLauncher<IntentSenderRequest>,
    ): Boolean
}
