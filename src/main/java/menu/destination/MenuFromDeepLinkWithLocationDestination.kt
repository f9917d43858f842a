/*
 * Deep-link menu target with known coordinates; it sets the deep-link flag and DEEP_LINK origin
 * and always writes both values, with no usability check on them.
 */
package menu.destination

import android.content.Context
import android.content.Intent

data class MenuFromDeepLinkWithLocationDestination(
    override val restaurantSeoName: String,
    private val latitude: Double,
    private val longitude: Double
) : MenuDestination(restaurantSeoName) {

    override fun applyExtras(context: Context, intent: Intent) = with(intent) {
        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

        putExtra("Dispatcher.DeepLink", true)
        putExtra("origin", MenuOrigin.DEEP_LINK)
        putExtra("latitude", latitude)
        putExtra("longitude", longitude)
        Unit
    }
}
