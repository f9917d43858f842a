/*
 * Deep-link menu target that marks the intent as a deep link with DEEP_LINK origin and passes the
 * campaign, plus optional dynamic content and an item to open.
 */
package menu.destination

import android.content.Context
import android.content.Intent

data class MenuFromDeepLinkDestination(
    override val restaurantSeoName: String,
    private val utmCampaign: String = "",
    private val dynamicContentId: String? = null,
    private val menuItemId: String? = null
) : MenuDestination(restaurantSeoName) {

    override fun applyExtras(context: Context, intent: Intent) = with(intent) {
        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

        putExtra("Dispatcher.DeepLink", true)
        putExtra("origin", MenuOrigin.DEEP_LINK)
        // Always written, even when the constructor default was used.
        putExtra("utm_campaign", utmCampaign)
        // Left out of the intent entirely when null, so the receiver finds no key.
        dynamicContentId?.let {
            putExtra("dynamicContent", it)
        }
        menuItemId?.let {
            // Wraps the id in OpenItemSelector; skipped entirely when null.
            putExtra("product_action", ProductAction.OpenItemSelector(it))
        }
        Unit
    }
}
