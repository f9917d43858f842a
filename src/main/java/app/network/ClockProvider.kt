/*
 * Gives a fresh system UTC clock on every read of clock.
 */
package app.network

import java.time.Clock

internal object ClockProvider {

    val clock: Clock
        get() = Clock.systemUTC()
}
