package app.di

import analytics.tracker.Tracker
import com.renvalio.di.tracking.AppLaunchedUseCase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tracking.SelfDescribingEvent
import java.util.concurrent.CopyOnWriteArrayList

/**
 * p11 (P11): the app-launched tracking: the app-foreground observer that the start registers
 * (BootstrapDependenciesThatNeedFeatureManagementReady, the Bootstrapper's googleMapsInitializer)
 * runs the component's app-launched use case each time the app comes to the foreground; the first
 * time it tracks the AppLaunch event with the device's state, later foregrounds track no second one.
 * (The use case is called here as the observer calls it: the process lifecycle is one per JVM, and
 * earlier tests' apps stay registered on it.)
 */
@RunWith(RobolectricTestRunner::class)
class AppLaunchTrackingTest : BackendAppTest() {

    @Test
    fun theLaunchIsTrackedOncePerStart() {
        // The launch work runs once a process: an earlier test of this JVM may have run it.
        AppLaunchedUseCase.flag.set(false)
        val launches = CopyOnWriteArrayList<Map<*, *>>()
        val recorder = object : Tracker<SelfDescribingEvent<*>> {
            override val id = "p11-launch-recorder"
            override suspend fun trackEvent(event: SelfDescribingEvent<*>) {
                if (event.schema == "AppLaunch") launches += event.payload as Map<*, *>
            }
        }
        val bindings = component.appBindings
        val enabledBefore = bindings.jetEventTracker.enabled
        bindings.jetEventTracker.installTracker(recorder)
        try {
            waitUntil("the start's tracking decision") { bindings.optionalTrackingManager.isOptionalTrackingEnabled.value }
            bindings.jetEventTracker.enabled = true

            // The first foreground, then a second one.
            runBlocking { bindings.p11.appLaunchedUseCase() }
            waitUntil("the AppLaunch event", 30) { launches.isNotEmpty() }
            runBlocking { bindings.p11.appLaunchedUseCase() }
            Thread.sleep(1000)

            assertEquals(1, launches.size)
            val launch = launches.single()
            assertEquals("logged_out", launch["userData_isUserLoggedIn"])
            assertEquals(component.countryCode().name.lowercase(), launch["platformData_country"])
            // The launch counter lives in the app's preferences, which one instance keeps for the whole JVM.
            assertTrue(launch["platformData_appLaunchCount"].toString().toInt() >= 1)
        } finally {
            bindings.jetEventTracker.unInstallTracker(recorder)
            bindings.jetEventTracker.enabled = enabledBefore
        }
    }
}
