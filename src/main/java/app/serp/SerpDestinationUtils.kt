/*
 * Small helpers for reading SERP destination data: a coordinate check and two projections of the
 * auto-switch result.
 */
package app.serp

/**
 * Rejects null, exactly 0.0 and Double.MAX_VALUE; for example 51.5 is valid while 0.0 is not.
 */
internal fun Double?.isValidCoordinate(): Boolean = this != null && this != 0.0 && this != Double.MAX_VALUE

/**
 * Both NoAddressesToSwitch and a missing result give NONE, so callers cannot tell them apart.
 */
internal fun SerpDestination.AutoSwitchResult?.toSwitchType() = when (this) {
    is SerpDestination.AutoSwitchResult.AutoSwitchWithUndo -> SerpDestination.AutoSwitchResultType.AUTO_SWITCH_WITH_UNDO
    is SerpDestination.AutoSwitchResult.ShowNearbyAddressCandidate -> SerpDestination.AutoSwitchResultType.SHOW_NEARBY_ADDRESS_CANDIDATE
    SerpDestination.AutoSwitchResult.ShowProximityWarning -> SerpDestination.AutoSwitchResultType.PROXIMITY_WARNING
    SerpDestination.AutoSwitchResult.NoAddressesToSwitch -> SerpDestination.AutoSwitchResultType.NONE
    null -> SerpDestination.AutoSwitchResultType.NONE
}

/**
 * Only the two variants that carry a recent search yield one.
 */
internal fun SerpDestination.AutoSwitchResult?.toRecentSearch() = when (this) {
    is SerpDestination.AutoSwitchResult.AutoSwitchWithUndo -> previouslySelectedRecentSearch
    is SerpDestination.AutoSwitchResult.ShowNearbyAddressCandidate -> closestRecentSearch
    SerpDestination.AutoSwitchResult.ShowProximityWarning -> null
    SerpDestination.AutoSwitchResult.NoAddressesToSwitch -> null
    null -> null
}
