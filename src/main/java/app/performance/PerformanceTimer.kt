package app.performance

import performance.FirebasePerformanceTimer

/**
 * Named performance traces of the help screens: start and mark open a trace under the name,
 * stopTrace ends it. Hands on to the app's FirebasePerformanceTimer.
 */
class PerformanceTimer(private val timer: FirebasePerformanceTimer) {

    fun start(name: String) {
        timer.startTimer(name)
    }

    fun mark(name: String) {
        timer.startTimer(name)
    }

    fun stop(name: String) {
        timer.stopTimer(name)
    }
}

fun PerformanceTimer.stopTrace(name: String) {
    stop(name)
}
