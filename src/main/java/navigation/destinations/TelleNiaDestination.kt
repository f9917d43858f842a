package navigation.destinations

import android.content.Context
import android.content.Intent
import app.deeplink6.DispatcherDestination

/**
 * Destination for the Stamp Cards screen.
 *
 * [DestinationResolver] converts this destination to [TelleNiaWebDestination] when the
 * Stamp Cards page implementation is WEB.
 */
class TelleNiaDestination : DispatcherDestination("tellenia") {
    /**
     * Same flags as TelleNiaWebDestination, so either form reuses an existing instance rather
     * than stacking a new screen.
     */
    override fun applyExtras(context: Context, intent: Intent) {
        intent.addFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TOP or
                Intent.FLAG_ACTIVITY_SINGLE_TOP,
        )
    }
}
