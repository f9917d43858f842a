package app.di

import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.privomex.singleactivity.ui.NavigationRoute
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import plus.membership.MembershipState
import rewards.compose.addRewardsDestination
import java.time.Duration

/**
 * a signed-in Plus member opens Rewards (the main screen's destination): the stamp cards load (not the error
 * state); a tap on the credit benefit in the toolbar's benefit carousel opens the upfront-credit sheet.
 */
@RunWith(RobolectricTestRunner::class)
class RewardsPlusCreditTest : BackendAppTest() {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun aMemberTapsTheCreditBenefitAndSeesTheCreditSheet() {
        validateNetwork()
        ProcessLifecycleOwner::class.java.getDeclaredMethod("init\$lifecycle_process", Context::class.java).invoke(null, app)
        Robolectric.buildActivity(ComponentActivity::class.java).setup()
        signIn("demo@example.com", "demo-pass-1")
        backend!!.startMembership("1001", "plus-monthly")
        val membership = component.appBindings.plusMembership
        membership.refresh()
        waitUntil("the active membership") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            membership.stateFlow.value is MembershipState.Active
        }
        val controller = mainActivity()
        controller.get().setContent {
            NavHost(rememberNavController(), startDestination = NavigationRoute.Rewards) { addRewardsDestination() }
        }
        // The member's stamp cards load (no error state), with the credit benefit in the toolbar's carousel.
        waitUntil("the stamp cards") { compose.onAllNodesWithText("Nonna Rosa", substring = true).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Monthly credit").performClick()
        waitUntil("the credit sheet") { compose.onAllNodesWithText("Your monthly credit").fetchSemanticsNodes().isNotEmpty() }
        controller.pause().stop().destroy()
    }
}
