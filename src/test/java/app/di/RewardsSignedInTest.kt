package app.di

import android.content.Context
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.privomex.singleactivity.ui.NavigationRoute
import com.renvalio.app.JEApplication
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import rewards.compose.addRewardsDestination

/**
 * the main screen's Rewards destination on MainActivity for a signed-in user: the Rewards screen loads
 * the user's stamp cards from the backend and shows them.
 * Rewards' cashback section (`CashbackFeature`: off in every market's country table, turned on by a debug
 * build's feature preference, which the test sets as a user of a debug build would; the backend's feature
 * configuration gives it) shows the backend's stamp-card rewards and cards in progress in place of the stamp cards.
 */
@RunWith(RobolectricTestRunner::class)
class RewardsSignedInTest : BackendAppTest() {

    /** The app as a debug build: its feature flags read the debug preferences. */
    class DebugApplication : JEApplication(getDebugFlag = { true })

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun theRewardsTabShowsASignedInUserTheirStampCards() {
        openRewardsUntil("the stamp cards", "My stamp cards", "Nonna Rosa").pause().stop().destroy()
    }

    @Test
    @Config(application = DebugApplication::class)
    fun theRewardsTabShowsTheCashbackSection() {
        app.getSharedPreferences("debug_feature_flags", Context.MODE_PRIVATE).edit().putBoolean("feature_cashback", true).commit()
        val controller = openRewardsUntil("the cashback section", "Cashback", "Nonna Rosa", "Burger Yard")
        assertTrue(compose.onAllNodesWithText("My stamp cards").fetchSemanticsNodes().isEmpty())
        controller.pause().stop().destroy()
    }

    private fun openRewardsUntil(what: String, title: String, vararg restaurants: String): ActivityController<*> {
        validateNetwork()
        signIn("demo@example.com", "demo-pass-1")
        val controller = mainActivity()
        controller.get().setContent {
            NavHost(rememberNavController(), startDestination = NavigationRoute.Rewards) {
                addRewardsDestination()
            }
        }
        waitUntil(what) {
            compose.onAllNodesWithText(title).fetchSemanticsNodes().isNotEmpty() &&
                restaurants.all { compose.onAllNodesWithText(it, substring = true).fetchSemanticsNodes().isNotEmpty() }
        }
        return controller
    }
}
