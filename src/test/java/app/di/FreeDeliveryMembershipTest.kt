package app.di

import android.net.ConnectivityManager
import app.featureflags2.MembershipStateFeature
import app.freedelivery.usecase.FreeDeliveryMembershipStatusUseCase
import app.freedelivery.usecase.MembershipLookupUseCase
import app.network.ConnectivityChecker
import freedelivery.membership.FreeDeliveryMembershipRepository
import freedelivery.membership.MembershipState
import kotlinx.coroutines.runBlocking
import membership.network.MembershipsServiceFactory
import membership.repository.MembershipsRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import result.Result
import java.time.Period

/**
 * The free-delivery management screen's membership status (its view model stays out: it needs the
 * brand label builder), built from the app's shared Retrofit against the backend: the pass is only
 * offered for purchase until a membership is started for the user (only this test's own call to the
 * backend does that); then it is active, and its cancellation is recorded.
 */
@RunWith(RobolectricTestRunner::class)
class FreeDeliveryMembershipTest : BackendAppTest() {
    @Test
    fun thePassIsOnSaleUntilAMembershipIsStartedThenActive() {
        val bindings = component.appBindings
        validateNetwork()
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        signIn("demo@example.com", "demo-pass-1")
        val memberships = MembershipsRepository(
            bindings.countryCode(),
            bindings.dispatchers,
            MembershipsServiceFactory.createMembershipsService(bindings.retrofit, bindings.appConfiguration()),
        )
        val status = FreeDeliveryMembershipStatusUseCase(
            ConnectivityChecker(connectivity),
            FreeDeliveryMembershipRepository(bindings.kirk, memberships, MembershipStateFeature(bindings.featureFactory())),
        )

        val offered = runBlocking { status() }
        assertEquals(MembershipState.Purchasable(Period.ofDays(30), 2000, "https://example.com/delivery-pass/terms"), offered)

        backend!!.startMembership("1001", "delivery-pass-30")
        val active = runBlocking { status() }
        assertTrue("not active: $active", active is MembershipState.Active)
        active as MembershipState.Active
        assertEquals(Period.ofDays(30), active.period)
        assertEquals(1999, active.price)
        assertEquals(listOf("freeDelivery"), active.activeBenefits)
        assertTrue(active.cancellationAllowed)

        // The screen's cancellation: the pass then shows the date its cancellation was asked.
        val cancellation = runBlocking { MembershipLookupUseCase(ConnectivityChecker(connectivity), memberships).fetchMembership(active.membershipId) }
        assertEquals(Result.Success(Unit), cancellation)
        assertTrue(runBlocking { status() } is MembershipState.Cancelled)
    }
}
