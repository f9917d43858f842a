/*
 * Describes one FAQ section under the same "help_faq_list" name as HelpFaqListDestination. It does
 * not set the open-search extra.
 */
package app.help.destination

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.deeplink6.DispatcherDestination

data class HelpFaqSectionDestination(
    private val sectionId: String,
    private val sectionName: String = "",
    private val orderId: String? = null
) : DispatcherDestination("help_faq_list") {

    override fun applyExtras(context: Context, intent: Intent) {
        intent.putExtra("com.renvalio.dispatcher.help.EXTRA_ORDER_ID", orderId)
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
    }

    /**
     * sectionName is always appended, even when it is the default empty string, unlike articleName
     * in HelpArticleDestination.
     */
    override fun appendQueryParams(uriBuilder: Uri.Builder) {
        uriBuilder
            .appendQueryParameter("sectionId", sectionId)
            .appendQueryParameter("sectionName", sectionName)
            .appendQueryParameter("orderId", orderId)
    }
}
