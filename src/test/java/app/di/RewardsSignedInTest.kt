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
 * p7s (P7): the main screen's Rewards destination on MainActivity for a signed-in user: the Rewards screen loads
 * the user's stamp cards from the backend and shows them.
 */
@RunWith(RobolectricTestRunner::class)
class RewardsSignedInTest : BackendAppTest() {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun theRewardsTabShowsASignedInUserTheirStampCards() {
        validateNetwork()
        signIn("demo@example.com", "demo-pass-1")
        val controller = mainActivity()
        controller.get().setContent {
            NavHost(rememberNavController(), startDestination = NavigationRoute.Rewards) {
                addRewardsDestination()
            }
        }
        waitUntil("the stamp cards") {
            compose.onAllNodesWithText("My stamp cards").fetchSemanticsNodes().isNotEmpty() &&
                compose.onAllNodesWithText("Nonna Rosa", substring = true).fetchSemanticsNodes().isNotEmpty()
        }
        controller.pause().stop().destroy()
    }
}
