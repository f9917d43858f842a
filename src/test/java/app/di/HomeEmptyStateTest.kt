package app.di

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
import app.geocoding.AddressSearchType
import com.privomex.singleactivity.ui.MainActivity
import com.renvalio.app.prefs.AppPreferences
import com.renvalio.location.api.model.domain.RecentSearch
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * on a phone, a search link (as SerpDestination writes it) for a returning start's address with a dish query that
 * no restaurant of the backend matches shows Home's empty state instead of the restaurants. (One start a class: the
 * process lifecycle is started once a test process.)
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
class HomeEmptyStateTest : BackendAppTest() {

    @Test
    fun aSearchMatchingNothingShowsTheEmptyState() {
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
        // The search link (as SerpDestination writes it) for the address with a dish query that no restaurant matches.
        val link = Uri.parse("dispatcher://serp?title=Prosta%201&postcode_or_slug=00-001&isMostRecentSearch=false" +
            "&preferExistingLocation=false&dish=zzzz&latitude=52.2297&longitude=21.0122")
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        waitFor(activity, "the empty state") { texts(activity).contains("No results for \"zzzz\"") }
        assertFalse(texts(activity).contains("Nonna Rosa"))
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
