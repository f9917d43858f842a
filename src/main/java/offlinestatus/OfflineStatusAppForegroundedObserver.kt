package offlinestatus

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.versionstatus.AppUpdateHandler

/**
 * Each time the app comes to the foreground, asks for the app's offline status (planned downtime,
 * holidays): the update handler shows the offline screen over the open screen when one applies now.
 */
class OfflineStatusAppForegroundedObserver(
    private val appUpdateHandler: dagger.Lazy<AppUpdateHandler>,
) : DefaultLifecycleObserver {

    override fun onResume(owner: LifecycleOwner) {
        appUpdateHandler.get().checkOfflineStatus()
    }
}
