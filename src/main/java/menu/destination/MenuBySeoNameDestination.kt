/*
 * Menu target identified only by its SEO name, whose only extra step is setting the clear-top flag
 * on the intent.
 */
package menu.destination

import android.content.Context
import android.content.Intent

class MenuBySeoNameDestination(
    override val restaurantSeoName: String
) : MenuDestination(restaurantSeoName) {

    override fun applyExtras(context: Context, intent: Intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    }
}
