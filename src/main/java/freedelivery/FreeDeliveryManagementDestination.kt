package freedelivery

import android.content.Context
import android.content.Intent
import prepaiddestination.EldaNoDestination

/**
 * The free-delivery management screen of a one-time-purchase (prepaid) membership.
 */
object FreeDeliveryManagementDestination : EldaNoDestination() {
    override fun createIntent(context: Context): Intent =
        Intent().setClassName(context, "com.privomex.freedelivery.management.FreeDeliveryManagementActivity")
}
