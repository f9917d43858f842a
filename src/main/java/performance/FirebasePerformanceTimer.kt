package performance

import com.google.firebase.perf.FirebasePerformance

/**
 * Times a block of start-up work with a Firebase Performance trace named "Start-Up-" + name.
 */
class FirebasePerformanceTimer {

    fun <T> trace(name: String, block: () -> T): T {
        val trace = FirebasePerformance.getInstance().newTrace("Start-Up-$name")
        trace.start()
        try {
            return block()
        } finally {
            trace.stop()
        }
    }
}
