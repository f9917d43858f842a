/*
 * Describes a navigation target for one help article under the "help_article" name. The article id
 * and name travel only as URI query parameters. The order id and a single-screen flag travel only
 * as intent extras.
 */
package app.help.destination

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.deeplink6.DispatcherDestination

data class HelpArticleDestination(
    private val articleId: String,
    private val articleName: String = "",
    private val orderId: String? = null
) : DispatcherDestination("help_article") {

    override fun applyExtras(context: Context, intent: Intent) {
        intent.putExtra("com.renvalio.dispatcher.help.EXTRA_ORDER_ID", orderId)
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        intent.putExtra("com.renvalio.dispatcher.help.EXTRA_SINGLE_SCREEN", true)
    }

    override fun appendQueryParams(uriBuilder: Uri.Builder) {
        uriBuilder.appendQueryParameter("articleId", articleId)
        // A blank name adds no articleName parameter; this covers the default empty string and
        // whitespace-only values.
        if (articleName.isNotBlank()) {
            uriBuilder.appendQueryParameter("articleName", articleName)
        }
    }
}
