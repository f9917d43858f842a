package navigation.destinations

import android.content.Context
import android.content.Intent
import app.deeplink6.DispatcherDestination

/**
 * Destination for the web Stamp Cards screen (used when the feature flag is set to WEB at the time
 * a deep link is resolved).
 */
object TelleNiaWebDestination : DispatcherDestination("tellenia-web") {
    /**
     * Matches the native destination's flags, so a swap in DestinationResolver leaves back-stack
     * behaviour unchanged.
     */
    override fun applyExtras(context: Context, intent: Intent) {
        intent.addFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TOP or
                Intent.FLAG_ACTIVITY_SINGLE_TOP,
        )
    }
}
