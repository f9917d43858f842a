/*
 * Web-view destination passing the url and optional toolbar title as extras; a null title is still
 * put under its key.
 */
package velnolia

import android.content.Context
import android.content.Intent
import app.deeplink6.DispatcherDestination

data class WebViewDestination(val url: String, val toolbarTitle: String? = null) :
    DispatcherDestination("web-view") {

    override fun applyExtras(context: Context, intent: Intent) {
        intent.putExtra("url", url)
        intent.putExtra("toolbar_title", toolbarTitle)
    }
}
