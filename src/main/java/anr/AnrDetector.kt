/*
 * Polls every 500 ms on its own scheduled thread for processes of this app that the system flags
 * as not responding. When it finds one, it sends a crash report carrying the main thread's stack.
 * start() schedules checkAnr, which looks up the ActivityManager and passes it to
 * reportAnrProcesses. Each entry point returns early once CrashGuard marks this class as reported.
 */
package anr

import android.app.ActivityManager
import android.content.Context
import android.os.Looper
import android.os.Process
import app.fensatix.CrashGuard
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import reports.CheckoutPayment
import reports.CrashReport
import sdk.CaloriesAndServings

object AnrDetector {

    private val uid: Int = Process.myUid()
    private val executor = Executors.newSingleThreadScheduledExecutor()
    /**
     * Holds the last stack trace that was sent, so a hang that stays the same is reported once
     * rather than on every poll.
     */
    private var lastAnrMessage = ""

    private val monitorTask = Runnable { checkAnr() }

    @JvmStatic
    private fun checkAnr() {
        if (CrashGuard.isReported(AnrDetector::class.java))
            return
        try {
            val am = CaloriesAndServings.applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            reportAnrProcesses(am)
        } catch (e: Exception) {
            // polling failures are ignored
        } catch (t: Throwable) {
            // Only Errors and other non-Exception throwables reach this point, because Exceptions
            // are caught above.
            CrashGuard.reportCrash(t, this::class.java)
        }
    }

    @JvmStatic
    fun reportAnrProcesses(am: ActivityManager?) {
        if (CrashGuard.isReported(AnrDetector::class.java))
            return
        if (am == null)
            return
        try {
            // A null list means no process is in an error state.
            val anrProcesses = am.processesInErrorState ?: return
            for (processError in anrProcesses) {
                // Crash entries and processes owned by other apps are skipped.
                if (processError.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING &&
                    processError.uid == uid
                ) {

                    val thread = Looper.getMainLooper().thread
                    val stackTrace = CheckoutPayment.describeThread(thread)
                    // A report goes out only when the trace differs from the last one sent and
                    // CheckoutPayment.isBlocked confirms that the main thread is stuck.
                    if (stackTrace != lastAnrMessage && CheckoutPayment.isBlocked(thread)) {
                        lastAnrMessage = stackTrace
                        CrashReport.Factory
                            .create(processError.shortMsg, stackTrace)
                            .send()
                    }
                }
            }
        } catch (t: Throwable) {
            CrashGuard.reportCrash(t, this::class.java)
        }
    }

    @JvmStatic
    fun start() {
        if (CrashGuard.isReported(AnrDetector::class.java))
            return
        try {
            // The first check runs at once. Each later check starts 500 ms after the previous one
            // finishes, so polls never overlap.
            executor
                .scheduleWithFixedDelay(monitorTask, 0, 500, TimeUnit.MILLISECONDS)
        } catch (t: Throwable) {
            CrashGuard.reportCrash(t, this::class.java)
        }
    }
}
