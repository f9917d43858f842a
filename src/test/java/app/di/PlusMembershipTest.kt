package app.di

import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.lifecycle.ProcessLifecycleOwner
import com.privomex.plus.management.api.networking.PlusStatus
import com.privomex.plus.management.api.networking.PlusType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import plus.membership.MembershipState
import kotlinx.coroutines.runBlocking
import membership.network.MembershipsServiceFactory
import membership.repository.MembershipsRepository
import result.Result
import java.time.Duration

/**
 * The app's Plus membership (the state the membership management screen and the free-delivery
 * banners read), checked against the backend: a signed-in user is no member until a membership is
 * started for them (only this test's own call to the backend does that); then a refresh finds it,
 * and a cancellation leaves it running with the cancellation requested.
 */
@RunWith(RobolectricTestRunner::class)
class PlusMembershipTest : BackendAppTest() {
    @Test
    fun noMemberUntilAMembershipIsStartedThenActive() {
        val membership = component.appBindings.plusMembership
        // The membership is fetched only on a validated network.
        validateNetwork()
        // The membership is checked once the app has launched: the process lifecycle (which a device
        // starts from the androidx.startup provider; Robolectric installs none), then a screen resumes.
        ProcessLifecycleOwner::class.java.getDeclaredMethod("init\$lifecycle_process", Context::class.java).invoke(null, app)
        Robolectric.buildActivity(ComponentActivity::class.java).setup()
        signIn("demo@example.com", "demo-pass-1")
        membership.refresh()
        waitUntil("the non-member answer") { membership.stateFlow.value == MembershipState.Inactive(synced = true) }

        backend!!.startMembership("1001", "plus-monthly")
        membership.refresh()
        waitUntil("the active membership") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            membership.stateFlow.value is MembershipState.Active
        }
        val data = (membership.stateFlow.value as MembershipState.Active).membership
        assertEquals(PlusType.Subscription, data.type)
        assertEquals(PlusStatus.Active, data.status)
        assertEquals(1500, data.minOrderPrice)
        assertEquals(listOf("Free delivery", "Member offers"), data.benefits.map { it.title })

        // The management screen's cancellation (through the memberships API): the membership runs on, cancellation requested.
        val bindings = component.appBindings
        val memberships = MembershipsRepository(
            bindings.countryCode(),
            bindings.dispatchers,
            MembershipsServiceFactory.createMembershipsService(bindings.retrofit, bindings.appConfiguration()),
        )
        assertEquals(Result.Success(Unit), runBlocking { memberships.cancelMembership(data.membershipId) })
        membership.refresh()
        waitUntil("the pending cancellation") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            (membership.stateFlow.value as? MembershipState.Active)?.membership?.status == PlusStatus.PendingCancellation
        }
    }
}
