package app.di

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.privomex.singleactivity.ui.NavigationRoute
import featureflags.HubMembershipUpsellFlag
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import rewards.compose.addRewardsDestination

/**
 * a signed-in consumer who is not a Plus member opens Rewards with the hub upsell flag on (the
 * backend's configuration): the embedded Plus upsell section shows the membership upsell's
 * "plus-hub" content.
 */
@RunWith(RobolectricTestRunner::class)
class RewardsPlusUpsellTest : BackendAppTest() {

    companion object {
        /** After BackendAppTest's start of the backend, before Robolectric creates the Application. */
        @BeforeClass
        @JvmStatic
        fun turnHubUpsellOn() {
            backend!!.setFeature("app::hub_membership_upsell_enabled", true)
        }
    }

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun aNonMemberSeesThePlusUpsellInRewards() {
        validateNetwork()
        ProcessLifecycleOwner::class.java.getDeclaredMethod("init\$lifecycle_process", Context::class.java).invoke(null, app)
        Robolectric.buildActivity(ComponentActivity::class.java).setup()
        val flag = HubMembershipUpsellFlag(component.appBindings.featureFactory())
        waitUntil("the backend's feature configuration") { flag.isFeatureEnabled() }
        signIn("demo@example.com", "demo-pass-1")
        val controller = mainActivity()
        controller.get().setContent {
            NavHost(rememberNavController(), startDestination = NavigationRoute.Rewards) { addRewardsDestination() }
        }
        waitUntil("the Plus upsell") { compose.onAllNodesWithText("Get more with Plus").fetchSemanticsNodes().isNotEmpty() }
        controller.pause().stop().destroy()
    }
}
