/*
 * Routes to the "confirm-country" dispatcher destination, putting the CountrySwitcherArgs into the
 * intent under "EXTRA_ARGS" and adding FLAG_ACTIVITY_CLEAR_TOP.
 */
package branenex.destination

import android.content.Context
import android.content.Intent
import app.deeplink6.DispatcherDestination

internal class ConfirmCountryDestination(
    private val args: CountrySwitcherArgs,
) : DispatcherDestination("confirm-country") {

    override fun applyExtras(context: Context, intent: Intent) {
        intent.putExtra(
            /* name = */ "EXTRA_ARGS",
            /* value = */ args,
        )
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    }
}
