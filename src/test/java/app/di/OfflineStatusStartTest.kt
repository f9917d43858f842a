package app.di

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.processdeath.ProcessDeathState
import com.renvalio.app.R
import com.renvalio.appsupport.version.ui.offline.AppOfflineActivity
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Instant
import java.time.temporal.ChronoUnit

/**
 * appUpdateHandlerInitializer, through the app's own start: each screen created is handed the
 * app-support service's offline statuses, so while the backend reports the country down for
 * maintenance, a foreground's offline check (the app-foreground observer's, called here as it calls
 * it: the process lifecycle is one per JVM) opens the offline screen over the open screen.
 */
@RunWith(RobolectricTestRunner::class)
class OfflineStatusStartTest : BackendAppTest() {

    companion object {
        /** After BackendAppTest's start of the backend. */
        @BeforeClass
        @JvmStatic
        fun countryDownForMaintenance() {
            val now = Instant.now()
            backend!!.setOfflineStatus("MAINTENANCE", now.minus(1, ChronoUnit.HOURS), now.plus(1, ChronoUnit.HOURS))
        }
    }

    @Test
    fun theOfflineScreenOpensWhileTheCountryIsDown() {
        validateNetwork()
        waitUntil("the process-death state ready") { ProcessDeathState.ready.value }
        waitUntil("the features ready") { component.featureManagement().observeChanges().value }
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.Theme_App)
        val screen = controller.setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        component.appBindings.startup.appUpdateHandler.checkOfflineStatus()

        var started: android.content.Intent? = null
        waitUntil("the offline screen opened") {
            started = started ?: shadowOf(screen).nextStartedActivity
            started != null
        }
        assertEquals(AppOfflineActivity::class.java.name, app.packageManager.resolveActivity(started!!, 0)!!.activityInfo.name)
    }
}
