package app.di

import android.content.Intent
import android.os.Looper
import app.logging3.CrashLogger
import app.processdeath.LogEvent
import app.processdeath.ProcessDeathState
import com.renvalio.process.death.api.internal.ProcessDeathActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * the process-death loading screen: it logs the attempt, waits until the app is ready, then
 * starts the activity it was rerouted from and finishes.
 */
@RunWith(RobolectricTestRunner::class)
class ProcessDeathActivityTest : BackendAppTest() {

    @Test
    fun reroutesOnceReady() {
        waitUntil("the process-death state ready") { ProcessDeathState.ready.value }
        val original = Intent(Intent.ACTION_VIEW).setClassName(app, "com.example.Rerouted")
        val intent = Intent(app, ProcessDeathActivity::class.java)
            .putExtra("EXTRA_REROUTE_ARGS", original)
            .putExtra("EXTRA_REROUTE_ACTIVITY_NAME", "Rerouted")
        val controller = Robolectric.buildActivity(ProcessDeathActivity::class.java, intent).setup()
        val activity = controller.get()
        waitUntil("the rerouted activity started") {
            shadowOf(Looper.getMainLooper()).idle()
            activity.isFinishing
        }
        assertEquals("com.example.Rerouted", shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(ProcessDeathState.events.replayCache.any {
            it is LogEvent.CustomKey && it.key == CrashLogger.CrashLogKey.PROCESS_DEATH && it.message.startsWith("Rerouted:")
        })
    }
}
