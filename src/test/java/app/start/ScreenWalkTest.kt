package app.start

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.di.BackendAppTest
import app.geocoding.AddressSearchType
import com.renvalio.location.api.model.domain.RecentSearch
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * A user's walk through the app on a 360 x 740 dp phone, by touch from the first screen: the country picker
 * and its confirmation, onboarding, then (an address known) the tabs, a restaurant's menu and its basket.
 * Each control is found on screen by its text, test tag or view id, must have a size and lie inside the
 * window, and is touched with a real pointer event at its centre, which must lead where the control says.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
class ScreenWalkTest : BackendAppTest() {

    private lateinit var activity: Activity
    private var firstWindow = 0

    @Test
    fun aUserReachesEachScreenByTouch() {
        validateNetwork()
        @Suppress("DEPRECATION") android.webkit.CookieSyncManager.createInstance(app)
        androidx.lifecycle.ProcessLifecycleOwner::class.java
            .getMethod("init\$lifecycle_process", android.content.Context::class.java).invoke(null, app)

        // The very first start asks for a country; picking one asks to confirm and restarts the app.
        launch()
        waitFor("the splash's hand-over") { activity.isFinishing }
        follow(nextScreen())
        touch("Poland")
        follow(nextScreen())
        touch("Continue")
        assertEquals("dispatcher", nextScreen().data?.scheme)

        // The restarted app shows onboarding: its welcome page, the push prompt, the location step.
        launch()
        touch("Get started")
        touch("Maybe later")
        waitFor("the location step") { shown("Enter address manually") != null }

        // With an address searched, the app opens on its tabs.
        runBlocking {
            component.recentSearchManager().saveRecentSearch(
                RecentSearch(street = "Prosta", streetNumberOrBuilding = "1", postcode = "00-001",
                    latitude = 52.2297, longitude = 21.0122, addressType = AddressSearchType.GOOGLE_PLACES)
            )
        }
        launch()
        for (tab in listOf("ORDERS", "REWARDS", "NEW_SETTINGS", "HOME")) {
            touch("TAG_JET_NAVIGATION_BUTTON_$tab")
            waitFor("the selected $tab tab") { selected("TAG_JET_NAVIGATION_BUTTON_$tab") }
        }

        // A restaurant card opens its menu, whose add button puts the dish in the basket.
        touch("Nonna Rosa")
        follow(nextScreen())
        waitFor("the menu") { shown("addToBasket") != null }
        touch("addToBasket")
        waitFor("the basket tray") { shown("basketTray")?.let { it.height() > 0 } == true }
    }

    private fun launch() = follow(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER))

    /** Starts the manifest's activity for [intent]. */
    private fun follow(intent: Intent) {
        intent.setPackage(app.packageName)
        val info = app.packageManager.resolveActivity(intent, 0)!!.activityInfo
        firstWindow = WindowManagerGlobal.getInstance().viewRootNames.size
        activity = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity::class.java), intent).setup().get()
        idle(1_000)
    }

    /** The screen that the last touch started; the work behind a touch (a country switch) may run off the main thread. */
    private fun nextScreen(): Intent {
        var next: Intent? = null
        waitFor("the next screen") { shadowOf(activity).nextStartedActivity.also { next = it } != null }
        return next!!
    }

    /** Touches the control named [what] at its centre, after checking it has a size and lies inside the window. */
    private fun touch(what: String) {
        waitFor(what) { shown(what) != null }
        val (root, box) = find(what)!!
        assertTrue("$what has no size: $box", box.width() > 0 && box.height() > 0)
        assertTrue("$what lies outside the window: $box", Rect(0, 0, root.width, root.height).contains(box))
        val time = SystemClock.uptimeMillis()
        root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, box.exactCenterX(), box.exactCenterY(), 0))
        idle(60)
        root.dispatchTouchEvent(MotionEvent.obtain(time, time + 60, MotionEvent.ACTION_UP, box.exactCenterX(), box.exactCenterY(), 0))
        idle(2_000)
    }

    /** The box of the control named [what] when it is on screen with a size, else null. */
    private fun shown(what: String): Rect? = find(what)?.second?.takeIf { !it.isEmpty }

    private fun selected(tag: String): Boolean {
        var selected = false
        val root = activity.window.decorView
        fun semantics(node: SemanticsNode) {
            if (node.config.getOrNull(SemanticsProperties.TestTag) == tag) selected = node.config.getOrNull(SemanticsProperties.Selected) == true
            node.children.forEach(::semantics)
        }
        fun views(view: View) {
            if (view is RootForTest) semantics(view.semanticsOwner.unmergedRootSemanticsNode)
            if (view is ViewGroup) for (i in 0 until view.childCount) views(view.getChildAt(i))
        }
        views(root)
        return selected
    }

    /**
     * The window and box of the visible view or Compose node whose text, test tag or view id is [what]: the first
     * that lies inside its window (as a user picks the row on screen), else the last found.
     */
    private fun find(what: String): Pair<View, Rect>? {
        val found = mutableListOf<Pair<View, Rect>>()
        val windows = WindowManagerGlobal.getInstance()
        for (root in windows.viewRootNames.drop(firstWindow).mapNotNull { windows.getRootView(it) }) {
            fun semantics(node: SemanticsNode) {
                val texts = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }
                if (what in texts || node.config.getOrNull(SemanticsProperties.TestTag) == what) {
                    val at = node.positionInWindow
                    found += root to Rect(at.x.toInt(), at.y.toInt(), at.x.toInt() + node.size.width, at.y.toInt() + node.size.height)
                }
                node.children.forEach(::semantics)
            }
            fun views(view: View) {
                if (view.visibility != View.VISIBLE) return
                val id = if (view.id > 0) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
                if (id == what || (view as? TextView)?.text?.toString() == what) {
                    val at = IntArray(2).also { view.getLocationInWindow(it) }
                    found += root to Rect(at[0], at[1], at[0] + view.width, at[1] + view.height)
                }
                // Compose lays out on the next frame; the walk reads the layout the frame will show.
                if (view is RootForTest) semantics(view.also { it.measureAndLayoutForTest() }.semanticsOwner.unmergedRootSemanticsNode)
                if (view is ViewGroup) for (i in 0 until view.childCount) views(view.getChildAt(i))
            }
            if (root.isAttachedToWindow) views(root)
        }
        return found.firstOrNull { (root, box) -> !box.isEmpty && Rect(0, 0, root.width, root.height).contains(box) } ?: found.lastOrNull()
    }

    private fun waitFor(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!done()) {
            if (System.currentTimeMillis() > deadline) throw AssertionError("$what is not on screen")
            Thread.sleep(40)
            idle(250)
        }
    }

    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
}
