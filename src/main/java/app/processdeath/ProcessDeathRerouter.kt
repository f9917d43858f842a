/*
 * Stops an activity from initialising before process-death recovery has marked the app ready, and
 * sends the user to ProcessDeathActivity instead. The extension reads ProcessDeathState.ready.
 * When it is false, it packs the original intent and the activity's simple name into the handler
 * intent, runs the supplied super.onCreate callback, starts the handler and finishes. The object
 * only forwards to the extension.
 */
package app.processdeath

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.renvalio.process.death.api.internal.ProcessDeathActivity
import experiment.ExperimentLoadingScreen
import app.logging3.DebugLog.logVerbose

@Deprecated("")
fun AppCompatActivity.rerouteIfNotReady(superOnCreateNull: () -> Unit): Boolean {
    // We should never be checking for process death re-route for ExperimentLoadingScreen
    if (this is ExperimentLoadingScreen) {
        throw IllegalArgumentException("An ExperimentLoadingScreen (e.g SplashActivity) should not be checking for readiness")
    }
    val activityClassName = this::class.java.simpleName
    return if (!ProcessDeathState.ready.value) {
        logVerbose(
            "ProcessDeathLogger",
            "$activityClassName: attempt to start when not ready. Rerouting to ProcessDeathActivity.",
        )
        val handlerIntent = Intent(this, ProcessDeathActivity::class.java)
        handlerIntent.putExtra("EXTRA_REROUTE_ARGS", intent)
        handlerIntent.putExtra("EXTRA_REROUTE_ACTIVITY_NAME", activityClassName)
        // An activity that skips super.onCreate throws SuperNotCalledException. The callback runs
        // here because the caller returns early on true.
        superOnCreateNull()
        startActivity(handlerIntent)
        finish()
        // True tells the calling onCreate to stop its own setup.
        true
    } else {
        logVerbose("ProcessDeathLogger", "$activityClassName ready to be initialised")
        false
    }
}

/** The activities' form: `ProcessDeathRerouter.rerouteIfNotReady(this) { super.onCreate(null) }`. */
object ProcessDeathRerouter {
    fun rerouteIfNotReady(context: AppCompatActivity, superOnCreateNull: () -> Unit): Boolean =
        context.rerouteIfNotReady(superOnCreateNull)
}
