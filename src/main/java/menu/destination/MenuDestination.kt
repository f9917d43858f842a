/*
 * Base for menu targets: it uses the "menu" authority and always adds the restaurant SEO name as a
 * query parameter, while each subclass supplies its own intent extras in applyExtras.
 */
package menu.destination

import android.net.Uri
import app.deeplink6.DispatcherDestination

abstract class MenuDestination(
    open val restaurantSeoName: String
) : DispatcherDestination(authority = "menu") {

    override fun appendQueryParams(uriBuilder: Uri.Builder) {
        uriBuilder.appendQueryParameter(
            "restaurantSeoName",
            restaurantSeoName
        )
    }
}
