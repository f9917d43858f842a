package navigation.destinations

import android.content.Context
import android.content.Intent
import app.deeplink6.DispatcherDestination

/**
 * Destination for the rewards screen.
 *
 * Carries CLEAR_TOP + SINGLE_TOP so an existing instance of the screen is reused.
 */
object RewardsDestination : DispatcherDestination("rewards") {
    /**
     * CLEAR_TOP removes activities above an existing instance; SINGLE_TOP then delivers the intent
     * to it instead of recreating it.
     */
    override fun applyExtras(context: Context, intent: Intent) {
        intent.addFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TOP or
                Intent.FLAG_ACTIVITY_SINGLE_TOP,
        )
    }
}
