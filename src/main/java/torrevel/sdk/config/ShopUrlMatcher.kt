package torrevel.sdk.config

import android.net.Uri

/**
 * Tells whether an address is a shop page: a secure web page (https, with a host). Links of any
 * other kind (plain http, app schemes, tel, mailto) are not.
 */
object ShopUrlMatcher {
    fun isAllowedShopUrl(url: String): Boolean {
        val uri = Uri.parse(url)
        return uri.scheme == "https" && !uri.host.isNullOrEmpty()
    }
}
