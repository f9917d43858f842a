package subscription

import android.content.Context
import android.content.Intent
import app.nav.intent.IntentDestination

/**
 * Management of a Plus subscription: the membership management screen.
 */
object SubscriptionMembershipDestination : IntentDestination() {
    override fun createIntent(context: Context): Intent =
        Intent().setClassName(
            context,
            "com.privomex.plus.membership.management.screen.PlusMembershipManagementActivity",
        )
}
