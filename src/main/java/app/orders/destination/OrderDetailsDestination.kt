/*
 * Describes navigation to one order's screen in the orders module. applyExtras fills an Intent
 * with the order id, flags and a screen type, and appendQueryParams adds the order id to a URI.
 */
package app.orders.destination

import android.content.Context
import android.content.Intent
import android.net.Uri

data class OrderDetailsDestination(
    private val orderId: String,
    private val fromOrderConfirmation: Boolean = false,
    private val isTakeawayOrder: Boolean = false,
    private val fromReviewDeepLink: Boolean = false,
    private val chatId: String? = null,
    private val fromLiveOrderNotification: Boolean = false,
) : OrdersDestination() {

    override fun applyExtras(context: Context, intent: Intent) {
        // The parent adds FLAG_ACTIVITY_CLEAR_TOP first, and this override only adds to it.
        super.applyExtras(context, intent)
        intent.apply {
            // Restricts resolution of the intent to this app's own package.
            setPackage(context.packageName)
            putExtra("orderId", orderId)
            putExtra("com.renvalio.dispatcher.OrdersDispatcher.extras.EXTRA_IS_TAKEAWAY_ORDER", isTakeawayOrder)
            putExtra("com.renvalio.dispatcher.OrdersDispatcher.extras.EXTRA_ORDER_CONFIRMATION", fromOrderConfirmation)
            putExtra("com.renvalio.dispatcher.OrdersDispatcher.extras.EXTRA_REVIEW_DEEPLINK", fromReviewDeepLink)
            // chatId may be null, and the extra is then stored as a null String.
            putExtra("com.renvalio.dispatcher.OrdersDispatcher.extras.EXTRA_CHAT_ID", chatId)
            putExtra(
                "com.renvalio.dispatcher.OrdersDispatcher.extras.EXTRA_FROM_LIVE_ORDER_NOTIFICATION",
                fromLiveOrderNotification,
            )

            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            when {
                // Confirmation also sets SINGLE_TOP, so an existing instance on top receives the
                // intent instead of being recreated.
                fromOrderConfirmation -> {
                    putExtra("screenType", OrderScreenType.CONFIRMATION)
                    addFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP or
                            Intent.FLAG_ACTIVITY_SINGLE_TOP,
                    )
                }
                else -> {
                    putExtra("screenType", OrderScreenType.DETAILS)
                }
            }
        }
    }

    override fun appendQueryParams(uriBuilder: Uri.Builder) {
        // Only the order id goes into the URI; the other fields travel as extras only.
        uriBuilder.appendQueryParameter("orderId", orderId)
    }
}
