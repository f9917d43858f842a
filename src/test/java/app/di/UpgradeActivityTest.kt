package app.di

import android.content.Context
import android.os.Looper
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import com.renvalio.appsupport.version.ui.UpgradeActivity
import com.renvalio.app.R
import com.renvalio.app.prefs.AppPreferences
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * the update check of the app's start (appUpdateHandlerInitializer: once the app is launched and
 * the features are ready, the app-support service's version file, named by the brand's file name): while the
 * backend says this version is no longer supported, the launcher's MainActivity opens the forced upgrade
 * screen (the navigator's UpgradeDestination, "dispatcher://upgrade").
 */
@RunWith(RobolectricTestRunner::class)
class UpgradeActivityTest : BackendAppTest() {

    companion object {
        /** After BackendAppTest's start of the backend. */
        @BeforeClass
        @JvmStatic
        fun versionNoLongerSupported() {
            backend!!.setMinimumSupportedVersion("999")
        }
    }

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun theStartOpensTheUpgradeScreenWhenTheVersionIsUnsupported() {
        validateNetwork()
        // The process lifecycle, which a device starts from the androidx.startup provider (Robolectric installs
        // no providers): the update check waits for the app state that it drives. A country is chosen.
        ProcessLifecycleOwner::class.java.getMethod("init\$lifecycle_process", Context::class.java).invoke(null, app)
        AppPreferences.getInstance(app).edit().withCountryCode(component.countryCode().name).commit()
        val screen = mainActivity().get()

        var upgrade: android.content.Intent? = null
        waitUntil("the upgrade screen opened") {
            generateSequence { shadowOf(screen).nextStartedActivity }.forEach { intent ->
                if (app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name == UpgradeActivity::class.java.name) upgrade = intent
            }
            upgrade != null
        }
        assertTrue(upgrade!!.getBooleanExtra("IS_FORCED", false))

        Robolectric.buildActivity(UpgradeActivity::class.java, upgrade).setup()
        shadowOf(Looper.getMainLooper()).idle()
        compose.onNodeWithText(app.getString(R.string.dialog_message_forced_update)).assertExists()
    }
}
