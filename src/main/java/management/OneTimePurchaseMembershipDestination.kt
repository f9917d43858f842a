package management

import android.content.Context
import android.content.Intent
import app.nav.intent.IntentDestination

/**
 * Management of a one-time-purchase membership: the free-delivery management screen.
 */
object OneTimePurchaseMembershipDestination : IntentDestination() {
    override fun createIntent(context: Context): Intent =
        Intent().setClassName(context, "com.privomex.freedelivery.management.FreeDeliveryManagementActivity")
}
