package app.timers

/**
 * A destination of named timers (a performance trace per name): TimerBroadcaster starts and
 * cancels the same named timer on each sink it holds. [extras] are attributes of the timer.
 */
interface TimerSink {
    fun start(name: String, extras: Map<String, String>?)

    fun cancel(name: String)
}
