package app.di

import android.content.Context
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.privomex.singleactivity.ui.NavigationRoute
import com.renvalio.app.JEApplication
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import rewards.compose.addRewardsDestination

/**
 * s34 (P7): Rewards' cashback section (`CashbackFeature`: off in every market's country table, turned on by a debug
 * build's feature preference, which this test sets as a user of a debug build would; the backend's feature
 * configuration gives it): a signed-in user opens the main screen's Rewards destination and sees the Cashback
 * section with the backend's stamp-card rewards and cards in progress in place of the stamp cards section.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = RewardsCashbackTest.DebugApplication::class)
class RewardsCashbackTest : BackendAppTest() {

    /** The app as a debug build: its feature flags read the debug preferences. */
    class DebugApplication : JEApplication(getDebugFlag = { true })

    @get:Rule
    val compose = createEmptyComposeRule()

    private val debugFlags get() = app.getSharedPreferences("debug_feature_flags", Context.MODE_PRIVATE)

    @After
    fun clearFlag() {
        debugFlags.edit().remove("feature_cashback").commit()
    }

    @Test
    fun theRewardsTabShowsTheCashbackSection() {
        debugFlags.edit().putBoolean("feature_cashback", true).commit()
        validateNetwork()
        signIn("demo@example.com", "demo-pass-1")
        val controller = mainActivity()
        controller.get().setContent {
            NavHost(rememberNavController(), startDestination = NavigationRoute.Rewards) {
                addRewardsDestination()
            }
        }
        waitUntil("the cashback section") {
            compose.onAllNodesWithText("Cashback").fetchSemanticsNodes().isNotEmpty() &&
                compose.onAllNodesWithText("Nonna Rosa", substring = true).fetchSemanticsNodes().isNotEmpty() &&
                compose.onAllNodesWithText("Burger Yard", substring = true).fetchSemanticsNodes().isNotEmpty()
        }
        assertTrue(compose.onAllNodesWithText("My stamp cards").fetchSemanticsNodes().isEmpty())
        controller.pause().stop().destroy()
    }
}
