/*
 * Translates the location use case's auto-switch result into the SERP destination's own result
 * type, variant for variant, copying the recent search carried by the undo and nearby-candidate
 * variants.
 */
package app.serp

import app.location.usecase.AddressAutoSwitchingUseCase as AutoSwitchingUseCase

internal fun AutoSwitchingUseCase.AutoSwitchResult.toDestination(): SerpDestination.AutoSwitchResult {

    // There is no else branch: as an expression, this when compiles only because these four cases
    // cover every result.
    return when (this) {
        is AutoSwitchingUseCase.AutoSwitchResult.AutoSwitchWithUndo ->
            SerpDestination.AutoSwitchResult.AutoSwitchWithUndo(previouslySelectedRecentSearch = previouslySelectedRecentSearch)

        is AutoSwitchingUseCase.AutoSwitchResult.ShowNearbyAddressCandidate ->
            SerpDestination.AutoSwitchResult.ShowNearbyAddressCandidate(closestRecentSearch = closestRecentSearch)

        is AutoSwitchingUseCase.AutoSwitchResult.NoAddressesToSwitch ->
            SerpDestination.AutoSwitchResult.NoAddressesToSwitch

        AutoSwitchingUseCase.AutoSwitchResult.ShowProximityWarning ->
            SerpDestination.AutoSwitchResult.ShowProximityWarning
    }
}
