package app.start

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.di.BackendAppTest
import app.geocoding.AddressSearchType
import com.renvalio.app.prefs.AppPreferences
import com.renvalio.location.api.model.domain.RecentSearch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The app starts as Android starts it: the activity that the manifest gives for MAIN/LAUNCHER (or for a
 * dispatcher link) is MainActivity, and after the splash it shows the main screen's bottom navigation;
 * a `dispatcher://orders` link opens with the Orders tab selected.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
class MainActivityStartTest : BackendAppTest() {

    @Test
    fun launcherStartShowsTheTabsAndAnOrdersLinkSelectsOrders() {
        // A returning user (country chosen, an address searched): the splash goes straight to the tabs.
        AppPreferences.getInstance(app).edit().withCountryCode(component.countryCode().name).commit()
        runBlocking {
            component.recentSearchManager().saveRecentSearch(
                RecentSearch(street = "Marszalkowska", streetNumberOrBuilding = "1", postcode = "00-001",
                    latitude = 52.23, longitude = 21.01, addressType = AddressSearchType.GOOGLE_PLACES)
            )
        }

        val launcher = start(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER))
        assertEquals("com.privomex.singleactivity.ui.MainActivity", launcher.javaClass.name)
        val home = awaitTab("TAG_JET_NAVIGATION_BUTTON_HOME")
        assertTrue("Home is selected at start", home)

        start(Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://orders")).addCategory(Intent.CATEGORY_DEFAULT))
        assertTrue("the orders link selects the Orders tab", awaitTab("TAG_JET_NAVIGATION_BUTTON_ORDERS"))
    }

    /** Starts the manifest's activity for [intent], as Android resolves it. */
    private fun start(intent: Intent): Activity {
        intent.setPackage(app.packageName)
        val info = app.packageManager.resolveActivity(intent, 0)?.activityInfo
        assertTrue("no activity of the manifest takes $intent", info != null)
        val type = Class.forName(info!!.name).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Idles the main looper until the bottom bar shows the tab tagged [tag]; returns whether it is the selected one. */
    private fun awaitTab(tag: String): Boolean {
        var selected: Boolean? = null
        val deadline = System.currentTimeMillis() + 40_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(250))
            selected = roots().firstNotNullOfOrNull { findTag(it, tag) }
            if (selected == true) return true
            Thread.sleep(50)
        }
        assertTrue("the bottom bar shows $tag", selected != null)
        return false
    }

    private fun roots(): List<SemanticsNode> {
        val windows = WindowManagerGlobal.getInstance()
        return windows.viewRootNames.mapNotNull { windows.getRootView(it) }.flatMap { composeRoots(it) }
            .map { it.semanticsOwner.unmergedRootSemanticsNode }
    }

    private fun composeRoots(view: View): List<RootForTest> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is RootForTest -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Whether the node tagged [tag] under [node] (or its nearest selectable ancestor) is selected; null if none is tagged so. */
    private fun findTag(node: SemanticsNode, tag: String, selected: Boolean? = null): Boolean? {
        val here = node.config.getOrNull(SemanticsProperties.Selected) ?: selected
        if (node.config.getOrNull(SemanticsProperties.TestTag) == tag) {
            return here ?: node.children.firstNotNullOfOrNull { it.config.getOrNull(SemanticsProperties.Selected) } ?: false
        }
        return node.children.firstNotNullOfOrNull { findTag(it, tag, here) }
    }
}
