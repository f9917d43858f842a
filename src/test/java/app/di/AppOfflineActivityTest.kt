package app.di

import android.app.Activity
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.versionstatus.model.OfflineStatusType
import com.renvalio.appsupport.version.ui.offline.AppOfflineActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * the app offline screen as the app update handler opens it for an offline status
 * ("dispatcher://app-offline"): it shows the maintenance notice, and "Change country" opens the
 * country switcher.
 */
@RunWith(RobolectricTestRunner::class)
class AppOfflineActivityTest : BackendAppTest() {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun theMaintenanceNoticeOffersAnotherCountry() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        component.appBindings.startup.appUpdateHandler.showOfflineScreen(host, OfflineStatusType.MAINTENANCE)
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(AppOfflineActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)

        val activity = Robolectric.buildActivity(AppOfflineActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        compose.onNodeWithText("We're offline").assertExists()
        compose.onNodeWithText("Down for maintenance").assertExists()
        compose.onNodeWithText("Change country").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("country-switcher", shadowOf(activity).nextStartedActivity.data?.host)
    }
}
