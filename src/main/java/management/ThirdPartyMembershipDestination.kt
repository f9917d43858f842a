package management

import android.content.Context
import android.content.Intent
import app.nav.intent.IntentDestination

/**
 * Management of a membership held through a third party: the unlinking screen.
 */
object ThirdPartyMembershipDestination : IntentDestination() {
    override fun createIntent(context: Context): Intent =
        Intent().setClassName(context, "com.privomex.freedelivery.unlinking.RalnoRiaActivity")
}
