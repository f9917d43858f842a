package app.network

import java.time.Clock

/**
 * Supplies clocks through a factory that defaults to the system UTC clock.
 */
internal object ClockHolder {

    /**
     * Called on every read of clock, so each read builds a new clock.
     */
    private var getClock: () -> Clock = {
        Clock.systemUTC()
    }

    val clock: Clock
        get() = getClock()
}
