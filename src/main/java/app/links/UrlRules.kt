package app.links

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Rules for links tapped inside the app's web pages: a web page (http or https) stays in the
 * page's WebView; any other link (tel, mailto, the app's own and other apps' schemes) is handed
 * to the app that opens it.
 */
object UrlRules {
    /** Whether the link is one to hand to another app rather than load in the WebView. */
    fun check(uri: Uri, context: Context): Boolean =
        uri.scheme != null && uri.scheme !in WEB_SCHEMES

    /** Opens the link in the app that handles it; false when no app does. */
    fun handle(uri: Uri, context: Context): Boolean =
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, uri))
            true
        } catch (e: ActivityNotFoundException) {
            false
        }

    private val WEB_SCHEMES = setOf("http", "https")
}
