package debug.flags

import android.content.Context
import android.content.Intent
import app.deeplink6.DispatcherDestination

/**
 * Registered under the "debug" destination; applyExtras adds launch flags only, no extra data.
 */
class DebugActivityFlags : DispatcherDestination("debug") {
    override fun applyExtras(context: Context, intent: Intent) {
        // Brings an existing instance to the front instead of starting another one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
    }
}
