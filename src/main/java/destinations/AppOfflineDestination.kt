/*
 * Describes the app-offline screen as a dispatcher destination carrying an OfflineStatus, which
 * applyExtras passes as a parcelable extra.
 */
package destinations

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import app.deeplink6.DispatcherDestination
import kotlinx.parcelize.Parcelize

data class AppOfflineDestination(val status: OfflineStatus) :
    DispatcherDestination("app-offline") {

    override fun applyExtras(context: Context, intent: Intent) {
        // Together these flags start the screen in a fresh task with every earlier activity of
        // that task cleared.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.putExtra("EXTRA_STATUS", status)
    }

    enum class OfflineStatusType {
        XMAS,
        NEW_YEAR,
        MAINTENANCE,
        NONE
    }

    @Parcelize
    data class OfflineStatus(val type: OfflineStatusType) : Parcelable
}
