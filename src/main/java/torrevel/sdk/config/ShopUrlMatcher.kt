package torrevel.sdk.config

import android.net.Uri

/**
 * Whether a link is a shop page that may open inside the app's web views: a secure web page
 * (https with a host). Other links (plain http, app schemes) are left to their handlers.
 */
object ShopUrlMatcher {
    fun isAllowedShopUrl(url: String): Boolean {
        val uri = Uri.parse(url)
        return uri.scheme.equals("https", ignoreCase = true) && !uri.host.isNullOrEmpty()
    }
}
