package app.di

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.geocoding.AddressSearchType
import com.renvalio.app.prefs.AppPreferences
import com.renvalio.location.api.model.domain.RecentSearch
import com.renvalio.menu.ui.MenuActivity
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * on a phone, Home of a returning start with a searched address lists the restaurants that the backend serves
 * around it, and tapping a restaurant's card starts the menu of that restaurant. (One start a class: the process
 * lifecycle is started once a test process.)
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
class HomeRestaurantCardTest : BackendAppTest() {

    @Test
    fun tappingARestaurantCardStartsItsMenu() {
        // A returning start: a country chosen and an address searched before (as onboarding's location step leaves it).
        validateNetwork()
        // The process lifecycle, which a device starts from the androidx.startup provider: the splash waits for it.
        androidx.lifecycle.ProcessLifecycleOwner::class.java
            .getMethod("init\$lifecycle_process", android.content.Context::class.java).invoke(null, app)
        AppPreferences.getInstance(app).edit().withCountryCode(component.countryCode().name).commit()
        runBlocking {
            component.recentSearchManager().saveRecentSearch(
                RecentSearch(street = "Prosta", streetNumberOrBuilding = "1", postcode = "00-001",
                    latitude = 52.2297, longitude = 21.0122, addressType = AddressSearchType.GOOGLE_PLACES)
            )
        }
        val activity = mainActivity().get()
        waitFor(activity, "the restaurants on Home") { texts(activity).contains("Tokyo Bowl") }

        // The tap on the card: the click of the card that holds the restaurant's name.
        val name = nodes(activity).first { "Tokyo Bowl" in it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }
        val card = generateSequence(name) { it.parent }.first { SemanticsActions.OnClick in it.config }
        card.config[SemanticsActions.OnClick].action!!()
        var started: Intent? = null
        waitFor(activity, "the menu started") { started = shadowOf(activity).nextStartedActivity; started != null }
        assertEquals(MenuActivity::class.java.name, app.packageManager.resolveActivity(started!!, 0)!!.activityInfo.name)
        assertEquals("tokyo-bowl", started!!.data!!.getQueryParameter("restaurantSeoName"))
    }

    /**
     * Lets the app's time pass (the splash's delays, the search) until [done] holds, at most 40 s. Compose asks for
     * a new measure by invalidating its view, which a device's next draw lays out but Robolectric does not draw: the
     * roots are laid out here, as a Compose test rule does.
     */
    private fun waitFor(activity: Activity, what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 40_000
        while (!done()) {
            if (System.currentTimeMillis() > deadline) throw AssertionError("timed out waiting for $what: ${texts(activity)}")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            roots(activity.window.decorView).forEach { it.measureAndLayoutForTest() }
            Thread.sleep(20)
        }
    }

    private fun roots(view: View): List<RootForTest> = (if (view is RootForTest) listOf(view) else emptyList()) +
        ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { roots(group.getChildAt(it)) } } ?: emptyList())

    private fun nodes(activity: Activity): List<SemanticsNode> {
        val found = mutableListOf<SemanticsNode>()
        fun walk(node: SemanticsNode) {
            found += node
            node.children.forEach(::walk)
        }
        roots(activity.window.decorView).forEach { walk(it.semanticsOwner.unmergedRootSemanticsNode) }
        return found
    }

    private fun texts(activity: Activity) = nodes(activity).flatMap { node ->
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }
    }
}
