/*
 * Dispatcher destination for the notification-preferences route, where SINGLE_TOP reuses the
 * target activity when it is already on top.
 */
package notifications.preferences

import android.content.Context
import android.content.Intent
import app.deeplink6.DispatcherDestination

class NotificationPreferencesChannel :
    DispatcherDestination("notification-preferences") {

    override fun applyExtras(context: Context, intent: Intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
    }
}
