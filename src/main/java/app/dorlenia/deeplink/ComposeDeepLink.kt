/*
 * Dispatcher destination keyed "jetpaycompose" that sends its path as a query parameter.
 */
package app.dorlenia.deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.deeplink6.DispatcherDestination

class ComposeDeepLink(private val path: String) : DispatcherDestination("jetpaycompose") {

    override fun applyExtras(context: Context, intent: Intent) {
        // These flags reuse an existing instance of the target activity rather than stacking a new
        // one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
    }

    override fun appendQueryParams(uriBuilder: Uri.Builder) {
        uriBuilder.appendQueryParameter("query_extra_path", path)
    }

}
