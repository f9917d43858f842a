package app.di

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.geocoding.AddressSearchType
import com.renvalio.app.prefs.AppPreferences
import com.renvalio.location.api.model.domain.RecentSearch
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * on a tablet-wide window (not Compact, as SearchScreenTopLevel reads the window size class), Home of a
 * returning start with a searched address shows the tablet results screen with the restaurants that the backend
 * serves around the address.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp")
class TabletSearchResultsTest : BackendAppTest() {

    @Test
    fun theTabletResultsShowTheRestaurantsAroundTheAddress() {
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
        // The splash's delays pass on the main looper's clock. Compose asks for the list pane's new measure by
        // invalidating its view, which a device's next draw lays out but Robolectric does not draw: the roots are
        // laid out here, as a Compose test rule does.
        val deadline = System.currentTimeMillis() + 40_000
        while (!texts(activity).containsAll(listOf("Nonna Rosa", "Tokyo Bowl"))) {
            if (System.currentTimeMillis() > deadline) throw AssertionError("no restaurants on the tablet screen: ${texts(activity)}")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            roots(activity.window.decorView).forEach { it.measureAndLayoutForTest() }
            Thread.sleep(20)
        }
    }

    private fun roots(view: View): List<RootForTest> = (if (view is RootForTest) listOf(view) else emptyList()) +
        ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { roots(group.getChildAt(it)) } } ?: emptyList())

    private fun texts(activity: Activity): List<String> {
        val found = mutableListOf<String>()
        fun walk(node: SemanticsNode) {
            found += node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }
            node.children.forEach(::walk)
        }
        roots(activity.window.decorView).forEach { walk(it.semanticsOwner.unmergedRootSemanticsNode) }
        return found
    }
}
