package performance

import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import java.util.concurrent.ConcurrentHashMap

/**
 * Named Firebase Performance traces: startTimer opens a trace under the name, stopTimer ends it.
 * Stopping a name that was never started does nothing; starting a running name restarts it.
 */
class FirebasePerformanceTimer {

    private val traces = ConcurrentHashMap<String, Trace>()

    fun startTimer(name: String) {
        val trace = FirebasePerformance.getInstance().newTrace(name)
        traces.put(name, trace)?.stop()
        trace.start()
    }

    fun stopTimer(name: String) {
        traces.remove(name)?.stop()
    }
}
