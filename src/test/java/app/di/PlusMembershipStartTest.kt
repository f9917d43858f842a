package app.di

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.lifecycle.ProcessLifecycleOwner
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import plus.membership.MembershipState

/**
 * The Plus membership start-up duty, through the app's own start: the Bootstrapper's
 * plusMembershipInitializer asks the app's PlusMembership for its first refresh. The membership's
 * state stays undetermined until some refresh has been asked for, so a signed-in user's membership
 * settles here only because the start asked (nothing in this test does).
 */
@RunWith(RobolectricTestRunner::class)
class PlusMembershipStartTest : BackendAppTest() {

    @Test
    fun theStartsRefreshSettlesTheSignedInUsersMembership() {
        val membership = component.appBindings.plusMembership
        // As in P7PlusMembershipTest: a validated network, the process lifecycle and a resumed screen.
        validateNetwork()
        ProcessLifecycleOwner::class.java.getDeclaredMethod("init\$lifecycle_process", Context::class.java).invoke(null, app)
        Robolectric.buildActivity(ComponentActivity::class.java).setup()
        signIn("demo@example.com", "demo-pass-1")
        waitUntil("the membership settled by the start's refresh") {
            membership.stateFlow.value == MembershipState.Inactive(synced = true)
        }
    }
}
