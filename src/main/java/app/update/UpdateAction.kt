/*
 * Names the two outcomes of resolving an update: open the upgrade screen, or start an in-app
 * update with the fetched info.
 */
package app.update

import com.google.android.play.core.appupdate.AppUpdateInfo

sealed class UpdateAction {

    data object GooglePlayRedirect : UpdateAction()

    data class InAppUpdate(
        val appUpdateInfo: AppUpdateInfo,
    ) : UpdateAction()
}
