package app.di

import freedelivery.FreeDeliveryManagementDestination
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * the free-delivery management screen is reached from its destination (the Settings hub's
 * free-delivery row).
 */
@RunWith(RobolectricTestRunner::class)
class FreeDeliveryManagementTest : BackendAppTest() {

    @Test
    fun theDestinationOpensTheManagementScreen() {
        val intent = FreeDeliveryManagementDestination.createIntent(app)
        assertEquals(
            "com.privomex.freedelivery.management.FreeDeliveryManagementActivity",
            app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name,
        )
    }
}
