/*
 * Targets the "global_home" destination, clearing activities above an existing instance and
 * reusing it when it is already on top.
 */
package navigation4

import android.content.Context
import android.content.Intent
import app.deeplink6.DispatcherDestination

data class HomeDestination(val dynamicContentId: String? = null) : DispatcherDestination("global_home") {
    override fun applyExtras(context: Context, intent: Intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        // A null id adds no extra.
        dynamicContentId?.let { intent.putExtra("dynamicContent", it) }
    }
}
