package chrometab

import android.app.Activity
import android.content.ActivityNotFoundException
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent

/**
 * Opens a URL in a Custom Tab (its caller is the online payment's Chrome tab page). When
 * no browser on the device can open it, nothing is shown and onError gets the reason.
 */
object ChromeTabLauncher {
    fun launch(activity: Activity, url: String, onError: (String) -> Unit) {
        try {
            CustomTabsIntent.Builder().build().launchUrl(activity, Uri.parse(url))
        } catch (e: ActivityNotFoundException) {
            onError("No browser could open the online payment URL: ${e.message}")
        }
    }
}
