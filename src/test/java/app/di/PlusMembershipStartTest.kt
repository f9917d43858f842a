package app.di

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The Plus membership start-up duty, through the app's own start: the Bootstrapper's
 * plusMembershipInitializer creates the app's PlusMembership and asks for its first refresh
 * (which fetches only once the membership check feature is on).
 */
@RunWith(RobolectricTestRunner::class)
class PlusMembershipStartTest : BackendAppTest() {

    @Test
    fun plusMembershipIsStartedAtStart() {
        // Nothing here asks for the membership: only the start-up initializer can have created it.
        val delegate = AppBindings::class.java.getDeclaredField("plusMembership\$delegate").apply { isAccessible = true }
            .get(component.appBindings) as Lazy<*>
        assertTrue("PlusMembershipInitializer did not run at start", delegate.isInitialized())
    }
}
