package app.timing

import app.timers.TimerSink

/**
 * A simple mechanism to forward timer updates to multiple [TimerSink]s.
 */
class TimerBroadcaster(private val timers: List<TimerSink>) {

    fun cancelTimers(name: String) {
        for (timer in timers) {
            timer.cancel(name)
        }
    }

    /**
     * Calls every sink in list order. An empty list does nothing, and a sink that throws stops the
     * later ones.
     */
    fun startTimers(name: String, extras: Map<String, String>? = null) {
        for (timer in timers) {
            timer.start(name, extras)
        }
    }
}
