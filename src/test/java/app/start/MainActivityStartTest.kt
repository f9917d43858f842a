package app.start

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.di.BackendAppTest
import app.geocoding.AddressSearchType
import com.renvalio.app.prefs.AppPreferences
import com.renvalio.location.api.model.domain.RecentSearch
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The app starts as Android starts it (the activity that the manifest gives for MAIN/LAUNCHER, and for a
 * dispatcher link): MainActivity shows its splash, which on the very first start hands over to the country
 * picker; once a country is chosen the first start shows onboarding; once an address was searched (as
 * onboarding's location step leaves it) a second start goes to the main screen's tabs, and an orders link
 * opens the Orders tab, a settings link the Settings tab. Native graphics: the splash animation plays in a drawn window, as on a device.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
class MainActivityStartTest : BackendAppTest() {

    @Test
    fun theAppStartsThroughItsSplashToOnboardingAndThenToItsTabs() {
        validateNetwork()
        // The process lifecycle, which a device starts from the androidx.startup provider (Robolectric installs
        // no providers): the splash waits for the app state that it drives.
        androidx.lifecycle.ProcessLifecycleOwner::class.java
            .getMethod("init\$lifecycle_process", android.content.Context::class.java).invoke(null, app)
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)

        // No country chosen yet: the splash asks for one and leaves.
        val veryFirst = start(launcher)
        assertEquals("com.privomex.singleactivity.ui.MainActivity", veryFirst.javaClass.name)
        waitFor("the country picker") { veryFirst.isFinishing }
        assertEquals("dispatcher", shadowOf(veryFirst).nextStartedActivity.data?.scheme)

        // A country chosen: the first start shows onboarding, not the tabs.
        AppPreferences.getInstance(app).edit().withCountryCode(component.countryCode().name).commit()
        val first = start(launcher)
        waitFor("onboarding") { "Get started" in texts(first) }
        assertFalse(tags(first).contains("TAG_JET_NAVIGATION_BAR"))

        // An address searched: the second start skips onboarding and shows the tabs, Home first.
        runBlocking {
            component.recentSearchManager().saveRecentSearch(
                RecentSearch(street = "Prosta", streetNumberOrBuilding = "1", postcode = "00-001",
                    latitude = 52.2297, longitude = 21.0122, addressType = AddressSearchType.GOOGLE_PLACES)
            )
        }
        val second = start(launcher)
        waitFor("the tabs") { "TAG_JET_NAVIGATION_BAR" in tags(second) }
        assertTrue(selected(second).contains("TAG_JET_NAVIGATION_BUTTON_HOME"))
        assertFalse("Get started" in texts(second))

        // An orders link opens the Orders tab.
        val orders = start(Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://orders")).addCategory(Intent.CATEGORY_DEFAULT))
        waitFor("the Orders tab") { "TAG_JET_NAVIGATION_BUTTON_ORDERS" in selected(orders) }
        assertEquals(Lifecycle.State.RESUMED, (orders as LifecycleOwner).lifecycle.currentState)

        // A settings link opens the Settings tab (its hub's view model runs its refresh one at a time).
        val settings = start(Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://settings")).addCategory(Intent.CATEGORY_DEFAULT))
        waitFor("the Settings tab") { "TAG_JET_NAVIGATION_BUTTON_NEW_SETTINGS" in selected(settings) }
    }

    /** Starts the manifest's activity for [intent], as Android resolves it. */
    private fun start(intent: Intent): Activity {
        intent.setPackage(app.packageName)
        val info = app.packageManager.resolveActivity(intent, 0)?.activityInfo
        assertTrue("no activity of the manifest takes $intent", info != null)
        val type = Class.forName(info!!.name).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Lets the app's time pass (the splash, its animation and delays) until [done] holds, at most 40 s. */
    private fun waitFor(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 40_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    private fun texts(activity: Activity) = nodes(activity).flatMap { node ->
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }
    }

    private fun tags(activity: Activity) = nodes(activity).mapNotNull { it.config.getOrNull(SemanticsProperties.TestTag) }

    private fun selected(activity: Activity) = nodes(activity)
        .filter { it.config.getOrNull(SemanticsProperties.Selected) == true }
        .mapNotNull { it.config.getOrNull(SemanticsProperties.TestTag) }

    /** Every Compose semantics node in the activity's window. */
    private fun nodes(activity: Activity): List<SemanticsNode> {
        val found = mutableListOf<SemanticsNode>()
        fun walk(node: SemanticsNode) {
            found += node
            node.children.forEach(::walk)
        }
        fun visit(view: View) {
            if (view is RootForTest) walk(view.semanticsOwner.unmergedRootSemanticsNode)
            if (view is ViewGroup) for (i in 0 until view.childCount) visit(view.getChildAt(i))
        }
        visit(activity.window.decorView)
        return found
    }
}
