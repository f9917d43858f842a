package app.di

import android.app.Activity
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.versionstatus.DebugOverrides
import com.renvalio.appsupport.version.ui.UpgradeActivity
import com.renvalio.app.R
import destinations.UpgradeDestination
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * p6: the update prompt as the app update handler opens it (the navigator's UpgradeDestination,
 * "dispatcher://upgrade"): a recommended update shows its prompt, and declining closes the screen
 * and keeps later recommended prompts away for this run.
 */
@RunWith(RobolectricTestRunner::class)
class UpgradeActivityTest : BackendAppTest() {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun aRecommendedUpdateCanBeDeclined() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        component.navigator().navigate(host, UpgradeDestination(false))
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(UpgradeActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)

        val activity = Robolectric.buildActivity(UpgradeActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        compose.onNodeWithText(app.getString(R.string.dialog_message_recommend_update)).assertExists()
        DebugOverrides.override = false
        compose.onNodeWithText(app.getString(R.string.dialog_negative_button_update)).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
        assertTrue(DebugOverrides.override)
    }
}
