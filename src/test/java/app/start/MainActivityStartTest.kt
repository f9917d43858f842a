package app.start

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.di.BackendAppTest
import com.renvalio.app.prefs.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The app starts as Android starts it: the activity that the manifest gives for MAIN/LAUNCHER, and for a
 * dispatcher link of one of its hosts, is MainActivity; it starts (its splash shows) and stays resumed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
class MainActivityStartTest : BackendAppTest() {

    @Test
    fun theLauncherAndAnOrdersLinkStartMainActivity() {
        AppPreferences.getInstance(app).edit().withCountryCode(component.countryCode().name).commit()
        for (intent in listOf(
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER),
            Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://orders")).addCategory(Intent.CATEGORY_DEFAULT),
        )) {
            val activity = start(intent)
            assertEquals("com.privomex.singleactivity.ui.MainActivity", activity.javaClass.name)
            repeat(8) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(250)) }
            assertEquals(Lifecycle.State.RESUMED, (activity as LifecycleOwner).lifecycle.currentState)
        }
    }

    /** Starts the manifest's activity for [intent], as Android resolves it. */
    private fun start(intent: Intent): Activity {
        intent.setPackage(app.packageName)
        val info = app.packageManager.resolveActivity(intent, 0)?.activityInfo
        assertTrue("no activity of the manifest takes $intent", info != null)
        val type = Class.forName(info!!.name).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(type, intent).setup().get()
    }
}
