package app.di

import android.app.Activity
import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.lifecycle.ProcessLifecycleOwner
import com.privomex.plus.membership.management.screen.CancellationResult
import com.privomex.plus.membership.management.screen.MembershipScreenState
import com.privomex.plus.membership.management.screen.PlusMembershipManagementEvent
import com.privomex.plus.membership.management.screen.PlusMembershipManagementViewModel
import management.ThirdPartyMembershipDestination
import navigation.destinations.TelleNiaDestination
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import subscription.SubscriptionMembershipDestination
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import plus.membership.MembershipState

/**
 * the stamp cards' screen, the Plus membership management screen and the free-delivery partner
 * unlinking screen are reached from their destinations (the Rewards tab's and the Settings hub's); the stamp
 * cards' screen starts for a guest; the management screen's view model (from the app's component) shows the
 * plan of a membership started on the backend (only this test's own call starts one: the stand-in for a paid
 * sign-up).
 */
@RunWith(RobolectricTestRunner::class)
class RewardsScreensTest : BackendAppTest() {

    private fun resolvedName(intent: android.content.Intent) = app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name

    @Test
    fun theDestinationsOpenTheirScreensAndTheStampCardsStartForAGuest() {
        assertEquals("com.privomex.tellenia.TelleNiaActivity", resolvedName(TelleNiaDestination().createIntent(app)))
        assertEquals(
            "com.privomex.plus.membership.management.screen.PlusMembershipManagementActivity",
            resolvedName(SubscriptionMembershipDestination.createIntent(app)),
        )
        assertEquals("com.privomex.freedelivery.unlinking.RalnoRiaActivity", resolvedName(ThirdPartyMembershipDestination.createIntent(app)))

        @Suppress("UNCHECKED_CAST")
        val screen = Class.forName("com.privomex.tellenia.TelleNiaActivity") as Class<Activity>
        val activity = Robolectric.buildActivity(screen, TelleNiaDestination().createIntent(app)).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertFalse(activity.isFinishing)
    }

    @Test
    fun thePlusManagementScreenShowsThePlan() {
        // The membership is fetched only on a validated network, once the app has launched (as PlusMembershipTest).
        validateNetwork()
        ProcessLifecycleOwner::class.java.getDeclaredMethod("init\$lifecycle_process", Context::class.java).invoke(null, app)
        Robolectric.buildActivity(ComponentActivity::class.java).setup()
        signIn("demo@example.com", "demo-pass-1")
        backend!!.startMembership("1001", "plus-monthly")
        val plusMembership = component.appBindings.plusMembership
        plusMembership.refresh()
        waitUntil("the active membership") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            plusMembership.stateFlow.value is MembershipState.Active
        }

        val viewModel = viewModelProvider()[PlusMembershipManagementViewModel::class.java]
        // The screen collects the view model's one-shot results (its channel waits for a reader); here the test does.
        val results = mutableListOf<CancellationResult>()
        val collector = CoroutineScope(Dispatchers.Main).apply { launch { viewModel.events.collect { results += it } } }
        viewModel.dispatch(PlusMembershipManagementEvent.Initialise)
        waitUntil("the membership") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            viewModel.state.value is MembershipScreenState.Membership
        }
        collector.cancel()
        val membership = viewModel.state.value as MembershipScreenState.Membership
        assertEquals(listOf("Free delivery", "Member offers"), membership.benefits.map { it.header })
        assertFalse(membership.membershipId.isEmpty())
    }
}
