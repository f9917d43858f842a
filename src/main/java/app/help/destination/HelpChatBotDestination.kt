/*
 * Describes the "help_chat_bot" navigation target for one order. It writes the same order id,
 * friendly order id and delivery model both as intent extras and as URI query parameters. The
 * extras and the query parameters use different key names.
 */
package app.help.destination

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.deeplink6.DispatcherDestination

data class HelpChatBotDestination(
    private val orderId: String,
    private val friendlyOrderId: String,
    private val deliveryModel: String?
) : DispatcherDestination("help_chat_bot") {

    override fun applyExtras(context: Context, intent: Intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        intent.putExtra("com.renvalio.dispatcher.help.EXTRA_ORDER_ID", orderId)
        // deliveryModel may be null and is passed on unchanged, unlike the two non-null ids.
        intent.putExtra("com.renvalio.dispatcher.help.EXTRA_ORDER_DELIVERY_MODEL", deliveryModel)
        intent.putExtra("com.renvalio.dispatcher.help.EXTRA_FRIENDLY_ORDER_ID", friendlyOrderId)
    }

    override fun appendQueryParams(uriBuilder: Uri.Builder) {
        uriBuilder.appendQueryParameter("orderId", orderId)
        uriBuilder.appendQueryParameter("friendlyOrderId", friendlyOrderId)
        uriBuilder.appendQueryParameter("orderDeliveryModel", deliveryModel)
    }
}
