/*
 * Upgrade-screen destination that tells the screen whether the upgrade is forced, through the
 * IS_FORCED extra.
 */
package destinations

import android.content.Context
import android.content.Intent
import app.deeplink6.DispatcherDestination

class UpgradeDestination(val isForced: Boolean) :
    DispatcherDestination("upgrade") {

    override fun applyExtras(context: Context, intent: Intent) {
        // These flags reuse an existing top instance rather than stacking another.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        intent.putExtra("IS_FORCED", isForced)
    }

    companion object
}
