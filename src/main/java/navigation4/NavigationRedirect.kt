/*
 * Targets the "navigation-redirect" destination with the same flags as HomeDestination and passes
 * dynamic content under the same extra key when it is not null.
 */
package navigation4

import android.content.Context
import android.content.Intent
import app.deeplink6.DispatcherDestination

class NavigationRedirect(private val dynamicContent: String?) : DispatcherDestination("navigation-redirect") {
    override fun applyExtras(context: Context, intent: Intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        dynamicContent?.let { intent.putExtra("dynamicContent", it) }
    }
}
