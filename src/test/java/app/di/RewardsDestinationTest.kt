package app.di

import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.privomex.singleactivity.ui.NavigationRoute
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import rewards.compose.addRewardsDestination

/**
 * the main screen's Rewards destination (addRewardsDestination, as the main screen's nav
 * graph adds it) on MainActivity, the main screen's host: the Rewards screen comes up with its view model
 * from the app's factory and shows a guest the plain "Rewards" title in its toolbar.
 */
@RunWith(RobolectricTestRunner::class)
class RewardsDestinationTest : BackendAppTest() {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun theRewardsDestinationShowsAGuestTheRewardsTitle() {
        validateNetwork()
        val controller = mainActivity()
        controller.get().setContent {
            NavHost(rememberNavController(), startDestination = NavigationRoute.Rewards) {
                addRewardsDestination()
            }
        }
        waitUntil("the Rewards title") {
            compose.onAllNodesWithText("Rewards").fetchSemanticsNodes().isNotEmpty()
        }
        controller.pause().stop().destroy()
    }
}
