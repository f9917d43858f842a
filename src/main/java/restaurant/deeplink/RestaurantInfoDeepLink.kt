/*
 * Describes a "restaurantinfo" destination that carries a restaurant SEO name plus an optional
 * restaurant id and dynamic content id. Both the URI and the intent get only the optional values
 * that are non-null.
 */
package restaurant.deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.deeplink6.DispatcherDestination

class RestaurantInfoDeepLink(
    private val restaurantSeoName: String,
    private val restaurantId: String? = null,
    private val dynamicContentId: String? = null
) : DispatcherDestination("restaurantinfo") {
    override fun applyExtras(context: Context, intent: Intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // This flag is true exactly when no restaurantId was given, so the receiver knows only the
        // SEO name is available.
        intent.putExtra("Dispatcher.DeepLink", restaurantId == null)
        if (dynamicContentId != null) {
            intent.putExtra("dynamicContent", dynamicContentId)
        }
    }

    override fun appendQueryParams(uriBuilder: Uri.Builder) {
        uriBuilder.appendQueryParameter("restaurantSeoName", restaurantSeoName)
        if (restaurantId != null) {
            uriBuilder.appendQueryParameter("restaurantId", restaurantId)
        }
        if (dynamicContentId != null) {
            uriBuilder.appendQueryParameter("dynamicContent", dynamicContentId)
        }
    }
}
