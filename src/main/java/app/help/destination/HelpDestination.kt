/*
 * Describes the general "help" target. The optional order id and message are sent only as query
 * parameters, never as intent extras.
 */
package app.help.destination

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.deeplink6.DispatcherDestination

data class HelpDestination(
    private val orderId: String? = null,
    private val msg: String? = null
) : DispatcherDestination("help") {

    override fun applyExtras(context: Context, intent: Intent) {
        // SINGLE_TOP reuses the target activity when it is already on top of the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
    }

    override fun appendQueryParams(uriBuilder: Uri.Builder) {
        uriBuilder.appendQueryParameter("orderId", orderId)
        uriBuilder.appendQueryParameter("message", msg)
    }
}
