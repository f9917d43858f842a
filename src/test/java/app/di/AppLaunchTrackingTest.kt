package app.di

import analytics.tracker.Tracker
import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.lifecycle.ProcessLifecycleOwner
import com.renvalio.di.tracking.AppLaunchedUseCase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tracking.SelfDescribingEvent
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

/**
 * p11 (P11): the app-launched tracking, through the app's own start: the Bootstrapper's
 * googleMapsInitializer (BootstrapDependenciesThatNeedFeatureManagementReady) registers the
 * app-foreground observer; the first time the app comes to the foreground its app-launched use case
 * tracks the AppLaunch event; coming back to the foreground identifies the user again but does not
 * track a second launch.
 */
@RunWith(RobolectricTestRunner::class)
class AppLaunchTrackingTest : BackendAppTest() {

    @Test
    fun theLaunchIsTrackedOncePerStart() {
        // The launch work runs once a process: an earlier test of this JVM may have run it.
        AppLaunchedUseCase.flag.set(false)
        val launches = CopyOnWriteArrayList<Map<*, *>>()
        val identifies = CopyOnWriteArrayList<Map<*, *>>()
        val recorder = object : Tracker<SelfDescribingEvent<*>> {
            override val id = "p11-launch-recorder"
            override suspend fun trackEvent(event: SelfDescribingEvent<*>) {
                when (event.schema) {
                    "AppLaunch" -> launches += event.payload as Map<*, *>
                    "Identify" -> identifies += event.payload as Map<*, *>
                }
            }
        }
        val tracker = component.appBindings.jetEventTracker
        val enabledBefore = tracker.enabled
        tracker.installTracker(recorder)
        try {
            waitUntil("the start's tracking decision") { component.appBindings.optionalTrackingManager.isOptionalTrackingEnabled.value }
            tracker.enabled = true
            // The process lifecycle, which a device starts from the androidx.startup provider (internal, so by reflection).
            ProcessLifecycleOwner::class.java.getMethod("init\$lifecycle_process", Context::class.java).invoke(null, app)
            val screen = Robolectric.buildActivity(ComponentActivity::class.java).setup()
            waitUntil("the AppLaunch event", 30) { launches.isNotEmpty() && identifies.isNotEmpty() }

            // To the background (the process lifecycle stops a moment after the last screen) and back.
            screen.pause().stop()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            screen.start().resume()
            waitUntil("the second foreground's Identify event", 30) { identifies.size >= 2 }
            Thread.sleep(500)

            assertEquals(1, launches.size)
            val launch = launches.single()
            assertEquals("logged_out", launch["userData_isUserLoggedIn"])
            assertEquals("1", launch["platformData_appLaunchCount"])
            assertEquals("login_automatic", identifies.last()["userData_authType"])
        } finally {
            tracker.unInstallTracker(recorder)
            tracker.enabled = enabledBefore
        }
    }
}
