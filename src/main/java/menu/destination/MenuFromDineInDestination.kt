/*
 * Opens the menu with DINE_IN origin and the given campaign; unlike the deep-link targets, it sets
 * no Dispatcher.DeepLink flag.
 */
package menu.destination

import android.content.Context
import android.content.Intent

data class MenuFromDineInDestination(
    override val restaurantSeoName: String,
    private val utmCampaign: String
) : MenuDestination(restaurantSeoName) {

    override fun applyExtras(context: Context, intent: Intent) = with(intent) {
        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

        putExtra("origin", MenuOrigin.DINE_IN)
        putExtra("utm_campaign", utmCampaign)
        Unit
    }
}
