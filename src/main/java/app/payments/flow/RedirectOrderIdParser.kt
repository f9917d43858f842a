/*
 * Reads the orderId query parameter from a redirect URL. A null or blank URL, or a missing
 * parameter, gives null.
 */
package app.payments.flow

import android.net.Uri

class RedirectOrderIdParser {
    fun extractOrderId(redirectUrl: String?): String? {
        if (redirectUrl.isNullOrBlank()) return null

        return Uri.parse(redirectUrl).getQueryParameter("orderId")
    }
}
