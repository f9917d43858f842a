package app.restart

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/**
 * Opens this app's page in the system settings (where a permanently denied permission can be
 * granted again).
 */
class AppSettingsDispatcher : AppContextListener {

    /** The settings hub hands its activity here to open the app's page. */
    override fun attachContext(context: Context) = openAppSettings(context)

    fun openAppSettings(context: Context) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            // The package URI opens this app's own details page.
            data = Uri.parse("package:${context.packageName}")
        }
        context.startActivity(intent)
    }
}
