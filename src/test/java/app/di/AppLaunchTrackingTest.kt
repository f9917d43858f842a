package app.di

import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.lifecycle.ProcessLifecycleOwner
import analytics.tracker.Tracker
import com.renvalio.di.tracking.AppLaunchedUseCase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tracking.SelfDescribingEvent
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

/**
 * the app-launched tracking through the start: the app-foreground observer that the start registers
 * (BootstrapDependenciesThatNeedFeatureManagementReady, the Bootstrapper's googleMapsInitializer) runs the
 * app-launched use case each time the app comes to the foreground; the first time it tracks the AppLaunch event
 * with the device's state and its device id (the installation id the start gave it, `userData_auser`), a second
 * foreground tracks no second one (each foreground's Identify event shows the observer ran).
 */
@RunWith(RobolectricTestRunner::class)
class AppLaunchTrackingTest : BackendAppTest() {

    @Test
    fun theLaunchIsTrackedOncePerStartWithTheDeviceId() {
        // The launch work runs once a process: a new process starts without it.
        AppLaunchedUseCase.flag.set(false)
        val launches = CopyOnWriteArrayList<Map<*, *>>()
        val identifies = CopyOnWriteArrayList<Map<*, *>>()
        val recorder = object : Tracker<SelfDescribingEvent<*>> {
            override val id = "launch-recorder"
            override suspend fun trackEvent(event: SelfDescribingEvent<*>) {
                if (event.schema == "AppLaunch") launches += event.payload as Map<*, *>
                if (event.schema == "Identify") identifies += event.payload as Map<*, *>
            }
        }
        val bindings = component.appBindings
        bindings.jetEventTracker.installTracker(recorder)
        waitUntil("the start's tracking decision") { bindings.optionalTrackingManager.isOptionalTrackingEnabled.value }
        bindings.jetEventTracker.enabled = true

        // The process lifecycle, which a device starts from the androidx.startup provider (Robolectric installs no
        // providers); then the app's first foreground, and a second one after it went to the background.
        ProcessLifecycleOwner::class.java.getMethod("init\$lifecycle_process", Context::class.java).invoke(null, app)
        val screen = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        waitUntil("the AppLaunch event", 30) { launches.isNotEmpty() && identifies.size == 1 }
        screen.pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        screen.start().resume()
        waitUntil("the second foreground's Identify event", 30) { identifies.size == 2 }

        assertEquals(1, launches.size)
        val launch = launches.single()
        val installationId = bindings.appPreferences().installationId
        assertTrue(!installationId.isNullOrEmpty())
        assertEquals(installationId, launch["userData_auser"])
        assertEquals("logged_out", launch["userData_isUserLoggedIn"])
        assertEquals(component.countryCode().name.lowercase(), launch["platformData_country"])
    }
}
