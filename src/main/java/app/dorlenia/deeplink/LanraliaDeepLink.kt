/*
 * Dispatcher destination keyed "lanralia" that sends its path as a query parameter and uses the
 * same flags as the Compose destination.
 */
package app.dorlenia.deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.deeplink6.DispatcherDestination

class LanraliaDeepLink(
    val path: String = ""
) : DispatcherDestination("lanralia") {

    override fun applyExtras(context: Context, intent: Intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
    }

    override fun appendQueryParams(uriBuilder: Uri.Builder) {
        // Same parameter name as the Compose destination, so swapping routes keeps the path.
        uriBuilder.appendQueryParameter("query_extra_path", path)
    }
}
