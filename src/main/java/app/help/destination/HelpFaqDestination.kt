/*
 * Describes a "help_faq" target for a category and article. It sends the order, category and
 * article ids both as intent extras and as chained URI query parameters.
 */
package app.help.destination

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.deeplink6.DispatcherDestination

/**
 * Unlike the data-class destinations, this class has no field-based copy or component functions.
 */
class HelpFaqDestination(
    private val categoryId: String? = "",
    private val articleId: String = "",
    private val orderId: String? = null
) : DispatcherDestination("help_faq") {

    override fun applyExtras(context: Context, intent: Intent) {
        intent.putExtra("com.renvalio.dispatcher.help.EXTRA_ORDER_ID", orderId)
        intent.putExtra("com.renvalio.dispatcher.help.EXTRA_CATEGORY", categoryId)
        intent.putExtra("com.renvalio.dispatcher.help.EXTRA_ARTICLE", articleId)
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
    }

    override fun appendQueryParams(uriBuilder: Uri.Builder) {
        uriBuilder
            .appendQueryParameter("categoryId", categoryId)
            .appendQueryParameter("articleId", articleId)
            .appendQueryParameter("orderId", orderId)
    }
}
