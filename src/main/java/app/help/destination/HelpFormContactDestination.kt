/*
 * Describes the "help_form_contact" target for an optional order, contact reason, reason id and
 * origin. Every field is nullable, but orEmpty turns null into an empty string. As a result, all
 * four extras and all four query parameters are always written and never hold null.
 */
package app.help.destination

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.deeplink6.DispatcherDestination

data class HelpFormContactDestination(
    private val orderId: String? = null,
    private val contactReason: String? = null,
    private val contactReasonId: String? = null,
    private val origin: String? = null
) : DispatcherDestination("help_form_contact") {

    override fun applyExtras(context: Context, intent: Intent) {
        intent.putExtra("com.renvalio.dispatcher.help.EXTRA_ORDER_ID", orderId.orEmpty())
        intent.putExtra("com.renvalio.dispatcher.help.EXTRA_CONTACT_REASON", contactReason.orEmpty())
        intent.putExtra("com.renvalio.dispatcher.help.EXTRA_CONTACT_REASON_ID", contactReasonId.orEmpty())
        // The extras use the EXTRA_CONTACT_* keys, while the query parameters below use the
        // snake_case names and "origin" for the same values.
        intent.putExtra("com.renvalio.dispatcher.help.EXTRA_CONTACT_ORIGIN", origin.orEmpty())
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
    }

    override fun appendQueryParams(uriBuilder: Uri.Builder) {
        uriBuilder.appendQueryParameter("orderId", orderId.orEmpty())
        uriBuilder.appendQueryParameter("contact_reason", contactReason.orEmpty())
        uriBuilder.appendQueryParameter("contact_reason_id", contactReasonId.orEmpty())
        uriBuilder.appendQueryParameter("origin", origin.orEmpty())
    }
}
