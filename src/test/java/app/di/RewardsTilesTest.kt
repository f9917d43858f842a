package app.di

import androidx.activity.compose.setContent
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performScrollToNode
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.privomex.singleactivity.ui.NavigationRoute
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import rewards.compose.addRewardsDestination

/**
 * a signed-in consumer opens Rewards: the tiles section (TilesRepository, behind the bundled
 * vouchers flags) shows the account credit tile with the balance of the backend's credit history.
 */
@RunWith(RobolectricTestRunner::class)
class RewardsTilesTest : BackendAppTest() {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun theAccountCreditTileShowsTheConsumersBalance() {
        validateNetwork()
        signIn("demo@example.com", "demo-pass-1")
        val controller = mainActivity()
        controller.get().setContent {
            NavHost(rememberNavController(), startDestination = NavigationRoute.Rewards) { addRewardsDestination() }
        }
        waitUntil("the account credit tile") {
            runCatching {
                compose.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasText("Account credit"))
            }.isSuccess
        }
        waitUntil("its balance (credit history: 12.50)") {
            compose.onAllNodes(hasText("Account credit") and hasText("12,50", substring = true)).fetchSemanticsNodes().isNotEmpty()
        }
        controller.pause().stop().destroy()
    }
}
