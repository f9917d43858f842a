/*
 * Arrival estimate: either Unknown or a range given by lower and upper bounds in minutes.
 */
package app.basket.display

sealed class EtaState {
    object Unknown : EtaState()

    data class Bounded(val lowerBoundMinutes: Int, val upperBoundMinutes: Int) : EtaState()
}
