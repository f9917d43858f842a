/*
 * A closed set of states. TemporaryExclusion and InclusionRequested carry an already formatted
 * time-to-end string, and the other three hold no data.
 */
package app.elroro

sealed class ElroRoState {

    data class TemporaryExclusion(val timeToEndFormatted: String) : ElroRoState()
    data object PermanentExclusion : ElroRoState()
    data class InclusionRequested(val timeToEndFormatted: String) : ElroRoState()

    data object ProductTypeNotProvided : ElroRoState()

    data object ExclusionPeriodExpired : ElroRoState()
}
