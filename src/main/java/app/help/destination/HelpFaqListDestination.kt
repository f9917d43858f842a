/*
 * Describes the "help_faq_list" target. An extra asks the screen to open search, scoped to an
 * optional order id.
 */
package app.help.destination

import android.content.Context
import android.content.Intent
import app.deeplink6.DispatcherDestination

class HelpFaqListDestination(
    private val orderId: String? = null
) : DispatcherDestination("help_faq_list") {

    /**
     * appendQueryParams is not overridden here, so the inherited behaviour applies.
     */
    override fun applyExtras(context: Context, intent: Intent) {
        intent.putExtra("com.renvalio.dispatcher.help.EXTRA_OPEN_SEARCH", true)
        intent.putExtra("com.renvalio.dispatcher.help.EXTRA_ORDER_ID", orderId)
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
    }
}
