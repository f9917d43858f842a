/*
 * Builds the SERP destination for the latest recent search, choosing coordinate or slug arguments
 * and attaching an optional auto-switch result mapped by toDestination.
 */
package app.serp

import app.geocoding.hasCoordinates
import app.location.usecase.AddressAutoSwitchingUseCase as AutoSwitchingUseCase
import app.recentsearch.usecase.GetLatestRecentSearchUseCase

class GetSerpDestinationUseCase(
    private val getMostRecentSearchUseCase: GetLatestRecentSearchUseCase,
) {

    /**
     * Returns null when there is no recent search; called with no argument, the destination
     * carries no auto-switch result.
     */
    suspend operator fun invoke(autoSwitchingUseCaseResult: AutoSwitchingUseCase.AutoSwitchResult? = null): SerpDestination? {
        val recentSearch = getMostRecentSearchUseCase.getLatestRecentSearch() ?: return null
        val autoSwitchUseCaseResult = autoSwitchingUseCaseResult?.toDestination()

        // Coordinates go through as latitude and longitude; otherwise the postcode stands in as
        // the location slug. Both branches mark isMostRecentSearch true.
        return if (recentSearch.hasCoordinates()) {
            SerpDestination(
                args = SerpDestination.SerpArgs.LatLong(
                    latitude = recentSearch.latitude,
                    longitude = recentSearch.longitude,
                    postcode = recentSearch.postcode,
                    isMostRecentSearch = true,
                    autoSwitchUseCaseResult = autoSwitchUseCaseResult,
                )
            )
        } else {
            SerpDestination(
                args = SerpDestination.SerpArgs.Slug(
                    locationSlug = recentSearch.postcode,
                    isMostRecentSearch = true,
                    autoSwitchUseCaseResult = autoSwitchUseCaseResult
                )
            )
        }
    }
}
